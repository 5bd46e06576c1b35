/*
 * Name and image views of one position row.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class PositionHolder {
	TextView nameView;
	ImageView imageView;
}
