/*
 * Listener receiving a Bitmap with its DataTagInfo, or a selected DataTagInfo with index.
 */
package com.brirefen.mengkatt.callback2;

import android.graphics.Bitmap;

import com.brirefen.mengkatt.bean.DataTagInfo;

public interface DataTagListener {
	void onBitmapTagged(Bitmap bitmap, DataTagInfo data);

	void onTagSelected(DataTagInfo tag, int index);
}
