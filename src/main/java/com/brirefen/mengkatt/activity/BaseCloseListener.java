/*
 * Second-click callback that finishes the given activity. Its class and constructor are public, so
 * code outside this package can create it.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.widget.SecondClickCallback;

public class BaseCloseListener implements SecondClickCallback {

    final BaseFragmentActivity activity;

    public BaseCloseListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }

}
