/*
 * Keeps one on/off flag and draws it. onClick flips the flag, redraws and then tells the listener,
 * while setSwitchStatues only sets the flag and redraws. onMeasure asks for 50 x 28 dp. onDraw
 * paints a pill-shaped track, pink when on and grey when off, with a white knob at the right or
 * left end.
 */
package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round knob, on at the right. A tap flips it and tells
 * the listener; setSwitchStatues sets it without telling.
 */
public class SwitchButton extends View implements View.OnClickListener {

	private boolean opened;
	/**
	 * Never null: a null listener is replaced by a SwitchCheckAdapter, so onClick can call it
	 * without a check.
	 */
	private OnSwitchCheckedListener listener = new SwitchCheckAdapter(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setOnCheckedChangeListener(OnSwitchCheckedListener listener) {
		this.listener = listener != null ? listener : new SwitchCheckAdapter(this);
	}

	public void setSwitchStatues(boolean opened) {
		this.opened = opened;
		invalidate();
	}

	@Override
	public void onClick(View v) {
		// The flag flips before the listener runs, so the listener receives the new state.
		opened = !opened;
		invalidate();
		listener.onCheckedChanged(opened);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
		// resolveSize keeps the default unless the parent gives an exact size or a smaller limit.
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		// A corner radius of half the height turns the short ends into semicircles.
		float radius = h / 2f;
		track.set(0, 0, w, h);
		paint.setColor(opened ? Color.rgb(0xff, 0x79, 0x96) : Color.rgb(0xcc, 0xcc, 0xcc));
		canvas.drawRoundRect(track, radius, radius, paint);
		// The knob is smaller than half the track height by h/14, leaving a margin. At 28 px high,
		// the knob radius is 14 - 2 = 12.
		float knobRadius = radius - h / 14f;
		// The knob's centre sits one radius in from the end, at the centre of that end's
		// semicircle.
		float cx = opened ? w - radius : radius;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, radius, knobRadius, paint);
	}
}
