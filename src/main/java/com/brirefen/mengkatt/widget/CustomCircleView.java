/*
 * Draws two concentric filled circles, the outer one first and then the inner one, in a view made
 * square from its width. The Point field holds the inner colour in x and the outer colour in y.
 * setColors updates both the Point and the two paints before redrawing.
 */
package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.brirefen.mengkatt.global.Constant;

public class CustomCircleView extends View {

	Paint innerPaint = new Paint();

	Paint outerPaint = new Paint();

	Point colors;

	public CustomCircleView(Context context) {
		super(context);
		initColors();
	}

	public CustomCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initColors();
	}

	private void initColors() {
		colors = new Point();
		colors.x = Color.RED;
		colors.y = Color.BLUE;

		innerPaint.setColor(colors.x);
		outerPaint.setColor(colors.y);

		outerPaint.setAntiAlias(true);
		innerPaint.setAntiAlias(true);
	}

	public void setColors(int innerColor, int outerColor) {
		this.colors.x = innerColor;
		this.colors.y = outerColor;
		innerPaint.setColor(innerColor);
		outerPaint.setColor(outerColor);
		this.invalidate();
	}

	/**
	 * Returns the stored Point itself, so changing it does not update the paints or redraw.
	 */
	public Point getColor() {
		return colors;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Both centre coordinates use the width because onMeasure makes the height equal the
		// width. With width 90 the outer radius is 40 and the inner 35, leaving a 5 px outer band.
		canvas.drawCircle(this.getWidth() / 2, this.getWidth() / 2, this.getWidth() / 2 - 5,
				outerPaint);
		canvas.drawCircle(this.getWidth() / 2, this.getWidth() / 2, this.getWidth() / 2 - 10,
				innerPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = measureSize(widthMeasureSpec);

		// The height spec is ignored; the width result is used for both sides.
		setMeasuredDimension(width, width);
	}

	private int measureSize(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			return size;
		} else {
			// Without an exact size the diameter is a ninth of Constant.DisplayInfo.widthPixels,
			// e.g. 1080 gives 120.
			return Constant.DisplayInfo.widthPixels / 9;
		}
	}

}
