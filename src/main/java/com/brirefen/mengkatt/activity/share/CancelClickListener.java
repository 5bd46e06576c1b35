/*
 * Click handler for the cancel area of the Weibo share prompt. It only dismisses the dialog, so
 * nothing is published.
 */
package com.brirefen.mengkatt.activity.share;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final WeiboShareHelper helper;
    final Dialog dialog;

    CancelClickListener(WeiboShareHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
