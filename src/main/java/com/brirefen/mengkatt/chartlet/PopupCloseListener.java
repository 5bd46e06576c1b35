/*
 * Click handler that dismisses the popup, then reports cancel to its listener if one is set.
 */
package com.brirefen.mengkatt.chartlet;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {

	final EditTextPop pop;

	PopupCloseListener(EditTextPop pop) {
		this.pop = pop;
	}

	@Override
	public void onClick(View v) {
		pop.dismiss();
		if (pop.listener != null) {
			pop.listener.onCancel();
		}
	}
}
