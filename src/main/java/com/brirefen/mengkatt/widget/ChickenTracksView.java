package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brirefen.mengkatt.bean.ScrawlVO;

/**
 * The doodle board. It shows the picture given to setBitmap, centred and fitted, and records the
 * finger's strokes on a layer of its own above it, with the brush of the current ScrawlVO:
 * type "00" erases strokes, "01" paints with the brush picture as a texture, "02" and "03"
 * stamp the brush picture along the stroke; with no brush picture the stroke is a plain line.
 * getBitmap() merges the strokes into a copy of the picture.
 */
public class ChickenTracksView extends View {

	private static final int MODE_BRUSH = 0;

	private Bitmap picture;
	private Bitmap tracks;
	private Canvas tracksCanvas;
	private boolean hasTracks;
	private int paintMode = MODE_BRUSH;
	private ScrawlVO scrawlVO = new ScrawlVO();

	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final RectF frame = new RectF();
	private float lastX, lastY;
	private float stampDistance;

	public ChickenTracksView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrawlVO.setScrawlType("01");
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	/** The editor sets 0: paint with the brush. */
	public void setPaintMode(int mode) {
		paintMode = mode;
	}

	/** Starts a new board on the picture, sized width x height; earlier strokes are dropped. */
	public void setBitmap(int width, int height, Bitmap bitmap) {
		picture = bitmap;
		tracks = null;
		tracksCanvas = null;
		if (width > 0 && height > 0) {
			tracks = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			tracksCanvas = new Canvas(tracks);
		}
		hasTracks = false;
		invalidate();
	}

	public void setScrawl(ScrawlVO scrawlVO) {
		if (scrawlVO != null) {
			this.scrawlVO = scrawlVO;
		}
	}

	public ScrawlVO getScrawlVO() {
		return scrawlVO;
	}

	/** Whether a stroke was drawn since setBitmap. */
	public boolean hasTracks() {
		return hasTracks;
	}

	/** A copy of the picture with the strokes in it; the picture itself when nothing was drawn. */
	public Bitmap getBitmap() {
		if (picture == null || tracks == null || !hasTracks) {
			return picture;
		}
		Bitmap result = Bitmap.createBitmap(tracks.getWidth(), tracks.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(picture, null, new RectF(0, 0, result.getWidth(), result.getHeight()), bitmapPaint);
		canvas.drawBitmap(tracks, 0, 0, null);
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tracks == null) {
			return;
		}
		updateFrame();
		if (picture != null && !picture.isRecycled()) {
			canvas.drawBitmap(picture, null, frame, bitmapPaint);
		}
		canvas.drawBitmap(tracks, null, frame, bitmapPaint);
	}

	/** Where the board lies in the view: fitted and centred. */
	private void updateFrame() {
		float scale = Math.min((float) getWidth() / tracks.getWidth(), (float) getHeight() / tracks.getHeight());
		float w = tracks.getWidth() * scale;
		float h = tracks.getHeight() * scale;
		frame.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (tracksCanvas == null) {
			return super.onTouchEvent(event);
		}
		updateFrame();
		if (frame.width() <= 0) {
			return super.onTouchEvent(event);
		}
		// finger position on the board
		float x = (event.getX() - frame.left) * tracks.getWidth() / frame.width();
		float y = (event.getY() - frame.top) * tracks.getHeight() / frame.height();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Path path = new Path();
			path.moveTo(x, y);
			scrawlVO.setPath(path);
			preparePaint();
			lastX = x;
			lastY = y;
			stampDistance = 0;
			if (isStamp()) {
				stamp(x, y);
			} else {
				tracksCanvas.drawPoint(x, y, strokePaint);
			}
			hasTracks = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (scrawlVO.getPath() != null) {
				scrawlVO.getPath().lineTo(x, y);
			}
			if (isStamp()) {
				stampAlong(x, y);
			} else {
				Path segment = new Path();
				segment.moveTo(lastX, lastY);
				segment.lineTo(x, y);
				tracksCanvas.drawPath(segment, strokePaint);
			}
			lastX = x;
			lastY = y;
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	private float strokeWidthPx() {
		float density = getResources().getDisplayMetrics().density;
		return density * (6 + scrawlVO.getStrokeWidth() / 2f);
	}

	private boolean isEraser() {
		return "00".equals(scrawlVO.getScrawlType());
	}

	private boolean isStamp() {
		String type = scrawlVO.getScrawlType();
		return paintMode == MODE_BRUSH && scrawlVO.getScrawlBitmap() != null
				&& ("02".equals(type) || "03".equals(type));
	}

	private void preparePaint() {
		strokePaint.setStrokeWidth(strokeWidthPx());
		strokePaint.setShader(null);
		strokePaint.setXfermode(null);
		strokePaint.setColor(Color.RED);
		if (isEraser()) {
			strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		} else if (scrawlVO.getScrawlBitmap() != null) {
			strokePaint.setShader(new BitmapShader(scrawlVO.getScrawlBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		}
	}

	/** Stamps the brush picture every stroke width along the way from the last point. */
	private void stampAlong(float x, float y) {
		float step = strokeWidthPx() * 2;
		float dx = x - lastX;
		float dy = y - lastY;
		float length = (float) Math.sqrt(dx * dx + dy * dy);
		float travelled = 0;
		while (stampDistance + (length - travelled) >= step) {
			travelled += step - stampDistance;
			stampDistance = 0;
			stamp(lastX + dx * travelled / length, lastY + dy * travelled / length);
		}
		stampDistance += length - travelled;
	}

	private void stamp(float x, float y) {
		Bitmap brush = scrawlVO.getScrawlBitmap();
		float size = strokeWidthPx() * 2;
		float ratio = (float) brush.getHeight() / brush.getWidth();
		RectF dst = new RectF(x - size / 2f, y - size * ratio / 2f, x + size / 2f, y + size * ratio / 2f);
		tracksCanvas.drawBitmap(brush, null, dst, bitmapPaint);
	}
}
