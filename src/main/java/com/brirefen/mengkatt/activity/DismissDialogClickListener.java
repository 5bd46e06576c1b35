/*
 * Click listener that dismisses the Dialog held by the given DialogHelper when its view is
 * clicked.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

import com.brirefen.mengkatt.util.DialogHelper;

class DismissDialogClickListener implements View.OnClickListener {
    final EditActivity activity;
    final DialogHelper dialog;

    DismissDialogClickListener(EditActivity act, DialogHelper d) {
        activity = act;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
