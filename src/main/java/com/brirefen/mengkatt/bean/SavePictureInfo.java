package com.brirefen.mengkatt.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

/**
 * What SavePictureThread hands to PhotoUtils: the picture, where and under which name to save it,
 * and whom to tell.
 */
public class SavePictureInfo {

	private Activity activity;
	private Handler handler;
	private String path;
	private String photoName;
	private Bitmap bitmap;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
