/*
 * Holds one photo frame row's delete button and preview image, reused through the row's view tag.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;

public final class PhotoFrameViewHolder {
	ImageView deleteButton;
	ImageView previewImage;
	final PhotoFrameAdapter adapter;

	public PhotoFrameViewHolder(PhotoFrameAdapter owner) {
		this.adapter = owner;
	}
}
