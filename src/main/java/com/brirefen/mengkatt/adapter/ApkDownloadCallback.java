/*
 * Relays the progress and outcome of an xUtils file download to the ProductItemHandler that the
 * request's userTag holds weakly. Each callback first resolves that handler through getHolder and
 * only logs when it is gone. On success it records statistics, installs the APK from the product's
 * local path and sets the application's isSelectDailyAppDB flag. Failure or cancellation resets
 * the action button to its start drawable.
 */
package com.brirefen.mengkatt.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.ApkUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Description : apk download callback
 */
class ApkDownloadCallback extends RequestCallBack<File> {

    final ProductRecommendAdapter adapter;

    ApkDownloadCallback(ProductRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    public ProductItemHandler getHolder() {
        // userTag must hold a WeakReference to a ProductItemHandler before callbacks fire; null
        // comes back when it was never set or the handler was garbage collected, so the download
        // never keeps the row alive.
        return userTag == null ? null : ((WeakReference<ProductItemHandler>) userTag).get();
    }


    private void updateProgress(long total, long current) {
        ProductItemHandler holder = getHolder();
        if (holder != null) {
            holder.onProgress(total, current);
        } else {
            LogUtils.e("holder:nulll");
        }
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        updateProgress(total, current);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        ProductItemHandler holder = getHolder();
        if (holder != null) {
            holder.saveStatistics();
            ApkUtils.installApk(new File(holder.getProduct().getApkLocalPath()), true);
            BaseApplication.baseInstance().isSelectDailyAppDB = true;
        } else LogUtils.e("holder:nulll");

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtils.e(msg, error);
        ProductItemHandler holder = getHolder();
        if (holder != null) {
            holder.holder.actionButton.setBackgroundResource(R.drawable.btn_daily_start);
        } else LogUtils.e("holder:nulll");
    }

    @Override
    public void onCancelled() {
        ProductItemHandler holder = getHolder();
        if (holder != null) {
            holder.holder.actionButton.setBackgroundResource(R.drawable.btn_daily_start);
        } else LogUtils.e("holder:nulll");
    }


}
