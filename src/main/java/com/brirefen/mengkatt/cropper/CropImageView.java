package com.brirefen.mengkatt.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.brirefen.mengkatt.cropper.edge.Edge;
import com.brirefen.mengkatt.cropper.edge.EdgePair;

/**
 * An ImageView that shows its bitmap (fitted and centered) with a crop window on top. The window
 * is dragged by its sides or corners to resize it and by its inside to move it; it always stays
 * within the image. The window itself is kept in the four Edge constants.
 */
public class CropImageView extends ImageView {

    /** The bitmap shown, as given to setImageBitmap; the owner recycles it. */
    public Bitmap bitmap;

    private boolean fixAspectRatio = false;
    private float aspectRatio = 1f;

    /** Where the bitmap is drawn inside this view. */
    private Rect imageRect;

    /** Edges held by the current touch: one or two for a side or corner; none for a move. */
    private EdgePair pressed;
    private boolean moving;
    private float lastX;
    private float lastY;

    private final Paint borderPaint = new Paint();
    private final Paint cornerPaint = new Paint();
    private final Paint surroundPaint = new Paint();
    private float handleRadius;
    private float snapRadius;
    private float cornerLength;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 24 * density;
        snapRadius = 3 * density;
        cornerLength = 20 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(4 * density);
        surroundPaint.setColor(0xB0000000);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        initCropWindow();
    }

    /**
     * true: the window keeps its current aspect ratio (1:1 when it is first set up); false: width
     * and height change freely.
     */
    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        initCropWindow();
    }

    /** Whether there is an image and a window to cut out of it. */
    public boolean canCrop() {
        return bitmap != null && !bitmap.isRecycled() && imageRect != null
                && Edge.getFrameWidth() > 0 && Edge.getFrameHeight() > 0;
    }

    /**
     * The part of the bitmap under the crop window, in the bitmap's own pixels; null without a
     * bitmap.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null || bitmap.isRecycled() || imageRect == null || imageRect.width() <= 0
                || imageRect.height() <= 0) {
            return null;
        }
        float scaleX = bitmap.getWidth() / (float) imageRect.width();
        float scaleY = bitmap.getHeight() / (float) imageRect.height();
        int x = Math.max(0, Math.round((Edge.LEFT.getPosition() - imageRect.left) * scaleX));
        int y = Math.max(0, Math.round((Edge.TOP.getPosition() - imageRect.top) * scaleY));
        int width = Math.min(bitmap.getWidth() - x, Math.round(Edge.getFrameWidth() * scaleX));
        int height = Math.min(bitmap.getHeight() - y, Math.round(Edge.getFrameHeight() * scaleY));
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initCropWindow();
    }

    /** Fits the bitmap into the view's content area, keeping its proportions, centered. */
    private Rect computeImageRect() {
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || bitmap.isRecycled() || viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }
        float scale = Math.min(viewWidth / (float) bitmap.getWidth(), viewHeight / (float) bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        int left = getPaddingLeft() + (viewWidth - width) / 2;
        int top = getPaddingTop() + (viewHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /** Puts the window 10% inside the image; with a fixed ratio, the largest square that fits. */
    private void initCropWindow() {
        imageRect = computeImageRect();
        if (imageRect == null) {
            return;
        }
        float insetX = imageRect.width() * 0.1f;
        float insetY = imageRect.height() * 0.1f;
        if (fixAspectRatio) {
            aspectRatio = 1f;
            float side = Math.min(imageRect.width() - 2 * insetX, imageRect.height() - 2 * insetY);
            float centerX = imageRect.exactCenterX();
            float centerY = imageRect.exactCenterY();
            Edge.LEFT.setPosition(centerX - side / 2);
            Edge.RIGHT.setPosition(centerX + side / 2);
            Edge.TOP.setPosition(centerY - side / 2);
            Edge.BOTTOM.setPosition(centerY + side / 2);
        } else {
            Edge.LEFT.setPosition(imageRect.left + insetX);
            Edge.TOP.setPosition(imageRect.top + insetY);
            Edge.RIGHT.setPosition(imageRect.right - insetX);
            Edge.BOTTOM.setPosition(imageRect.bottom - insetY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageRect == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float left = Edge.LEFT.getPosition();
        float top = Edge.TOP.getPosition();
        float right = Edge.RIGHT.getPosition();
        float bottom = Edge.BOTTOM.getPosition();

        // Darkens the image outside the window.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, top, surroundPaint);
        canvas.drawRect(imageRect.left, bottom, imageRect.right, imageRect.bottom, surroundPaint);
        canvas.drawRect(imageRect.left, top, left, bottom, surroundPaint);
        canvas.drawRect(right, top, imageRect.right, bottom, surroundPaint);

        canvas.drawRect(left, top, right, bottom, borderPaint);

        float c = cornerLength;
        canvas.drawLine(left, top, left + c, top, cornerPaint);
        canvas.drawLine(left, top, left, top + c, cornerPaint);
        canvas.drawLine(right, top, right - c, top, cornerPaint);
        canvas.drawLine(right, top, right, top + c, cornerPaint);
        canvas.drawLine(left, bottom, left + c, bottom, cornerPaint);
        canvas.drawLine(left, bottom, left, bottom - c, cornerPaint);
        canvas.drawLine(right, bottom, right - c, bottom, cornerPaint);
        canvas.drawLine(right, bottom, right, bottom - c, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || imageRect == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pressed = findPressedEdges(x, y);
                moving = pressed == null && x > Edge.LEFT.getPosition() && x < Edge.RIGHT.getPosition()
                        && y > Edge.TOP.getPosition() && y < Edge.BOTTOM.getPosition();
                lastX = x;
                lastY = y;
                if (pressed != null || moving) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (pressed != null) {
                    dragEdges(x, y);
                } else if (moving) {
                    moveWindow(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return pressed != null || moving;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = pressed != null || moving;
                pressed = null;
                moving = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return handled;
            default:
                return false;
        }
    }

    /**
     * The corner or side within the handle radius of the touch, as (vertical side, horizontal
     * side); null when the touch is on neither.
     */
    private EdgePair findPressedEdges(float x, float y) {
        float left = Edge.LEFT.getPosition();
        float top = Edge.TOP.getPosition();
        float right = Edge.RIGHT.getPosition();
        float bottom = Edge.BOTTOM.getPosition();
        boolean nearLeft = Math.abs(x - left) <= handleRadius;
        boolean nearRight = !nearLeft && Math.abs(x - right) <= handleRadius;
        boolean nearTop = Math.abs(y - top) <= handleRadius;
        boolean nearBottom = !nearTop && Math.abs(y - bottom) <= handleRadius;
        boolean withinX = x > left - handleRadius && x < right + handleRadius;
        boolean withinY = y > top - handleRadius && y < bottom + handleRadius;
        Edge vertical = withinY ? (nearLeft ? Edge.LEFT : nearRight ? Edge.RIGHT : null) : null;
        Edge horizontal = withinX ? (nearTop ? Edge.TOP : nearBottom ? Edge.BOTTOM : null) : null;
        if (vertical == null && horizontal == null) {
            return null;
        }
        return new EdgePair(vertical, horizontal);
    }

    private void dragEdges(float x, float y) {
        float ratio = fixAspectRatio ? aspectRatio : 1f;
        if (pressed.primary != null) {
            pressed.primary.updateFromTouch(x, y, imageRect, snapRadius, ratio);
        }
        if (pressed.secondary != null) {
            if (fixAspectRatio && pressed.primary != null) {
                // At a corner the side being dragged decides, and the other side follows the ratio.
                adjustWithRatio(pressed.secondary, pressed.primary);
            } else {
                pressed.secondary.updateFromTouch(x, y, imageRect, snapRadius, ratio);
            }
        }
        if (fixAspectRatio && (pressed.primary == null || pressed.secondary == null)) {
            Edge moved = pressed.primary != null ? pressed.primary : pressed.secondary;
            keepRatioAround(moved);
        }
    }

    /** Moves edge so the window has the fixed ratio again, unless that leaves the image. */
    private void adjustWithRatio(Edge edge, Edge dragged) {
        float old = edge.getPosition();
        edge.adjustToRatio(aspectRatio);
        if (edge.isNearEdge(imageRect, 0)) {
            // Past the image's side: undo the drag of the other side as well.
            edge.setPosition(old);
            dragged.adjustToRatio(aspectRatio);
        }
    }

    /** After one side moved, resizes the two sides across it about their center to keep the ratio. */
    private void keepRatioAround(Edge moved) {
        if (moved == Edge.LEFT || moved == Edge.RIGHT) {
            float height = Edge.getFrameWidth() / aspectRatio;
            float center = (Edge.TOP.getPosition() + Edge.BOTTOM.getPosition()) / 2;
            float top = Math.max(imageRect.top, center - height / 2);
            float bottom = Math.min(imageRect.bottom, top + height);
            top = bottom - height;
            if (top < imageRect.top) {
                // The image is not tall enough: the width gives way.
                Edge.TOP.setPosition(imageRect.top);
                Edge.BOTTOM.setPosition(imageRect.bottom);
                moved.adjustToRatio(aspectRatio);
            } else {
                Edge.TOP.setPosition(top);
                Edge.BOTTOM.setPosition(bottom);
            }
        } else {
            float width = Edge.getFrameHeight() * aspectRatio;
            float center = (Edge.LEFT.getPosition() + Edge.RIGHT.getPosition()) / 2;
            float left = Math.max(imageRect.left, center - width / 2);
            float right = Math.min(imageRect.right, left + width);
            left = right - width;
            if (left < imageRect.left) {
                Edge.LEFT.setPosition(imageRect.left);
                Edge.RIGHT.setPosition(imageRect.right);
                moved.adjustToRatio(aspectRatio);
            } else {
                Edge.LEFT.setPosition(left);
                Edge.RIGHT.setPosition(right);
            }
        }
    }

    /** Moves the whole window by (dx, dy), stopping at the image's sides. */
    private void moveWindow(float dx, float dy) {
        dx = Math.max(imageRect.left - Edge.LEFT.getPosition(), Math.min(dx, imageRect.right - Edge.RIGHT.getPosition()));
        dy = Math.max(imageRect.top - Edge.TOP.getPosition(), Math.min(dy, imageRect.bottom - Edge.BOTTOM.getPosition()));
        Edge.LEFT.offsetPosition(dx);
        Edge.RIGHT.offsetPosition(dx);
        Edge.TOP.offsetPosition(dy);
        Edge.BOTTOM.offsetPosition(dy);
    }
}
