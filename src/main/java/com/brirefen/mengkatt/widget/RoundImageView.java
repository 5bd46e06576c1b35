/*
 * Draws the picture as a filled circle whose paint carries a BitmapShader. toBitmap gets a bitmap
 * from the drawable, and onDraw scales it to cover the circle's diameter and centres it through a
 * matrix. It then strokes the ring on the same circle. Without a drawable, a size or a bitmap, the
 * plain ImageView draws instead.
 */
package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An image view that shows its picture cut to a circle with a ring around it (avatars, menu
 * ads). borderColor is the ring's colour; set it, then invalidate().
 */
public class RoundImageView extends ImageView {

	public int borderColor = Color.WHITE;
	/**
	 * Ring thickness, 2 dp in pixels, fixed at construction.
	 */
	private final int borderWidth;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Reused on every draw; setScale replaces whatever it held before.
	 */
	private final Matrix matrix = new Matrix();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				context.getResources().getDisplayMetrics());
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		if (drawable == null || width == 0 || height == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = toBitmap(drawable);
		if (bitmap == null) {
			super.onDraw(canvas);
			return;
		}
		// The circle fits the shorter side of the view.
		float diameter = Math.min(width, height);
		float radius = diameter / 2f;
		// centre-crop the picture into the circle
		float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
		// Example: a 200x100 bitmap in a 100x100 view scales by max(0.5, 1) = 1 and is shifted
		// left by 50, so its middle 100 px fill the circle.
		matrix.setScale(scale, scale);
		matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);
		// Pulling the radius in by half the ring width keeps the stroke, which is centred on the
		// circle's edge, inside the view.
		canvas.drawCircle(width / 2f, height / 2f, radius - borderWidth / 2f, bitmapPaint);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
		canvas.drawCircle(width / 2f, height / 2f, radius - borderWidth / 2f, borderPaint);
	}

	private Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable with no intrinsic size, such as a plain colour, is drawn at the view's size.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		// For drawables that are not bitmaps, a new bitmap is made on every draw.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
