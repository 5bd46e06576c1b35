/*
 * Dismisses the given DialogHelper's dialog on click, without touching the JigsawAdapter2 it was
 * created for.
 */
package com.brirefen.mengkatt.adapter;

import android.view.View;

import com.brirefen.mengkatt.util.DialogHelper;

class DialogDismissListener implements View.OnClickListener {
	final JigsawAdapter2 owner;
	final DialogHelper dialog;

	DialogDismissListener(JigsawAdapter2 owner, DialogHelper mDialog) {
		this.owner = owner;
		this.dialog = mDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.getDialog().dismiss();
	}
}
