/*
 * Submit button handler for the feedback form. It checks the shared network flag first, then
 * rejects empty input before passing the text to the activity for sending.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.widget.ToastHelper;

/**
 * 主要功能:监听提交，判断网络状态
 */
class FeedbackSubmitListener implements View.OnClickListener {

    final UserFeedbackActivity activity;
    final EditText input;

    FeedbackSubmitListener(UserFeedbackActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        if (NetStateHelper.connected) {
        	String content = input.getText().toString().trim();
        	// The text is trimmed first, so input made only of whitespace counts as empty. Text
        	// equal to the word-limit prompt string is rejected the same way.
        	if(content.equals("")||content.equals(activity.getString(R.string.thanks_your_feedback_word_limit_of_200_words))){
        		activity.showShortToast(activity.getString(R.string.please_feedback_content));
        	}else{
        		activity.submitFeedback(content);
            }
        } else {
            // Offline submits never reach the activity, and the toast is shown through the
            // application context.
            ToastHelper.getInstance(activity.getApplicationContext()).show(activity.getString(R.string.network_connection_not_available_please_check_network), Toast.LENGTH_SHORT);
        }
    }
}
