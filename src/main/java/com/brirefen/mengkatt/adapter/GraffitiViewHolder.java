/*
 * Holds the icon view and highlight container of one recycled graffiti cell, along with the
 * adapter that owns it.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 涂鸦列表项视图
 */
public final class GraffitiViewHolder {
	ImageView icon;
	LinearLayout container;
	final GraffitiAdapter owner;
	public GraffitiViewHolder(GraffitiAdapter owner) {
		this.owner = owner;
	}
}
