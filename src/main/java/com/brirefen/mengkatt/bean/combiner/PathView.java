/*
 * Displays one photo clipped to a polygon and lets the user pan, pinch-zoom and tap-select it.
 * makeDst paints the polygon from the inner path as a white mask on the first draw and builds a
 * Region for hit-testing. onDraw draws the photo over that mask with MULTIPLY, so only the part
 * inside the polygon stays visible. onTouchEvent updates the translation and ratio fields, and
 * onDraw turns them into a matrix in the branch chosen by currentStatus. checkDrag clamps the
 * translation so the image keeps covering the view, and taps are reported to the Handler passed
 * with the builder.
 */
package com.brirefen.mengkatt.bean.combiner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brirefen.mengkatt.callback2.TouchListener;
import com.brirefen.mengkatt.util.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

public class PathView extends View {

	private Handler mHandler;
	private PicCombinerBuilder mBuilder;
	private Paint mPaint = new Paint();
	private List<Point> mInnerPath;
	private PaintFlagsDrawFilter mFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private PorterDuffXfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
	int currentStatus;
	/**
	 * Target size from the path data; images are resized to it and checkDrag keeps the image
	 * covering it.
	 */
	float viewWdh;
	float viewHgt;

	/**
	 * Finger spacing at the last accepted zoom step; setZoomScale divides the new spacing by it.
	 */
	private double lastFingerDis;

	private String imagePath;

	private Bitmap mDstB = null;
	Bitmap mBitmap;

	private Matrix matrix = new Matrix();

	public static final int STATUS_INIT = 1;
	public static final int STATUS_ZOOM = 2;
	public static final int STATUS_MOVE = 3;
	public static final int STATUS_MOVE_RESET = 4;
	/**
	 * -1 in both means no previous pointer position, so the first move step adds zero.
	 */
	private float lastXMove = -1;
	private float lastYMove = -1;
	/**
	 * Pan delta gathered since the last frame; move() folds it into totalTranslateX/Y and zeroes
	 * it.
	 */
	private float movedDistanceX;
	private float movedDistanceY;
	private float totalTranslateX;
	private float totalTranslateY;
	private float startDistance;
	private float totalRatio;
	private float scaledRatio;
	private float initRatio;

	private PointF mScaleCenterF = new PointF();

	/**
	 * Built in makeDst, so touches can only be resolved after the first draw.
	 */
	private RectF mLocalRectF;
	private Region mLocalRegion;

	private int fingerDownX;
	private int fingerDownY;
	private int fingerUpX;
	private int fingerUpY;
	int distanceX;
	int distanceY;

	boolean isClick = false;
	/**
	 * True means the view is not selected; a tap selects it and any later release deselects it.
	 */
	boolean isFirstClick = true;


	public PathView(Context context) {
		super(context);
	}

	public PathView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PathView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only this constructor sets the builder, handler and path list, which touch handling and
	 * drawing dereference.
	 */
	public PathView(Context context, PicCombinerBuilder builder, Handler handler) {
		super(context);
		currentStatus = STATUS_INIT;
		mBuilder = builder;
		mHandler = handler;
		mInnerPath = new ArrayList<Point>();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mPaint.setAntiAlias(true);

		// The hardware layer is requested on API 11 and later; any exception is printed and the
		// default layer kept.
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	TouchListener iMoveListener;

	public boolean isDrawLine() {
		return isDrawLine;
	}

	public void setIsDrawLine(boolean isDrawLine) {
		this.isDrawLine = isDrawLine;
	}

	public void setiMoveListener(TouchListener iMoveListener) {
		this.iMoveListener = iMoveListener;
	}

	/**
	 * The mask and hit region are built from the path only while no mask exists, so a later call
	 * changes the red outline but not the clipping.
	 */
	public void setInnerPath(PathBean.ChildPath chuanPath) {
		this.mInnerPath = chuanPath.innerPath;
		this.viewWdh = chuanPath.viewWidth;
		this.viewHgt = chuanPath.viewHeight;
	}

	public void loadPicture(String path) {
		// The tag holds this view's index in the builder's localPaths; the new path is stored
		// there when the index is in range.
		if (getTag() != null) {
			int pos = (Integer) getTag();
			if (mBuilder != null && mBuilder.localPaths != null && mBuilder.localPaths.size() > pos) {
				mBuilder.localPaths.set(pos, path);
			}
		}
		this.imagePath = path;
		// Loading is asynchronous; the callback resets to STATUS_INIT so the next draw places the
		// image at the origin with ratio 1.
		ImageLoader.getInstance().loadImage("file://" + path, new SimpleImageLoadingListener() {
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				currentStatus = STATUS_INIT;
				mBitmap = BitmapLoader.getInstance().resizeBitmap(loadedImage, Float.valueOf(viewWdh).intValue(), Float.valueOf(viewHgt).intValue(), false);
				// Makes the next onDraw keep the rect set here instead of rebuilding it.
				isReNewRectF = true;
				mBitmapRect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
				// checkDrag invalidates by itself when it corrects the translation, so the view is
				// redrawn on both outcomes.
				if(checkDrag(false))
				invalidate();
				isFirst = false;
			}

		});
	}

