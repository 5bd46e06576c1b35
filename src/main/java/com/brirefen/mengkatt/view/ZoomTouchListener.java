/*
 * Pans and pinch-zooms a bitmap inside an ImageView by editing an image Matrix. Each gesture
 * copies matrix into savedMatrix when it starts and rebuilds matrix from that copy on every move.
 * limitZoom then clamps the scale and shifts the image so no gap shows at the view edges.
 * Single-finger touches are ignored until setEnabled(true), and mode tracks the gesture: 0 idle, 1
 * drag, 2 pinch.
 */
package com.brirefen.mengkatt.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView 平移与缩放的触摸监听
 */
public class ZoomTouchListener implements View.OnTouchListener {
	Bitmap bitmap;
	ImageView imageView;
	Matrix matrix = new Matrix();// 要进行平移或缩放的Matrix
	Matrix savedMatrix = new Matrix();// 动作前的matrix
	float viewWidth;
	float viewHeight;
	float minScale = 1.0f;
	boolean enabled;
	int mode = 0;// 事件标志符
	PointF lastPoint = new PointF();
	PointF midPoint = new PointF();
	double oldDist = 1;

	public ZoomTouchListener(ImageView imageView, Bitmap bitmap, int viewWidth, int viewHeight) {
		this.bitmap = bitmap;
		this.imageView = imageView;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;

		// Matrix transforms only take effect with ScaleType.MATRIX, so that scale type is forced
		// here.
		if (!ImageView.ScaleType.MATRIX.equals(imageView.getScaleType()))
			imageView.setScaleType(ImageView.ScaleType.MATRIX);

		centerImage(true, true);
		this.imageView.setImageMatrix(matrix);
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = 0;
			break;
		case MotionEvent.ACTION_DOWN:// 单点触摸
			// Returning false while disabled also skips the matrix update below.
			if (!enabled)
				return false;
			savedMatrix.set(matrix);
			lastPoint.set(event.getX(), event.getY());
			mode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:// 多点触摸
			oldDist = calcSpacing(event);
			// Pinches with fingers 10 pixels or less apart are ignored, which avoids dividing by a
			// tiny starting distance.
			if (calcSpacing(event) > 10f) {
				savedMatrix.set(matrix);
				calcMidPoint(midPoint, event);
				mode = 2;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == 1) { // 平移
				matrix.set(savedMatrix);
				// The offset is measured from the down point and applied to the saved matrix, so
				// the pan is absolute for the gesture and does not build up per event.
				matrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);// 在当前的位置基础上移动
			} else if (mode == 2) { // 缩放
				double newDist = calcSpacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// Ratio of current to starting finger spacing: 100 pixels growing to 150
					// scales by 1.5 around the pinch midpoint.
					float scale = (float) (newDist / oldDist);
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);// 把图片放大到多少倍
				}
			}
			break;
		}

		imageView.setImageMatrix(matrix);
		// 限制缩放范围
		limitZoom();
		return false;
	}

	private void limitZoom() { // 限制缩放
		float[] values = new float[9];
		matrix.getValues(values);
		if (mode == 2) {
			// 最小缩放尺寸
			if (values[Matrix.MSCALE_X] < minScale) // 要缩小的值小于minScable的值的话
				matrix.setScale(minScale, minScale);// 按比例缩小可执行的最小值
			// 最大缩放倍数
			if (values[Matrix.MSCALE_X] > 10) {
				// Scales above 10 revert to the matrix from the start of the pinch.
				matrix.set(savedMatrix);
			}
		}

		// 对缩小后的图片进行矫正（位置）
		fixTranslation();
	}

	public void fixTranslation() { // 矫正缩小后的图片的坐标
		Matrix tempMatrix = new Matrix();
		tempMatrix.set(matrix);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

		tempMatrix.mapRect(rect);

		float deltaX = 0, deltaY = 0;
		if (rect.left > 0) { // 左
			deltaX = -rect.left;// 如果缩小后的x坐标大于0的话，则在x轴方向上向左移动rect.left
		}

		// When the image is narrower than the view both checks fire and this later one wins,
		// aligning the right edge: in a view 1000 wide, mapped left 50 and right 900 give deltaX
		// 100.
		if (rect.right < viewWidth) { // 右
			deltaX = viewWidth - rect.right;
		}

		if (rect.top > 0) { // 上
			deltaY = -rect.top;
		}

		if (rect.bottom < viewHeight) { // 下
			deltaY = viewHeight - rect.bottom;
		}

		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * 执行居中
	 */
	protected void centerImage(boolean horizontal, boolean vertical) {
		Matrix m = new Matrix();
		m.set(matrix);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		float deltaX = 0, deltaY = 0;

		if (vertical) { // 竖直方向居中
			if (height > viewHeight) {
				// Only an image larger than the view is shifted, by half the overflow: 1200 tall
				// in an 800 view moves up 200; smaller images stay at the origin.
				deltaY = 0 - (height - viewHeight) / 2f;
			} else {
				deltaY = 0;
			}
		}

		if (horizontal) { // 水平方向居中
			if (width > viewWidth) {
				deltaX = 0 - (width - viewWidth) / 2;
			} else {
				deltaX = 0;
			}
		}

		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * 两点的距离
	 */
	private double calcSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * 两点的中点
	 */
	private void calcMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	public void setEnabled(boolean b) {
		enabled = b;
	}
}
