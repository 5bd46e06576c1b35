package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The camera's zoom bar; it behaves as a SeekBar.
 */
public class CustomSeekBar extends SeekBar {

	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
