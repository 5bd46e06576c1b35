/*
 * Holds the preview image and highlight layout of one recycled jigsaw cell, along with the adapter
 * that owns it.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class JigsawViewHolder {
	ImageView preview;
	RelativeLayout layout;
	final JigsawAdapter owner;

	public JigsawViewHolder(JigsawAdapter owner) {
		this.owner = owner;
	}
}
