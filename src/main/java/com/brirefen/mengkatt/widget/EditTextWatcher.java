/*
 * Forwards each edit of a CustomEditText to its handleTextChanged method once the change has been
 * applied; the before-change and during-change callbacks do nothing.
 */
package com.brirefen.mengkatt.widget;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher{
	final CustomEditText editText;
	
	EditTextWatcher(CustomEditText editText){
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, // count即将要替换的字符的数目
									int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		editText.handleTextChanged();
	}
}