	private Bitmap makeDst(int w, int h) {
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.reset();
		p.setColor(Color.WHITE);
		p.setStyle(Paint.Style.FILL);
		Path path = new Path();
		// An empty path gives an empty mask and region, so nothing shows and no touch hits the
		// view.
		if (mInnerPath.size() > 0) {
			for (int i = 0; i < mInnerPath.size(); i++) {
				if (i == 0)
					path.moveTo(mInnerPath.get(i).x, mInnerPath.get(i).y);
				else {
					path.lineTo(mInnerPath.get(i).x, mInnerPath.get(i).y);
				}
			}
			path.close();
		}
		mLocalRectF = new RectF();
		path.computeBounds(mLocalRectF, true);
		mLocalRegion = new Region();
		// setPath needs a clip region; the polygon's own bounds are used, so the region covers the
		// polygon area.
		mLocalRegion.setPath(path, new Region((int) mLocalRectF.left, (int) mLocalRectF.top, (int) mLocalRectF.right, (int) mLocalRectF.bottom));
		c.setDrawFilter(mFilter);
		c.drawPath(path, p);
		return bm;
	}

	boolean isDrawLine = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_MASK strips the pointer index so second-finger down and up events reach the
		// POINTER cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			
			if(iMoveListener != null){
				startPoint.x = event.getRawX();
				startPoint.y = event.getRawY();
				iMoveListener.onDown(startPoint);
			}
			Message message = new Message();
			message.what = 17;
			mHandler.sendMessage(message);
			
