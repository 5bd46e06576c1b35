package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar used as a download button. Before the download starts (progress 0)
 * it shows its text ("download"); while it runs, the percentage; once full, nothing.
 */
public class CustomProgress extends ProgressBar {

	/** Size of the label in pixels. */
	public int textSize;
	private String text = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CustomProgress(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				context.getResources().getDisplayMetrics());
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		invalidate();
	}

	public void setTextColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String label;
		int progress = getProgress();
		int max = getMax();
		if (progress <= 0) {
			label = text;
		} else if (progress < max) {
			label = (int) (100L * progress / max) + "%";
		} else {
			return;
		}
		paint.setTextSize(textSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
		canvas.drawText(label, getWidth() / 2f, baseline, paint);
	}
}
