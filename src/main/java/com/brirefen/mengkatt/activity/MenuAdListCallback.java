/*
 * Receives the home screen's menu ad list and stores it in menuAds. It caches the list in the
 * MenuAdInfo table, shows the first ad in the ad slot and resets the ad index and date in prefs.
 * AdClickHandler compares the date written here with today before deciding whether to clear the
 * day's clicked list.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengkatt.bean.MenuAdInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondMenuAdList;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.widget.RoundImageView;

/****
 * 获取菜单广告数据
 *
 */
class MenuAdListCallback extends HttpCallback2{
	final HomeActivity activity;
	
	MenuAdListCallback(HomeActivity activity){
		this.activity=activity;
	}
	
	
	@Override
    public void onSuccess(String result) {
        super.onSuccess(result);

        RespondMenuAdList respondMenuAdList = Constant.gson
                .fromJson(result, RespondMenuAdList.class);
        // An empty reply keeps the previous menuAds and prefs untouched.
        if (respondMenuAdList == null
                        || respondMenuAdList.getAdvertisementList().isEmpty()) {
                return;
        }
        activity.menuAds  = respondMenuAdList.getAdvertisementList();
        // 缓存菜单广告列表信息
        try {
            // The table is emptied before saving so that it holds only the latest list; a database
            // error is logged and the screen update still runs.
            if (BaseApplication.db.tableIsExist(MenuAdInfo.class)) {
                BaseApplication.db.deleteAll(MenuAdInfo.class);
            }
            BaseApplication.db.saveAll(activity.menuAds);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // 展示广告栏,并取得广告栏对象
        if (activity.menuViews != null && activity.menuViews.size() >= 6) {
            FrameLayout rlTop = (FrameLayout) activity.menuViews.get(5);
            if (rlTop.getVisibility() == View.GONE) {
                rlTop.setVisibility(View.VISIBLE);
            }
            RoundImageView adImage = (RoundImageView) ((FrameLayout) rlTop)
                    .getChildAt(0);
            ImageLoader.getInstance().displayImage(
                    activity.menuAds.get(0).getImageUrl(), adImage,
                    activity.adDisplayOptions,
                    new MenuAdImageSizeListener(this, adImage));
        }
        // 广告索引重置
        activity.prefs.putInt(activity.menuAdIndexKey, 0);
        // Index 0 matches the ad displayed above; AdClickHandler reads this index and this date
        // when the ad is clicked.
        activity.prefs.putString(activity.lastMenuAdTimeKey,
                        PhotoUtils.formatDate(0));

        // 启动下载广告图片，并不显示
        for (int i = 0; i < activity.menuAds.size(); i++) {
                // Every image, including the one already displayed, is fetched with no listener
                // and no target view.
                ImageLoader.getInstance().loadImage(
                                activity.menuAds.get(i).getImageUrl(),
                                activity.adDisplayOptions, null);
        }
	}
}
