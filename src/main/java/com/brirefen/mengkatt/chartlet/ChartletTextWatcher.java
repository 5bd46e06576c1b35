/*
 * Forwards the popup edit field's full text to the popup's listener on every change, then
 * refreshes the field.
 */
package com.brirefen.mengkatt.chartlet;

import android.text.Editable;
import android.text.TextWatcher;

import com.brirefen.mengkatt.widget.CustomEditText;

class ChartletTextWatcher implements TextWatcher {

	final EditTextPop pop;
	final CustomEditText editText;

	ChartletTextWatcher(EditTextPop pop, CustomEditText editText) {
		this.pop = pop;
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the whole field from editText rather than using s.
		String text = editText.getText().toString();
		if (pop.listener != null) {
			pop.listener.onResult(text);
		}
		// The refresh runs even when no listener is set.
		editText.refresh();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
