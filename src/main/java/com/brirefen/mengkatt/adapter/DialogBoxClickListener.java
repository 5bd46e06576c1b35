/*
 * Opens the bubble removal dialog through DialogBoxAdapter.showDeleteDialog for the position and
 * bubble captured when the row's delete icon was bound.
 */
package com.brirefen.mengkatt.adapter;

import android.view.View;

import com.brirefen.mengkatt.bean.DialogBoxInfo;

class DialogBoxClickListener implements View.OnClickListener {
    final DialogBoxAdapter adapter;
    final int position;
    final DialogBoxInfo dialogBox;

    DialogBoxClickListener(DialogBoxAdapter adapter, int position, DialogBoxInfo dialogBox) {
        this.adapter = adapter;
        this.position = position;
        this.dialogBox = dialogBox;
    }

    @Override
    public void onClick(View v) {
        adapter.showDeleteDialog(position, dialogBox);
    }
}
