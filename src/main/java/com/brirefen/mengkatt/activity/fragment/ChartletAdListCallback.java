/*
 * Receives the rotating-ad list for the chartlet fragment, caches it in the database and passes
 * its image URLs to the banner. A non-empty reply replaces both the fragment's ad list and the
 * whole CirculationAdInfo table. It then stores cacheKey under the ad-time key, which
 * ChartletAdListCallback's partner ChartletAdClickListener compares with today's date. An empty
 * reply or a failure falls back to postLoadTabs, but only when no ad table exists yet.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.bean.CirculationAdInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondCirculationAdList;

import java.util.ArrayList;
import java.util.List;

class ChartletAdListCallback extends HttpCallback2 {

    final MaterialDownloadTabChartletFragment chartletFragment;
    /**
     * Chooses between building a new banner and swapping URLs into the existing one.
     */
    final boolean refresh;
    final String cacheKey;

    ChartletAdListCallback(MaterialDownloadTabChartletFragment fragment, boolean refresh, String cacheKey) {
        super();
        chartletFragment = fragment;
        this.refresh = refresh;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        RespondCirculationAdList circulationAdList = Constant.gson.fromJson(result, RespondCirculationAdList.class);
        if (circulationAdList != null && !circulationAdList.getAdvertisementList().isEmpty()) {
            chartletFragment.circulationAds = circulationAdList.getAdvertisementList();
            //存入数据库
            try {
                //Step 1.
                if (chartletFragment.tableExists(CirculationAdInfo.class))
                    BaseApplication.db.deleteAll(CirculationAdInfo.class);
                //Step 2.
                BaseApplication.db.saveAll(chartletFragment.circulationAds);
            } catch (DbException e) {
                e.printStackTrace();
            }
            //展示图
            List<String> adImages = new ArrayList<>();
            for (CirculationAdInfo ad : chartletFragment.circulationAds) {
                adImages.add(ad.getImageUrl());
            }
            if (refresh) {
                chartletFragment.setupAdBanner(chartletFragment.adLayout, adImages);
            } else {
                // A non-refresh load that finds no banner yet leaves the images unshown.
                if (chartletFragment.adBanner != null) {
                    chartletFragment.adBanner.setImageUrls(adImages);
                }
            }
            //当前轮换广告加载的时间戳设置为最后加载的
            chartletFragment.prefs.putString(chartletFragment.lastCirculationAdTimeKey, cacheKey);
        } else {
            // When a cached table exists, nothing more is done here.
            if (!chartletFragment.tableExists(CirculationAdInfo.class)) {
                chartletFragment.postLoadTabs();
            }
        }
    }

    @Override
    public void onFailure(String error) {
        super.onFailure(error);

        if (!chartletFragment.tableExists(CirculationAdInfo.class)) {
            chartletFragment.postLoadTabs();
        }
    }

}
