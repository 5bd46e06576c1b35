/*
 * Dismisses the bubble removal dialog when cancel is tapped, leaving the database, files and list
 * untouched.
 */
package com.brirefen.mengkatt.adapter;

import android.view.View;

import com.brirefen.mengkatt.util.DialogHelper;

/**
 * 取消移除气泡
 */
class DialogBoxCancelListener implements View.OnClickListener {
    final DialogBoxAdapter adapter;
    final DialogHelper dialog;

    DialogBoxCancelListener(DialogBoxAdapter adapter, DialogHelper dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
