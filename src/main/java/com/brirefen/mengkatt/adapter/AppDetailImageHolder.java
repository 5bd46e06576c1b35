/*
 * Holds the one ImageView of a recycled image row, kept as that row's tag.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;

public final class AppDetailImageHolder {
	ImageView imageView;
}
