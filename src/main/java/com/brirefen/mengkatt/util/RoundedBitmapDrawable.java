/*
 * Draws a bitmap clipped to a rounded rectangle by painting a round rect with a shader built from
 * the bitmap. The shader's matrix is recomputed in onBoundsChange, so nothing appears until bounds
 * are set. A margin of borderWidth on every side is left undrawn, in both the bitmap and the
 * bounds.
 */
package com.brirefen.mengkatt.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {

	protected final float radius;
	protected final RectF bitmapRect;
	protected final RectF boundsRect = new RectF();
	protected final BitmapShader shader;
	protected final Paint paint;

	protected final int borderWidth;

	public RoundedBitmapDrawable(Bitmap bitmap, int radius, int borderWidth) {
		this.radius = radius;
		this.borderWidth = borderWidth;
		 
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		// Source area inside the border: a 100x100 bitmap with border 2 gives (2,2)-(98,98).
		bitmapRect = new RectF(borderWidth, borderWidth, bitmap.getWidth()
				- borderWidth, bitmap.getHeight() - borderWidth);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		boundsRect.set(borderWidth, borderWidth,
				bounds.width() - borderWidth, bounds.height() - borderWidth);
		Matrix shaderMatrix = new Matrix();
		// FILL stretches each axis independently, so aspect ratio is not kept: mapping
		// (2,2)-(98,98) into 200x200 bounds, (2,2)-(198,198), scales both axes by 196/96.
		shaderMatrix.setRectToRect(bitmapRect, boundsRect, Matrix.ScaleToFit.FILL);
		shader.setLocalMatrix(shaderMatrix);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(boundsRect, radius, radius, paint);
	}

	@Override
	public int getOpacity() {
		// Corners outside the round rect stay transparent.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
}
