/*
 * Click handler that toggles the download state on the detail screen and then hides the download
 * button.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

/**
 * 主要功能:点击后重新初始化显示并隐藏下载按钮
 */
class AppDetailCheckUpdateListener implements View.OnClickListener {

    final AppDetailActivity activity;

    AppDetailCheckUpdateListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.toggleDownload();
        activity.downloadButton.setVisibility(View.GONE);
    }
}
