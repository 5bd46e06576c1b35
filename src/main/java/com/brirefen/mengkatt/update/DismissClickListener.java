/*
 * Closes the optional-update dialog's next-time button without starting any download.
 */
package com.brirefen.mengkatt.update;

import android.view.View;

import com.brirefen.mengkatt.util.DialogHelper;

/*package*/class DismissClickListener implements View.OnClickListener {
	final UpdateChecker checker;
	final DialogHelper dialog;
	DismissClickListener(UpdateChecker checker, DialogHelper dialog) {
		this.checker = checker;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.getDialog().dismiss();
	}
}
