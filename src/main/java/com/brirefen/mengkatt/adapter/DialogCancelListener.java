/*
 * Dismisses the dialog it was given when its view is clicked; PhotoFrameAdapter uses it as the
 * cancel action of the removal dialog, which leaves the frame untouched.
 */
package com.brirefen.mengkatt.adapter;

import android.view.View;

import com.brirefen.mengkatt.util.DialogHelper;

class DialogCancelListener implements View.OnClickListener {
	final PhotoFrameAdapter adapter;
	final DialogHelper dialog;

	DialogCancelListener(PhotoFrameAdapter photoFrameAdapter, DialogHelper dialog) {
		this.adapter = photoFrameAdapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.getDialog().dismiss();
	}
}
