/*
 * Receives the progress and outcome of the app file download for the detail screen. Progress
 * updates the bar and the percent label. Success records statistics and hands the saved file to
 * the installer. Failure changes the label to the continue text.
 */
package com.brirefen.mengkatt.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.ApkUtils;

import java.io.File;

class AppDownloadCallback extends RequestCallBack<File> {

    final AppDetailActivity activity;

    AppDownloadCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Converts byte counts into a whole percent. For example, total 2000 and current 500 give
     * 500*100/2000 = 25, shown as "25%". At exactly 100 the label shows the install text instead.
     */
    public void updateProgress(long total, long current) {
        // A zero or negative total is skipped, which also keeps the division from dividing by
        // zero.
        if (total <= 0) {
            return;
        }
        int progress = (int) ((current * 100) / total);
        activity.progressBar.setMax(100);
        activity.progressBar.setProgress(progress);
        if (progress == 100) {
            activity.percentText.setText(activity.getString(R.string.install));
        } else {
            activity.percentText.setText(progress + "%");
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
    public void onSuccess(ResponseInfo<File> arg0) {
        activity.saveStatistics();
        // The installed file is built from downloadInfo's save path rather than from the response
        // object.
        ApkUtils.installApk(new File(activity.downloadInfo.getFileSavePath()), true);
        BaseApplication.baseInstance().isSelectAppDB = true;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.percentText.setText(activity.getString(R.string.continues));
    }

    @Override
    public void onCancelled() {
    }
}
