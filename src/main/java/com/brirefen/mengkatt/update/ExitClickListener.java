/*
 * On the mobile-network prompt's exit button, closes the dialog and then calls BaseApplication's
 * finishActivity.
 */
package com.brirefen.mengkatt.update;

import android.view.View;

import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.DialogHelper;

class ExitClickListener implements View.OnClickListener{
	final UpdateChecker checker;
	final DialogHelper dialog;
	
	ExitClickListener(UpdateChecker checker, DialogHelper dialog) {
		this.checker = checker;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.getDialog().dismiss();
    	// The cast throws ClassCastException unless the activity's Application is a
    	// BaseApplication.
    	BaseApplication app = (BaseApplication) checker.activity.getApplication();
    	app.finishActivity();
	}
}
