/*
 * Watches the feedback input and warns the user when the text reaches 200 characters.
 */
package com.brirefen.mengkatt.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brirefen.mengkatt.R;

class FeedbackTextWatcher implements TextWatcher {

    final UserFeedbackActivity activity;

    FeedbackTextWatcher(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The toast fires only when the length is exactly 200. Each edit that leaves the text at
        // 200 shows it again, while any other length shows nothing.
        if (s.length() == 200) {
            activity.showShortToast(activity.getString(R.string.you_have_entered_200_wordst));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
