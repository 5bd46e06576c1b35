/*
 * Deletes a cached file once an HTTP request ends, the same way on success and on failure.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.callback.HttpCallback2;

import java.io.File;

class DeleteFileCallback extends HttpCallback2 {
	final PersonalCenterActivity activity;
	final File cacheFile;
	
	DeleteFileCallback(PersonalCenterActivity activity, File cacheFile) {
		super();
		this.activity = activity;
		this.cacheFile = cacheFile;
	}
	
	@Override
	public void onSuccess(String result) {
		// The existence check skips a file that is already gone; the response text itself is not
		// read.
		if(cacheFile.exists()) {
			cacheFile.delete();
		}
	}
	
	@Override
	public void onFailure(String error) {
		if(cacheFile.exists()) {
			cacheFile.delete();
		}
	}
}
