/*
 * Views of one photo-frame row: the frame image and the layout that shows the selection
 * background.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class PhotoFrameHolder {
	public ImageView photoView;
	public RelativeLayout layoutView;
}
