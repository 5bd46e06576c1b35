package com.brirefen.mengkatt.activity;

import android.view.View;

/**
 * Click handler that toggles the download state on the detail activity, without hiding the
 * download button as AppDetailCheckUpdateListener does.
 */
class AppDetailRefreshListener implements View.OnClickListener {

    final AppDetailActivity activity;

    AppDetailRefreshListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleDownload();
    }
}
