/*
 * Caches the icon, label and container views of one recycled row for a FilterAdapter, and keeps a
 * reference to that adapter.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 虚拟对象：文字+图标的按钮类型的
 */
public final class ImageTextViewHolder {
	ImageView imageView;
	TextView textView;
	RelativeLayout container;
	final FilterAdapter owner;
	public ImageTextViewHolder(FilterAdapter owner) {
		this.owner = owner;
	}
}
