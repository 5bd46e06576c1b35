/*
 * Refreshes the cached splash ads from the server. It replaces the stored SplashADInfo rows with
 * the new list, saves which list is current, shows the first image and preloads every image into
 * the image loader's cache.
 */
package com.brirefen.mengkatt.activity;

import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengkatt.bean.SplashADInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondSplashScreenImageList;

class SplashImageCallback extends HttpCallback2 {

    final SplashActivity activity;
    final String tableKey;

    SplashImageCallback(SplashActivity activity, String tableKey) {
        this.activity = activity;
        this.tableKey = tableKey;
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        final RespondSplashScreenImageList rsl = Constant.gson.fromJson(t, RespondSplashScreenImageList.class);

        // Old rows are deleted before the reply is checked, so a null or empty list leaves the
        // table empty and nothing is displayed.
        try {
            if (BaseApplication.db.tableIsExist(SplashADInfo.class)) {
                BaseApplication.db.deleteAll(SplashADInfo.class);
            }
        } catch (DbException e2) {
            e2.printStackTrace();
        }

        if (rsl != null && !rsl.getSplashScreenList().isEmpty()) {
            try {
                BaseApplication.db.saveAll(rsl.getSplashScreenList());
            } catch (DbException e) {
                e.printStackTrace();
            }
            activity.adIndex = 0;
            // tableKey is stored under lastAdTimeKey, and SplashAdClickListener compares its tag
            // against it to decide whether to clear the per-day click list.
            activity.prefs.put(activity.lastAdTimeKey, tableKey);
            ImageLoader.getInstance().displayImage(rsl.getSplashScreenList().get(activity.adIndex).getImageUrl(),
                    activity.splashImage, activity.displayOptions);
            // The index is set to 0 for the image just shown and is then advanced using the list
            // size.
            activity.advanceAdIndex(rsl.getSplashScreenList().size());
            // Each image, the first one included, is requested with a null listener only to fill
            // the cache.
            for (int i = 0; i < rsl.getSplashScreenList().size(); i++) {
                ImageLoader.getInstance().loadImage(rsl.getSplashScreenList().get(i).getImageUrl(),activity.displayOptions, null);
            }
        }
    }

}