			currentStatus = STATUS_MOVE;
			movedDistanceX = 0;
			movedDistanceY = 0;
			fingerDownX = (int) event.getX();
			fingerDownY = (int) event.getY();
			isClick = contains(fingerDownX, fingerDownY);
			// mBuilder.lock is shared by the views of one builder, so only the first view whose
			// polygon was hit takes the gesture. Returning false here gives up the rest of the
			// gesture; the lock is released on ACTION_UP or ACTION_CANCEL.
			if (isClick && !mBuilder.lock) {
				mBuilder.lock = true;
			} else {
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			boolean wasZoom = currentStatus == STATUS_ZOOM;
			lastXMove = -1;
			lastYMove = -1;
			fingerUpX = (int) event.getX();
			fingerUpY = (int) event.getY();
			// A release within 10 px of the down point in STATUS_MOVE counts as a tap.
			isClickPicture(event.getRawX(), event.getRawY());
			mBuilder.lock = false;
			// With isFinger true a correction switches to STATUS_MOVE_RESET, so the next draw uses
			// the clamped translation without pending drag.
			checkDrag(true);
			
			// currentStatus is read before isClickPicture and checkDrag(true), which may switch it
			// to STATUS_MOVE_RESET.
			if(iMoveListener != null && !wasZoom){
				endPoint.x = event.getRawX();
				endPoint.y = event.getRawY();
				iMoveListener.onUp(endPoint);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			// After a pinch the status stays STATUS_ZOOM until the next down, so single-finger
			// drags are ignored until then.
			if (currentStatus == STATUS_MOVE && event.getPointerCount() == 1) {
				if(iMoveListener != null){
					movePoint.x = event.getRawX();
					movePoint.y = event.getRawY();
					iMoveListener.onMove(movePoint);
				}
				if (lastXMove == -1 && lastYMove == -1) {
					lastXMove = x;
					lastYMove = y;
				}
				// Example: last x 100 and new x 112 add 12 to movedDistanceX, applied by move() on
				// the next draw.
				movedDistanceX += x - lastXMove;
				movedDistanceY += y - lastYMove;
				invalidate();
				lastXMove = x;
				lastYMove = y;
			} else if (currentStatus == STATUS_ZOOM && event.getPointerCount() == 2) {

				// Zoom steps start only once the spacing differs from the starting spacing by more
				// than 30 px; startDistance is not updated, so after that every move applies a
				// step.
				float endDistance = distance(event);
				double fingerDis = distanceBetweenFingers(event);
				float scale = endDistance - startDistance;
				if (scale > 30) {
					setZoomScale(fingerDis);
				} else if (scale < -30) {
					setZoomScale(fingerDis);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			currentStatus = STATUS_ZOOM;
			// The finger midpoint becomes the fixed point for scaling in all later draws.
			mScaleCenterF = mid(event);
			startDistance = distance(event);
			lastFingerDis = distanceBetweenFingers(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (currentStatus == STATUS_ZOOM) {
				lastXMove = -1;
				lastYMove = -1;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			lastXMove = -1;
			lastYMove = -1;
			mBuilder.lock = false;
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Last ratio accepted by setZoomScale; both are set together and act as the bound markers
	 * checked there.
	 */
	float saveLeastRatio;
	float saveMostRatio;
	
	PointF startPoint = new PointF();
	PointF endPoint = new PointF();
	PointF movePoint = new PointF();
	
	public void setZoomScale(double fingerDis) {
//		伸缩比例
		float mMaxScale = 3F * initRatio;
		if (totalRatio < mMaxScale || totalRatio > initRatio) {
			// Example: ratio 1 with fingers going from 100 to 150 px apart gives a step of 1.5 and
			// totalRatio 1.5; at ratio 2.5 a step of 1.5 gives 3.75, clamped to 3.
			scaledRatio = (float) (fingerDis / lastFingerDis);
			totalRatio = totalRatio * scaledRatio;
			// After the first step the lower bound becomes 1, while mMaxScale was already computed
			// from the old value for this step.
			if (initRatio != 1F) {
				initRatio = 1F;
			}
			// When the last ratio sits exactly on a bound and the step pushes past it, the ratio
			// stays there and lastFingerDis is kept, so zoom resumes only once the fingers move
			// back past the old spacing.
			if (saveMostRatio == mMaxScale && saveMostRatio < totalRatio) {
				totalRatio = mMaxScale;
				return;
			} else if (saveLeastRatio == initRatio && saveLeastRatio > totalRatio) {
				totalRatio = initRatio;
				return;
			}
			if (totalRatio > mMaxScale) {
				totalRatio = mMaxScale;
			} else if (totalRatio < initRatio) {
				totalRatio = initRatio;
			}
			invalidate();
			lastFingerDis = fingerDis;
			saveLeastRatio = saveMostRatio = totalRatio;
		}

	}

	private Canvas canvas;
	RectF mBitmapRect;
	boolean isFirst = true;
	boolean isReNewRectF;

	public boolean isReNewRectF() {
		return isReNewRectF;
	}

	public void setIsReNewRectF(boolean isReNewRectF) {
		this.isReNewRectF = isReNewRectF;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The draw filter is set here only until the first image load clears isFirst.
		if (isFirst) {
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		}
		if (mDstB == null) {
			mDstB = makeDst(getWidth(), getHeight());
		}

		if (mBitmap != null) {
			canvas.save();
			canvas.setDrawFilter(mFilter);
			// With the MULTIPLY mode set below, the photo keeps its colours over the white polygon
			// and stays transparent where the mask is transparent.
			canvas.drawBitmap(mDstB, 0, 0, mPaint);
			this.canvas = canvas;
			mPaint.setXfermode(mXfermode);
			// After a load, rotation or replacement the preset rect is used once; otherwise it
			// restarts from the bitmap size and the drawing routine maps it to the scaled bounds
			// checkDrag reads.
			if (isReNewRectF) {
				isReNewRectF = false;
			} else {
				mBitmapRect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
			}
			switch (currentStatus) {
			case STATUS_INIT:
				initBitmap(canvas);
				break;
			case STATUS_ZOOM:
				move(canvas);
				break;
			case STATUS_MOVE:
				move(canvas);
				break;
			case STATUS_MOVE_RESET:
				moveReset(canvas);
				break;
			}
			// Cleared so the outline from drawLineWall is drawn without blending.
			mPaint.setXfermode(null);
			Log.i("TAG", "isDrawLine--->" + isDrawLine);
			if (isDrawLine) {
				drawLineWall();
			}
			canvas.restore();
		}
	}

	/**
	 * Same matrix as move() but without the pending drag, used after checkDrag has clamped the
	 * translation.
	 */
	private void moveReset(Canvas canvas) {
		matrix.reset();
		matrix.postScale(totalRatio, totalRatio, mScaleCenterF.x, mScaleCenterF.y);
		// mapRect runs before the translation, so mBitmapRect holds scaled bounds without the
		// offset; checkDrag adds totalTranslateX/Y itself.
		matrix.mapRect(mBitmapRect);
		matrix.postTranslate(totalTranslateX, totalTranslateY);
		canvas.drawBitmap(mBitmap, matrix, mPaint);
	}

	private void move(Canvas canvas) {
		matrix.reset();
		matrix.postScale(totalRatio, totalRatio, mScaleCenterF.x, mScaleCenterF.y);
		// Example: total -40 plus a pending drag of 15 gives -25 as the new total; zeroing the
		// drag keeps it from being added twice.
		float tmpx = totalTranslateX + movedDistanceX;
		float tmpy = totalTranslateY + movedDistanceY;
		matrix.mapRect(mBitmapRect);
		matrix.postTranslate(tmpx, tmpy);
		totalTranslateX = tmpx;
		totalTranslateY = tmpy;
		movedDistanceX = 0;
		movedDistanceY = 0;
		canvas.drawBitmap(mBitmap, matrix, mPaint);
	}

	/**
	 * Resets translation and both ratios to the identity, dropping any earlier pan or zoom.
	 */
	private void initBitmap(Canvas canvas) {
		if (mBitmap != null) {
			matrix.reset();
			float translateX = 0;
			float translateY = 0;
			matrix.postTranslate(translateX, translateY);
			totalTranslateX = translateX;
			totalTranslateY = translateY;
			initRatio = 1f;
			totalRatio = 1f;
			matrix.postScale(totalRatio, totalRatio, mScaleCenterF.x, mScaleCenterF.y);
			canvas.drawBitmap(mBitmap, matrix, mPaint);
		}
	}

	/**
	 * x and y are raw screen coordinates sent with the message; the tag must hold an Integer.
	 */
	private boolean isClickPicture(float x, float y) {
		int distanceX = fingerDownX - fingerUpX;
		int distanceY = fingerDownY - fingerUpY;
		// Example: down at (50,60) and up at (55,52) differ by 5 and 8, both under 10, so with no
		// prior selection the view is selected.
		if (currentStatus == STATUS_MOVE && Math.abs(distanceX) < 10 && Math.abs(distanceY) < 10 && isFirstClick) {
			Point point = new Point();
			point.x = fingerUpX;
			point.y = fingerUpY;
			SavePathViewInfo info = new SavePathViewInfo();
			info.setOnclickScreenX(x);
			info.setOnclickScreenY(y);
			info.setPosition((Integer) getTag());
			info.setPathView(this);
			Message message = new Message();
			message.what = 13;
			message.obj = info;
			mHandler.sendMessage(message);
			isDrawLine = true;
			invalidate();
			isFirstClick = false;
			return true;
		} else {
			// Any release while selected, drag or tap, sends message 14 and clears the selection.
			if (!isFirstClick) {
				Message message = new Message();
				message.what = 14;
				mHandler.sendMessage(message);
				this.cancelSelectedState();
			}
			return false;
		}
	}

	/**
	 * checkDrag(true) may switch to STATUS_MOVE_RESET and invalidates on its own when it corrects.
	 */
	public void cancelSelectedState() {
		isFirstClick = true;
		isDrawLine = false;
		if(checkDrag(true))
		invalidate();
	}

	/**
	 * The rotated bitmap is resized to the view size when either side ends up smaller than the
	 * view; the preset rect is the final size.
	 */
	public void rotationBitmap() {
		Matrix m = new Matrix();
		if (mBitmap != null) {
			m.postRotate(90, viewWdh/2, viewHgt/2);
			mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, true);
			if (mBitmap.getHeight() < viewHgt) {
				mBitmap = BitmapLoader.getInstance().resizeBitmap(mBitmap, Float.valueOf(viewWdh).intValue(), Float.valueOf(viewHgt).intValue(), false);
			} else if (mBitmap.getWidth() < viewWdh) {
				mBitmap = BitmapLoader.getInstance().resizeBitmap(mBitmap, Float.valueOf(viewWdh).intValue(), Float.valueOf(viewHgt).intValue(), false);
			}
			isReNewRectF = true;
			mBitmapRect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
			if(checkDrag(true))
			invalidate();
		}
	}

	public void mirrorTheBitmap() {
		if (mBitmap != null) {
			Matrix mirrorImg = new Matrix();
			mirrorImg.preScale(-1, 1);
			mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mirrorImg, true);
			invalidate();
		}
	}

	/**
	 * The rect comes from the passed bitmap's size before the resize; a null bitmap is ignored.
	 */
	public void replaceBitmap(Bitmap newBitmap) {
		if(newBitmap != null){
			isReNewRectF = true;
			mBitmapRect = new RectF(0, 0, newBitmap.getWidth(), newBitmap.getHeight());
			mBitmap = BitmapLoader.getInstance().resizeBitmap(newBitmap, Float.valueOf(viewWdh).intValue(), Float.valueOf(viewHgt).intValue(), false);
			invalidate();
		}

	}

	/**
	 * Draws on the canvas saved by onDraw, so it only works during a draw; the last point is
	 * joined to the first.
	 */
	public void drawLineWall() {
		mPaint.setColor(Color.RED);
		mPaint.setStrokeWidth(10);
		if (mInnerPath != null && mInnerPath.size() > 0) {
			for (int i = 0; i < mInnerPath.size(); i++) {
				if (i == mInnerPath.size() - 1) {
					canvas.drawLine(mInnerPath.get(i).x, mInnerPath.get(i).y, mInnerPath.get(0).x, mInnerPath.get(0).y, mPaint);
				} else {
					canvas.drawLine(mInnerPath.get(i).x, mInnerPath.get(i).y, mInnerPath.get(i + 1).x, mInnerPath.get(i + 1).y, mPaint);
				}
			}
		}
	}

	/**
	 * Example: 800x600 in a 400x400 view is landscape, so the ratio is 400/600, giving 533x400;
	 * times 1.2 gives 640x480. The input bitmap is recycled.
	 */
	private Bitmap getResizedBitmap(Bitmap bitmap) {
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();

		// 计算 widthRatio and heightRatio
		float scaleRatioW = 0f;
		float scaleRatioH = 0f;
		if (height < width) { // 横向图片
			scaleRatioH = viewHgt / height;
			scaleRatioW = scaleRatioH;
		} else {
			scaleRatioW = viewWdh / width;
			scaleRatioH = scaleRatioW;
		}
		int scaleWidth = (int) (0.5f + width * scaleRatioW);
		int scaleHeight = (int) (0.5f + height * scaleRatioH);
		// Raises the ratio when the first choice leaves a side shorter than the view.
		if (viewWdh > scaleWidth) {
			scaleRatioW = viewWdh / width;
			scaleRatioH = scaleRatioW;
		}

		if (viewHgt > scaleHeight) {
			scaleRatioH = viewHgt / height;
			scaleRatioW = scaleRatioH;
		}

		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleRatioW * 1.2f, scaleRatioH * 1.2f);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		bitmap.recycle();
		System.gc();

		return resizedBitmap;
	}

	/**
	 * m and n are image width and height. Example: 2000x1500 for a 500x500 view gives 4 and 3, so
	 * 3; images no larger than the view give 1.
	 */
	private int caculateSampleSize(int m, int n, float viewWdh, float viewHgt) {
		int size = 1;
		if (viewWdh < m || viewHgt < n) {

			size = (int) (m / viewWdh);
			int tempSize = (int) (n / viewHgt);
			size = tempSize < size ? tempSize : size;
		}

		if (size < 1)
			size = 1;
		return size;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public String getImagePath() {
		return imagePath;
	}

	/**
	 * The mask is rebuilt on the next draw, but the photo stays gone until loadPicture or
	 * replaceBitmap.
	 */
	public void cleanBitmap() {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
			System.gc();
		}
		if (mDstB != null && !mDstB.isRecycled()) {
			mDstB.recycle();
			mDstB = null;
			System.gc();
		}
	}

	/**
	 * 检测拖动后的图片是否越界，越界时修正平移量
	 * 
	 * @return true: 没有越界 false: 越界
	 */
	final boolean checkDrag(boolean isFinger) {
		// Stays true only when no edge needed correction.
		boolean isOutOfBorder = true;
		if (mBitmapRect != null) {
			// Example: a rect 600 wide in a 500 px view allows translateX from -100 to 0; 20 is
			// reset to 0 and -130 to -100.
			if (-totalTranslateX - mBitmapRect.left < 0) {
				isOutOfBorder = false;
				totalTranslateX = Math.abs(mBitmapRect.left);
			}
			if (-totalTranslateY - mBitmapRect.top < 0) {
				isOutOfBorder = false;
				totalTranslateY = Math.abs(mBitmapRect.top);
			}
			// These checks run after the left and top ones, so an image smaller than the view is
			// pinned to the right or bottom edge.
			if (totalTranslateX < viewWdh - mBitmapRect.right) {
				isOutOfBorder = false;
				totalTranslateX = viewWdh - mBitmapRect.right;
			}
			if (totalTranslateY < viewHgt - mBitmapRect.bottom) {
				isOutOfBorder = false;
				totalTranslateY = viewHgt - mBitmapRect.bottom;
			}

			 if (!isOutOfBorder) {
				 if(isFinger)
				 currentStatus = STATUS_MOVE_RESET;
				 invalidate();
			}
		}
		return isOutOfBorder;
	}

	/**
	 * 计算两个手指之间的中点
	 */
	public PointF mid(MotionEvent event) {
		// Uses pointers 0 and 1, so the event must carry two pointers.
		float midX = (event.getX(1) + event.getX(0)) / 2;
		float midY = (event.getY(1) + event.getY(0)) / 2;
		return new PointF(midX, midY);
	}

	private boolean contains(float x, float y) {
		return mLocalRegion.contains((int) x, (int) y);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cleanBitmap();
	}

	private double distanceBetweenFingers(MotionEvent event) {
		float disX = Math.abs(event.getX(0) - event.getX(1));
		float disY = Math.abs(event.getY(0) - event.getY(1));
		return Math.sqrt(disX * disX + disY * disY);
	}

	private float distance(MotionEvent event) {
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(x * x + y * y);
	}
}
