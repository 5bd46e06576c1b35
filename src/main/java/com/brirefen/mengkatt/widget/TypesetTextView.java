package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view of the message and update dialogs; it behaves as a TextView.
 */
public class TypesetTextView extends TextView {

	public TypesetTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
