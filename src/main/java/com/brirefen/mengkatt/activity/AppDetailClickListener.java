/*
 * Click handler that forwards the tap to the detail activity's startDownload.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

/**
 * 主要功能:点击事件响应开始下载
 */
class AppDetailClickListener implements View.OnClickListener {

    final AppDetailActivity activity;

    AppDetailClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startDownload();
    }
}
