/*
 * Closes the sticker-group removal dialog when cancel is tapped, without touching the database,
 * files or list.
 */
package com.brirefen.mengkatt.adapter;

import android.view.View;

import com.brirefen.mengkatt.util.DialogHelper;

//取消移除贴图
class DeleteDialogCancelListener implements View.OnClickListener {
    final ChartletAdapter adapter;
    final DialogHelper dialog;

    DeleteDialogCancelListener(ChartletAdapter adapter, DialogHelper dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().dismiss();
    }

}
