/*
 * Lets the user pan a bitmap in an ImageView with one finger and pinch-zoom it with two, while
 * keeping the image over a crop area of shotWidth by shotHeight pixels that starts at the view's
 * top-left corner. Each gesture begins by copying matrix into savedMatrix and storing the touch
 * point or the midpoint between the fingers. Each move then rebuilds matrix from savedMatrix plus
 * the new offset or distance ratio, so steps never add up across moves. After every event the
 * matrix is given to the view, and checkView clamps the zoom and pulls the edges back. Touch does
 * nothing until setOpenTouch(true) is called.
 */
package com.brirefen.mengkatt.listener;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class DraftListener implements View.OnTouchListener {
	/**
	 * Lower bound for the horizontal scale value p[0], enforced only while zooming.
	 */
	float minScaleR = 1f;
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;
	ImageView imgView;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF prev = new PointF();
	PointF mid = new PointF();
	/**
	 * Crop area size in view pixels; adjustPosition keeps the mapped bitmap over the rectangle
	 * from (0,0) to (shotWidth,shotHeight).
	 */
	float shotWidth;
	float shotHeight;
	/**
	 * Finger spacing when the second finger went down; the zoom ratio is the current spacing
	 * divided by this.
	 */
	float dist = 1f;
	static final float MAX_SCALE = 10.0f;
	Bitmap bitmap;
	boolean isOpenTouch; // 是否开启图片触摸事件

	public DraftListener(ImageView imageView, Bitmap bitmap, int shotWidth,
			int shotHeight) {
		this.bitmap = bitmap;
		this.imgView = imageView;
		this.shotWidth = shotWidth;
		this.shotHeight = shotHeight;
		if (!ImageView.ScaleType.MATRIX.equals(imageView.getScaleType())) {
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
		}
		// The matrix is still identity here, so centering only shifts the bitmap by half of its
		// overflow. For example, a 1000 px wide bitmap with shotWidth 600 moves left by 200, which
		// cuts 200 px from each side.
		center(true, true);
		imgView.setImageMatrix(matrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Masking removes the pointer index bits, so a second finger's down or up matches the
		// POINTER cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:

			if (isOpenTouch) {
				savedMatrix.set(matrix);
				prev.set(event.getX(), event.getY());
				mode = DRAG;
			} else {
				// With touch turned off, returns before the image matrix is touched.
				return false;
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			dist = spacing(event);
			// 如果连续两点距离大于10，则判定为多点模式
			if (spacing(event) > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture, and the finger still down does not drag again until
		// a new ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:

			if (mode == DRAG) {
				// Starting from savedMatrix makes the translation the total offset from the down
				// point, not a step since the last move.
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - prev.x, event.getY()
						- prev.y);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// Ratio against the spacing at gesture start, for example dist 100 and newDist
					// 250 gives 2.5 times the saved scale, centred on mid.
					float tScale = (newDist / dist);
					matrix.postScale(tScale, tScale, mid.x, mid.y);
				}
			}
			break;
		case MotionEvent.ACTION_OUTSIDE:

			break;
		}

		imgView.setImageMatrix(matrix);// 显示图像，完成图像平移、缩放。
		checkView();
		return false;
	}

	private void checkView() {
		float p[] = new float[9];
		matrix.getValues(p);
		if (mode == ZOOM) {
			if (p[0] < minScaleR) {
				// setScale replaces the whole matrix with a pure scale and no translation;
				// adjustPosition below then moves it back over the crop area.
				matrix.setScale(minScaleR, minScaleR);
			}
			// 设置上限为10倍

			if (p[0] > MAX_SCALE) {
				// Above 10x the matrix falls back to the state at the start of the pinch.
				matrix.set(savedMatrix);
			}
		}
		adjustPosition();
	}

	/**
	 * Maps the bitmap bounds through the current matrix and shifts the image so no gap shows
	 * inside the crop area. For example, left -50 and right 550 with shotWidth 600 gives deltaX
	 * 50. If the image is narrower than the area, both horizontal tests are true and the
	 * right-edge shift is applied because it is assigned later; the same holds for bottom over
	 * top.
	 */
	public void adjustPosition() {
		// 判断边界，图片不能露出截图区域
		Matrix m = new Matrix();
		m.set(matrix);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);

		float deltaX = 0, deltaY = 0;

		if (rect.left > 0) {
			deltaX = -rect.left;
		}
		if (rect.right < shotWidth) {
			deltaX = shotWidth - rect.right;
		}
		if (rect.top > 0) {
			deltaY = -rect.top;
		}
		if (rect.bottom < shotHeight) {
			deltaY = shotHeight - rect.bottom;
		}

		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * Shifts up and left by half of the amount the mapped bitmap exceeds the crop area on each
	 * chosen axis. An axis that already fits is not moved, and the shift is added on top of the
	 * current matrix.
	 */
	protected void center(boolean horizontal, boolean vertical) {
		Matrix m = new Matrix();
		m.set(matrix);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		float deltaX = 0, deltaY = 0;

		if (vertical && height > shotHeight) {
			deltaY = 0 - (height - shotHeight) / 2;
		}

		if (horizontal && width > shotWidth) {
			deltaX = 0 - (width - shotWidth) / 2;
		}
		matrix.postTranslate(deltaX, deltaY);

	}

	/**
	 * 计算两个触摸点之间的距离
	 */
	@SuppressLint("FloatMath")
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so the event must carry at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 计算两指的中点坐标
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * 设置是否开启对图片触摸事件监听
	 */
	public void setOpenTouch(boolean isOpenTouch) {
		this.isOpenTouch = isOpenTouch;

	}
}
