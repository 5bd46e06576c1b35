/*
 * Click handler that closes the dialog wrapped by the given DialogHelper. The activity reference
 * is stored but not used on click.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

import com.brirefen.mengkatt.util.DialogHelper;

/**
 * 主要功能:点击关闭对话框
 */
class SettingsDialogDismissListener implements View.OnClickListener {

    final SettingsActivity activity;
    final DialogHelper dialog;

    SettingsDialogDismissListener(SettingsActivity activity, DialogHelper dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.getDialog().dismiss();
    }
}
