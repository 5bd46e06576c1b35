/*
 * Submits the mood when the keyboard's Done action fires.
 */
package com.brirefen.mengkatt.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MoodEditorActionListener implements TextView.OnEditorActionListener{
	final MoodEditorActivity activity;
	
	MoodEditorActionListener(MoodEditorActivity activity){
		this.activity=activity;
	}
	
	@Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.submitMood();
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs, as it does for every other action.
            return false;
        }
		return false;
	}
}
