/*
 * Confirm handler for the Weibo share prompt: it copies the possibly edited dialog text into the
 * helper's content, publishes, then closes the dialog. The copy must happen before publish,
 * because publish sends helper.content.
 */
package com.brirefen.mengkatt.activity.share;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.brirefen.mengkatt.R;

class SureClickListener implements View.OnClickListener {

    final WeiboShareHelper helper;
    final Dialog dialog;

    SureClickListener(WeiboShareHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        helper.content = ((EditText) dialog.findViewById(R.id.et_share_content)).getText().toString();
        helper.publish();
        dialog.dismiss();
    }
}
