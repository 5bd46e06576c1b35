/*
 * Feedback screen. Tapping the header send text submits the edit box content through
 * FeedbackSubmitListener, and a FeedbackTextWatcher follows the typing. submitFeedback posts the
 * text with device details to the server, and FeedbackCallback handles the reply.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestAddSuggestionFeedback;
import com.brirefen.mengkatt.util.DeviceUtils;

/**
 * 意见反馈界面
 */
public class UserFeedbackActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_feedback);
		// The views are looked up before the header is set up, and both need setContentView to
		// have run first.
		initDisplayInfo();
		setHeaderTitle(getString(R.string.user_feedback), R.drawable.second_back_bg_selector);
		getHeaderView(R.drawable.top_view_blue_bg);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	private void initDisplayInfo() {
		EditText feedbackText = (EditText) findViewById(R.id.et_user_feedback_content);
		TextView commentText = (TextView) findViewById(R.id.header_tv_send);
		commentText.setOnClickListener(new FeedbackSubmitListener(this, feedbackText));
		feedbackText.addTextChangedListener(new FeedbackTextWatcher(this));
	}

	/**
	 * The content is sent as passed in, together with the user id, phone model, package number,
	 * Android version and software version.
	 */
	protected void submitFeedback(String content) {
		FeedbackCallback callback = new FeedbackCallback(this);
		HttpRequests httpRequests = new HttpRequests(callback);
		RequestAddSuggestionFeedback params = new RequestAddSuggestionFeedback();
		params.setUserId(BaseApplication.baseInstance().mUser.getUserId());
		params.setSuggestionFeedbackContent(content);
		params.setPhoneModel(DeviceUtils.getPhoneModel());
		params.setPackageNo(Constant.BaseSet.PACKAGE_NO);
		params.setAndroidVersion(DeviceUtils.getAndroidVersion());
		params.setSoftwareVersion(DeviceUtils.getSoftwareVersion());
		httpRequests.clientAddSuggestionFeedback(params);
	}
}
