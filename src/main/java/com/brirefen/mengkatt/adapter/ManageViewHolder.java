/*
 * Holds one row's delete button and preview image for a JigsawAdapter2.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;

public final class ManageViewHolder {
	ImageView deleteButton;
	ImageView previewImage;
	final JigsawAdapter2 owner;

	public ManageViewHolder(JigsawAdapter2 owner) {
		this.owner = owner;
	}
}
