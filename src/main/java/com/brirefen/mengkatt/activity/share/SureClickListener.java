package com.brirefen.mengkatt.activity.share;

import android.app.Dialog;
import android.view.View;

class SureClickListener implements View.OnClickListener {

    final WeiboShareHelper helper;
    final Dialog dialog;

    SureClickListener(WeiboShareHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Publishing starts before the dialog closes; its result arrives later in
        // WeiboShareCallback.
        helper.publish();
        dialog.dismiss();
    }
}
