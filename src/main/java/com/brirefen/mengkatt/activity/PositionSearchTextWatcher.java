/*
 * Reruns the place search on each edit. It empties the results, then either restarts the keyword
 * search from index 0 when the box is empty, or adds the typed text as a row and asks Baidu for
 * suggestions in the app's city.
 */
package com.brirefen.mengkatt.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.brirefen.mengkatt.R;

class PositionSearchTextWatcher implements TextWatcher {
	final PositionActivity activity;
	
	PositionSearchTextWatcher(PositionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Removing the list from itself empties it; notifying at once keeps old rows off screen.
		activity.contents.removeAll(activity.contents);
		activity.resultAdapter.notifyDataSetChanged();
		
		if(s.length() <= 0) {
			activity.keywordIndex = 0;
			activity.searchNextKeyword();
		} else {
			// The trimmed text is added as a row before any suggestions arrive.
			activity.addItem(activity.searchEdit.getText().toString().trim(), activity.getString(R.string.use_this_text_as_site_release), activity.locationIcon);
			if(activity.suggestionSearch != null) {
				// An IllegalStateException from the suggestion request is ignored, so the
				// typed-text row still stays.
				try {
					activity.suggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(activity.searchEdit.getText().toString()).city(activity.app.getCity()));
				} catch(IllegalStateException e) {
					// ignored
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// nothing...
	}

	@Override
	public void afterTextChanged(Editable s) {
		// nothing...
	}
}
