/*
 * Skip button handler that cancels the pending hideSplashRunnable on the activity's handler before
 * going home, so that runnable does not run after the skip.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

class SplashSkipListener implements View.OnClickListener {

    final SplashActivity activity;

    SplashSkipListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.removeCallbacks(activity.hideSplashRunnable);
        activity.gotoHome();
    }
}
