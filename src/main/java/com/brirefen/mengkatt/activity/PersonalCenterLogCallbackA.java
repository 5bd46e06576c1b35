/*
 * HTTP callback that keeps the base class handling and writes each successful response body to the
 * debug log under the tag log.
 */
package com.brirefen.mengkatt.activity;

import android.util.Log;

import com.brirefen.mengkatt.callback.HttpCallback2;

class PersonalCenterLogCallbackA extends HttpCallback2 {
	final PersonalCenterActivity activity;
	
	PersonalCenterLogCallbackA(PersonalCenterActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		Log.d("log", result);
	}
	
	@Override
	public void onFailure(String error) {
		super.onFailure(error);
	}
}
