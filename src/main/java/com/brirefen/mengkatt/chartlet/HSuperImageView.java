/*
 * Draws one bitmap sticker with a center, rotation and scale inside its parent. When controls are
 * shown, it also draws a white outline and corner icons for delete, resize/rotate and flip. The
 * constructor sets the mode flags, icons and a start scale. Then updateTransform computes the
 * rotated corners and a Matrix and lays the view out around centerPoint. This class's own changes
 * to center, rotation, scale or bitmap go back through updateTransform or updateLayout.
 * onTouchEvent turns touches into body drags and handle resizing/rotation, and reports taps to the
 * Handler as Messages carrying the Integer tag and mode.
 */
package com.brirefen.mengkatt.chartlet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.Constant;

public class HSuperImageView extends View {

    /**
     * Width of the axis-aligned box around the rotated, scaled bitmap, set by updateCorners; the
     * icon margin is not included.
     */
    int boundsWidth;

    int boundsHeight;

    /**
     * Layout size and position in the parent: the bounds plus halfIconWidth/halfIconHeight on
     * every side, centered on centerPoint.
     */
    int layoutWidth;

    int layoutHeight;

    int layoutLeft;

    int layoutTop;

    /**
     * Center of the sticker in parent coordinates; updateLayout places the view around it and body
     * drags move it in place.
     */
    public Point centerPoint;

    /**
     * Degrees, positive turning clockwise on screen; it accumulates without wrapping, and only the
     * matrix takes it modulo 360.
     */
    public float rotation;

    public float scale;

    /**
     * Same object as topLeft after updateCorners, not a copy.
     */
    Point deletePoint;

    /**
     * Same object as bottomRight after updateCorners.
     */
    Point controlPoint;

    /**
     * Corners in view-local coordinates, already shifted by offsetX/offsetY and the icon margin.
     */
    Point topLeft;

    Point topRight;

    Point bottomRight;

    Point bottomLeft;

    /**
     * Shift that moves the rotated rectangle so its bounding box starts at (0,0); the matrix
     * translation uses it too.
     */
    int offsetX;

    int offsetY;

    private Paint paint;

    private Bitmap bitmap;

    private Bitmap deleteIcon, controlIcon, flipIcon;

    ChartletType mode;

    /**
     * Upper limit for the resize handle, set per mode by initScale.
     */
    float maxScale = 10;

    Handler handler;

    PaintFlagsDrawFilter drawFilter;

    Matrix matrix = new Matrix();

    /**
     * 0 none, 1 body, 4 control icon, 5 delete icon, 7 flip icon; set on ACTION_DOWN and read by
     * MOVE and UP.
     */
    int dragMode = 0;

    /**
     * Parent coordinates, which stay valid while the view itself moves under the finger.
     */
    PointF lastPoint = new PointF();

    PointF movePoint = new PointF();

    PointF sparePoint = new PointF();

    /**
     * View-local down position, used for hit tests and the drag threshold.
     */
    PointF downPoint = new PointF();

    /**
     * Half the delete icon's size: the margin around the bounds and the hit radius of every icon.
     */
    public int halfIconWidth = 0;

    public int halfIconHeight = 0;

    /**
     * When false, the outline and icons are hidden, and every move and UP message branch is
     * skipped.
     */
    boolean showControls = true;

    /**
     * Set once the body has moved past the threshold, or on a down inside with controls hidden; it
     * suppresses the tap messages on ACTION_UP.
     */
    boolean dragging = false;

    float currentScale = 1;

    boolean canMove = true;

    boolean canDelete = true;

    boolean canRotate = true;

    boolean canTap = true;

    boolean canDrag = false;

    boolean hasFlip = false;



    private float computeScaleFor(float imageRadiusLen) {
        // Smallest scale for the resize handle: it makes the scaled half-diagonal equal
        // 3*halfIconWidth/√2. With halfIconWidth 20 and half-diagonal 100, it gives 60/141.4 ≈
        // 0.42; for a square bitmap, the shown side becomes 3*halfIconWidth.
        return (float) ((halfIconWidth * 3) / (imageRadiusLen * Math.sqrt(2)));
    }

    public HSuperImageView(Context context, Handler handler, Bitmap bitmap, Point centerPoint, ChartletType mode) {
        // Order matters: setupModeFlags precedes loadBitmaps, which picks icons from canRotate and
        // hasFlip. loadBitmaps precedes updateTransform, whose corners and matrix use the icon
        // half sizes. The caller's centerPoint is kept by reference and moved by drags.
        super(context);
        this.handler = handler;
        this.mode = mode;
        this.bitmap = bitmap;
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        initPaint();
        setupModeFlags();
        loadBitmaps();
        initScale();
        updateTransform(centerPoint, 0, currentScale);
    }

    public HSuperImageView(Context context, AttributeSet attrs) {
        // None of the setup above runs here, so handler, bitmap, mode, icons and corners stay
        // null.
        super(context, attrs);
    }

    private void setupModeFlags() {
        // A null mode throws NullPointerException here. POSITION and MOOD get identical flags; PIC
        // is the only mode with a flip icon and no tap.
        switch (this.mode) {
            case PIC:
                this.canMove = true;
                this.canDelete = true;
                this.canRotate = true;
                this.canTap = false;
                this.canDrag = false;
                this.hasFlip = true;
                break;
            case DIALOG:
                this.canMove = true;
                this.canDelete = true;
                this.canRotate = true;
                this.canTap = true;
                this.canDrag = false;
                this.hasFlip = false;
                break;
            case POSITION:
                this.canMove = true;
                this.canDelete = true;
                this.canRotate = false;
                this.canTap = true;
                this.canDrag = true;
                this.hasFlip = false;
                break;
            case MOOD:
                this.canMove = true;
                this.canDelete = true;
                this.canRotate = false;
                this.canTap = true;
                this.canDrag = true;
                this.hasFlip = false;
                break;
        }
    }

    private void initPaint() {
        // White 3 px stroke, used for the outline and also passed when drawing the bitmap and
        // icons.
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setARGB(255, 255, 255, 255);
        this.paint.setStrokeWidth(3);
    }

    public void loadBitmaps() {
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.edit_del);
        int controlRes = R.drawable.edit_control;
        // Without rotation, the control corner shows the flip drawable in place of the control
        // drawable.
        if (!canRotate) {
            controlRes = R.drawable.edit_flip;
        }
        if (hasFlip)
            flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.edit_flip);
        controlIcon = BitmapFactory.decodeResource(getResources(), controlRes);
        // The delete icon's size alone sets the half extents used to place and hit-test all icons.
        halfIconWidth = deleteIcon.getWidth() / 2;
        halfIconHeight = deleteIcon.getHeight() / 2;
    }

    public void initScale() {
        // Only PIC computes a start scale, so the bitmap is one third of the screen width: screen
        // 1080 and bitmap width 360 give 1080/3/360 = 1.0. Other modes keep currentScale at 1.
        switch (this.mode) {
            case PIC:
                this.currentScale = Constant.DisplayInfo.widthPixels / 3f / this.bitmap.getWidth();
                this.maxScale = 10;
                break;
            case DIALOG:
                this.maxScale = 4;
                break;
            case POSITION:
                this.maxScale = 4;
                break;
            case MOOD:
                this.maxScale = 4;
                break;
        }
    }

    public void updateTransform(Point centerPoint, float rotation, float scale) {
        // centerPoint must be non-null: a null is only logged here, and updateLayout then reads
        // its coordinates.
        if (centerPoint == null) {
            LogUtils.e("中心点不能为空");
        }
        this.centerPoint = centerPoint;
        this.rotation = rotation;
        this.scale = scale;
        updateCorners(0, 0, (int) (this.bitmap.getWidth() * this.scale), (int) (this.bitmap.getHeight() * this.scale), this.rotation);
        // Scale, then rotate about the scaled bitmap's center, then translate by the same offset
        // and margin added to the corners, so the drawn bitmap lines up with the outline.
        this.matrix = new Matrix();
        this.matrix.setScale(scale, scale);
        // Java's % keeps the sign, so -30 stays -30, which postRotate accepts.
        this.matrix.postRotate(this.rotation % 360, this.bitmap.getWidth() * scale / 2, this.bitmap.getHeight() * scale / 2);
        this.matrix.postTranslate(this.offsetX + this.halfIconWidth, this.offsetY + this.halfIconHeight);
        updateLayout();
    }

    public void setBitmap(Bitmap bitmap, int flipState) {
        this.bitmap = bitmap;
        // For DIALOG, flipState 1 resets the scale to 1 and flipState 2 sets the minimum scale for
        // the new bitmap's half-diagonal; every other case keeps currentScale. Center and rotation
        // are kept.
        if (mode == ChartletType.DIALOG && flipState == 1)
            this.currentScale = 1;
        else if (mode == ChartletType.DIALOG && flipState == 2)
            this.currentScale = computeScaleFor((float) Math.sqrt((this.bitmap.getWidth() * this.bitmap.getWidth() + this.bitmap.getHeight() * this.bitmap
                    .getHeight()) / 4f));
        updateTransform(this.centerPoint, this.rotation, this.currentScale);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // Anti-aliasing and bitmap filtering smooth the rotated bitmap and the lines.
        canvas.setDrawFilter(drawFilter);
        if (this.bitmap != null && !this.bitmap.isRecycled())
            canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
        if (this.showControls) {
            // The outline joins the four corners in order. Each icon's top-left is its corner
            // minus the half size, so the icon is centered on the corner.
            canvas.drawLine(this.topLeft.x, this.topLeft.y, this.topRight.x, this.topRight.y, paint);
            canvas.drawLine(this.topRight.x, this.topRight.y, this.bottomRight.x, this.bottomRight.y, paint);
            canvas.drawLine(this.bottomRight.x, this.bottomRight.y, this.bottomLeft.x, this.bottomLeft.y, paint);
            canvas.drawLine(this.bottomLeft.x, this.bottomLeft.y, this.topLeft.x, this.topLeft.y, paint);
            if (this.canDelete)
                canvas.drawBitmap(this.deleteIcon, this.deletePoint.x - this.halfIconWidth, this.deletePoint.y - this.halfIconHeight, this.paint);
            if (this.hasFlip)
                canvas.drawBitmap(this.flipIcon, this.topRight.x - this.halfIconWidth, this.topRight.y - this.halfIconHeight, this.paint);
            canvas.drawBitmap(this.controlIcon, this.controlPoint.x - this.halfIconWidth, this.controlPoint.y - this.halfIconHeight, this.paint);
        }
        // The view is re-laid from centerPoint on every draw.
        updateLayout();
    }

    public void updateLayout() {
        // Example: bounds 100x50, half icon 20x20 and center (300,400) give layout(230, 355, 370,
        // 445).
        this.layoutWidth = this.boundsWidth + this.halfIconWidth * 2;
        this.layoutHeight = this.boundsHeight + this.halfIconHeight * 2;
        this.layoutLeft = this.centerPoint.x - this.boundsWidth / 2 - this.halfIconWidth;
        this.layoutTop = this.centerPoint.y - this.boundsHeight / 2 - this.halfIconHeight;
        this.layout(this.layoutLeft, this.layoutTop, this.layoutLeft + this.layoutWidth, this.layoutTop + this.layoutHeight);
    }

    public void setCPoint(Point centerPoint) {
        // Corners and matrix are view-local, so moving needs only a new layout, not
        // updateTransform.
        this.centerPoint = centerPoint;
        updateLayout();
    }

    // Note: the given point is shifted in place to be relative to centerPoint.
    public Point rotatePoint(Point centerPoint, Point point, float rotation) {
        // Finds the point's polar angle about centerPoint in [0, 2π) from +x toward +y, adds
        // rotation in degrees, and converts back with rounding. Example: center (50,25), point
        // (100,25), rotation 90: r is 50, the angle 0 becomes π/2, giving (50,75).
        point.x -= centerPoint.x;
        point.y -= centerPoint.y;
        int x = point.x;
        int y = point.y;
        double theta = 0;
        Point rectPoint = new Point();
        double r = Math.sqrt(x * x + y * y);
        // A point on the center returns the centerPoint object itself.
        if (x == 0 && y == 0)
            return centerPoint;
        if (x >= 0 && y >= 0)
            theta = Math.asin(y / r);
        if (x < 0 && y >= 0)
            theta = Math.PI / 2 + Math.asin(Math.abs(x) / r);
        // For (-1,-1), the angle is π + π/4 = 5π/4.
        if (x < 0 && y < 0)
            theta = Math.PI + Math.asin(Math.abs(y) / r);
        if (x >= 0 && y < 0)
            theta = Math.PI + Math.PI / 2 + Math.asin(x / r);
        theta = degreesToRadians(radiansToDegrees(theta) + rotation);
        rectPoint.x = (int) Math.round(r * Math.cos(theta));
        rectPoint.y = (int) Math.round(r * Math.sin(theta));
        rectPoint.x += centerPoint.x;
        rectPoint.y += centerPoint.y;
        return rectPoint;
    }

    public double radiansToDegrees(double radians) {
        return radians * 180 / Math.PI;
    }

    public double degreesToRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    public void updateCorners(int left, int top, int right, int bottom, float rotation) {
        // The rectangle is rotated about its own center. The min and max of the corners give the
        // bounds, and the corners are shifted so the bounding box starts at the icon margin.
        // Example: 100x50 at 90° gives corners (75,-25), (75,75), (25,75), (25,-25), bounds
        // 50x100, and offset (-25,25).
        Point topLeft = new Point(left, top);
        Point topRight = new Point(right, top);
        Point bottomRight = new Point(right, bottom);
        Point bottomLeft = new Point(left, bottom);
        Point centerPoint = new Point((left + right) / 2, (top + bottom) / 2);
        this.topLeft = rotatePoint(centerPoint, topLeft, rotation);
        this.topRight = rotatePoint(centerPoint, topRight, rotation);
        this.bottomRight = rotatePoint(centerPoint, bottomRight, rotation);
        this.bottomLeft = rotatePoint(centerPoint, bottomLeft, rotation);
        // Starts as the largest x; the smallest is then subtracted.
        int width = this.topLeft.x;
        int min = this.topLeft.x;
        if (this.topRight.x > width)
            width = this.topRight.x;
        if (this.bottomRight.x > width)
            width = this.bottomRight.x;
        if (this.bottomLeft.x > width)
            width = this.bottomLeft.x;
        if (this.topRight.x < min)
            min = this.topRight.x;
        if (this.bottomRight.x < min)
            min = this.bottomRight.x;
        if (this.bottomLeft.x < min)
            min = this.bottomLeft.x;
        width -= min;
        int height = this.topLeft.y;
        int min2 = this.topLeft.y;
        if (this.topRight.y > height)
            height = this.topRight.y;
        if (this.bottomRight.y > height)
            height = this.bottomRight.y;
        if (this.bottomLeft.y > height)
            height = this.bottomLeft.y;
        if (this.topRight.y < min2)
            min2 = this.topRight.y;
        if (this.bottomRight.y < min2)
            min2 = this.bottomRight.y;
        if (this.bottomLeft.y < min2)
            min2 = this.bottomLeft.y;
        height -= min2;
        // The diagonals cross at the rotated center, taken from the rounded corners.
        Point rotatedCenterPoint = intersectLines(this.bottomLeft, this.topRight, this.topLeft, this.bottomRight);
        this.offsetX = width / 2 - rotatedCenterPoint.x;
        this.offsetY = height / 2 - rotatedCenterPoint.y;
        this.topLeft.x += this.offsetX + this.halfIconWidth;
        this.topRight.x += this.offsetX + this.halfIconWidth;
        this.bottomRight.x += this.offsetX + this.halfIconWidth;
        this.bottomLeft.x += this.offsetX + this.halfIconWidth;
        this.topLeft.y += this.offsetY + this.halfIconHeight;
        this.topRight.y += this.offsetY + this.halfIconHeight;
        this.bottomRight.y += this.offsetY + this.halfIconHeight;
        this.bottomLeft.y += this.offsetY + this.halfIconHeight;
        this.boundsWidth = width;
        this.boundsHeight = height;
        this.deletePoint = this.topLeft;
        this.controlPoint = this.bottomRight;
    }

    public Point intersectLines(Point point1, Point point2, Point point3, Point point4) {
        // The crossing is point3 plus slop/denom times (point4 - point3), truncated to int. denom
        // is zero for parallel lines; a non-empty rectangle's diagonals are not parallel.
        Point crossPoint = new Point(0, 0);
        double slop = (point2.y - point1.y) * (point1.x - point3.x) - (point2.x - point1.x) * (point1.y - point3.y);
        double denom = (point2.y - point1.y) * (point4.x - point3.x) - (point2.x - point1.x) * (point4.y - point3.y);
        crossPoint.x = (int) ((double) point3.x + (double) (point4.x - point3.x) * slop / denom);
        crossPoint.y = (int) ((double) point3.y + slop * (double) (point4.y - point3.y) / denom);
        return crossPoint;
    }

    // Returns 1 for the delete icon, 2 for the control icon, 3 for the flip icon, 0 otherwise.
    public int hitTest(float x, float y) {
        // Each icon is hit within a circle of radius halfIconWidth around its corner, in
        // view-local coordinates. The checks run delete, control, flip, so an overlap goes to the
        // earlier icon. The flip and delete corners are tested regardless of hasFlip and
        // canDelete.
        int mx = (int) x;
        int my = (int) y;
        int d1 = (mx - this.deletePoint.x) * (mx - this.deletePoint.x) + (my - this.deletePoint.y) * (my - this.deletePoint.y);
        int d2 = (mx - this.controlPoint.x) * (mx - this.controlPoint.x) + (my - this.controlPoint.y) * (my - this.controlPoint.y);
        int d3 = (mx - this.topRight.x) * (mx - this.topRight.x) + (my - this.topRight.y) * (my - this.topRight.y);
        if (d1 < this.halfIconWidth * this.halfIconWidth)
            return 1;
        if (d2 < this.halfIconWidth * this.halfIconWidth)
            return 2;
        if (d3 < this.halfIconWidth * this.halfIconWidth)
            return 3;
        return 0;
    }

    public boolean isInsideImage(float touchX, float touchY, Bitmap bitmap) {
        boolean result = true;
        // The bitmap's corners (0,0), (0,h), (w,h), (w,0) are mapped through this view's matrix.
        // For each edge, a touch with a positive cross product lies outside; a touch on an edge
        // counts as inside. Example with an identity matrix and a 100x50 bitmap: (10,10) gives
        // -500, -4000, -4500 and -1000, so it is inside; (-5,10) gives 250 on the first edge.
        float[] src = new float[8];
        src[0] = 0.0f;
        src[1] = 0.0f;
        src[2] = 0.0f;
        src[3] = bitmap.getHeight();
        src[4] = bitmap.getWidth();
        src[5] = bitmap.getHeight();
        src[6] = bitmap.getWidth();
        src[7] = 0.0f;
        matrix.mapPoints(src);
        // For i = 3, the % 8 wraps the next point back to the first corner.
        for (int i = 0; i < 4; i++) {
            float A = -(src[(i * 2 + 3) % 8] - src[i * 2 + 1]);
            float B = src[(i + 1) * 2 % 8] - src[i * 2];
            float C = -(A * src[i * 2] + B * src[i * 2 + 1]);
            if ((A * touchX + B * touchY + C) > 0) {
                result = false;
                break;
            }
        }
        return result;
    }

    public void setShowControls(boolean showControls) {
        // Redrawing makes the outline and icons appear or vanish.
        this.showControls = showControls;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Becomes 1 when the down lands on any icon, since icons reach beyond the image.
        int softwareInput;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // lastPoint is stored in parent coordinates; downPoint is stored in view-local
                // ones.
                this.lastPoint.set(event.getX() + layoutLeft, event.getY() + layoutTop);
                this.downPoint.x = event.getX();
                this.downPoint.y = event.getY();
                boolean isInsideImage = isInsideImage(this.downPoint.x, this.downPoint.y, this.bitmap);
                softwareInput = 0;
                switch (hitTest(downPoint.x, downPoint.y)) {
                    case 0:
                        this.dragMode = 1;
                        break;
                    case 1:
                        this.dragMode = 5;
                        softwareInput = 1;
                        break;
                    case 2:
                        this.dragMode = 4;
                        softwareInput = 1;
                        break;
                    case 3:
                        this.dragMode = 7;
                        softwareInput = 1;
                        break;
                }
                if (isInsideImage) {
                    if (!this.showControls) {
                        this.dragging = true;
                        bringToFront();
                        requestLayout();
                        Message message = handler.obtainMessage();
                        message.what = 2;
                        // The tag must be an Integer: a null or any other type throws here.
                        message.arg1 = (Integer) getTag();
                        message.obj = mode;
                        handler.sendMessage(message);
                    }
                } else {
                    // Outside the image and off every icon, what=3 is reported. Returning false
                    // means Android sends this view no further events of this gesture.
                    if (softwareInput == 0) {
                        Message message = handler.obtainMessage();
                        message.what = 3;
                        message.arg1 = (Integer) getTag();
                        message.obj = mode;
                        handler.sendMessage(message);
                        this.dragMode = 0;
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a second finger ends the current handle action or drag.
                this.dragMode = 0;
                break;
            case MotionEvent.ACTION_UP:
                // The branches test dragMode from the down, so a release away from the icon still
                // counts. what=4 asks for deletion.
                if (this.dragMode == 5 && this.showControls && canDelete) {
                    Message message = handler.obtainMessage();
                    message.what = 4;
                    message.arg1 = (Integer) getTag();
                    message.obj = mode;
                    handler.sendMessage(message);
                } else if (showControls && !canDrag && dragMode == 1 && !dragging && canTap) {
                    Message message = handler.obtainMessage();
                    message.what = 5;
                    message.arg1 = (Integer) getTag();
                    message.obj = mode;
                    handler.sendMessage(message);
                } else if (showControls && canDrag && dragMode == 4 && !dragging && canTap) {
                    Message message = handler.obtainMessage();
                    message.what = 19;
                    message.arg1 = (Integer) getTag();
                    message.obj = mode;
                    handler.sendMessage(message);
                } else if (showControls && hasFlip && dragMode == 7 && !dragging) {
                    Message message = handler.obtainMessage();
                    message.what = 22;
                    message.arg1 = (Integer) getTag();
                    message.obj = mode;
                    handler.sendMessage(message);
                }
                this.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.dragMode == 4 && this.showControls && this.canRotate) {
                    this.movePoint.set(event.getX() + layoutLeft, event.getY() + layoutTop);
                    float imageRadiusLen = (float) Math.sqrt((bitmap.getWidth() * bitmap.getWidth() + bitmap.getHeight() * bitmap.getHeight()) / 4f);
                    float movePointRadiusLen = (float) Math.sqrt(((movePoint.x - centerPoint.x) * (movePoint.x - centerPoint.x) + (movePoint.y - centerPoint.y)
                            * (movePoint.y - centerPoint.y)));
                    // Scale follows the finger: its distance from the center over the unscaled
                    // half-diagonal, so 150 over 100 gives 1.5.
                    float scaleToMove = movePointRadiusLen / imageRadiusLen;
                    double lastDistance = distance(lastPoint.x, lastPoint.y, centerPoint.x, centerPoint.y);
                    double moveLeapDistance = distance(movePoint.x, movePoint.y, lastPoint.x, lastPoint.y);
                    double moveDistance = distance(movePoint.x, movePoint.y, centerPoint.x, centerPoint.y);
                    // Law of cosines for the angle between the last and current finger vectors
                    // from the center.
                    double cosfi = (lastDistance * lastDistance + moveDistance * moveDistance - moveLeapDistance * moveLeapDistance)
                            / (2 * lastDistance * moveDistance);
                    // Rounding can push the value past 1, where acos would return NaN.
                    if (cosfi > 1)
                        cosfi = 1;
                    float diff = (float) (Math.acos(cosfi) / Math.PI * 180);
                    float lastPointX = lastPoint.x - centerPoint.x;
                    float movePointX = movePoint.x - centerPoint.x;
                    float lastPointY = lastPoint.y - centerPoint.y;
                    float movePointY = movePoint.y - centerPoint.y;
                    // The sign of diff comes from the vectors' slopes, with quadrant exceptions. A
                    // move from (1,0) to (1,1) relative to the center keeps diff positive
                    // (clockwise on screen); a move from (1,1) to (1,0) takes the last branch and
                    // is negated.
                    if (lastPointX == 0) {
                        if (movePointX > 0 && lastPointY >= 0 && movePointY >= 0)
                            diff = -diff;
                        else if (movePointX < 0 && lastPointY < 0 && movePointY < 0)
                            diff = -diff;
                    } else if (movePointX == 0) {
                        if (lastPointX < 0 && lastPointY >= 0 && movePointY >= 0)
                            diff = -diff;
                        else if (lastPointX > 0 && lastPointY < 0 && movePointY < 0)
                            diff = -diff;
                    } else if (lastPointX != 0 && movePointX != 0 && ((lastPointY / lastPointX) < (movePointY / movePointX))) {
                        if (lastPointX < 0 && movePointX > 0 && lastPointY >= 0 && movePointY >= 0)
                            diff = -diff;
                        else if (movePointX < 0 && lastPointX > 0 && lastPointY < 0 && movePointY < 0)
                            diff = -diff;
                    } else if (!(movePointX < 0 && lastPointX > 0 && lastPointY >= 0 && movePointY >= 0)
                            && !(movePointX > 0 && lastPointX < 0 && lastPointY < 0 && movePointY < 0))
                        diff = -diff;
                    lastPoint.x = movePoint.x;
                    lastPoint.y = movePoint.y;
                    float destScale = computeScaleFor(imageRadiusLen);
                    // Clamps the scale to [computeScaleFor, maxScale].
                    if (!(scaleToMove < destScale))
                        if (scaleToMove >= maxScale)
                            destScale = maxScale;
                        else
                            destScale = scaleToMove;
                    this.currentScale = destScale;
                    updateTransform(centerPoint, rotation + diff, destScale);
                }
                PointF moveToPointF = new PointF();
                moveToPointF.x = event.getX();
                moveToPointF.y = event.getY();
                // True once the finger has moved more than 20 px on either axis; after that,
                // dragging alone keeps the drag going.
                Boolean isNear = isNear(downPoint, moveToPointF);
                if (dragMode == 1 && showControls && (isNear || this.dragging) && canMove) {
                    this.dragging = true;
                    this.movePoint.set(event.getX() + layoutLeft, event.getY() + layoutTop);
                    // Shifts the shared center by the finger's delta in parent coordinates.
                    this.centerPoint.x += (movePoint.x - lastPoint.x);
                    this.centerPoint.y += (movePoint.y - lastPoint.y);
                    this.lastPoint.x = movePoint.x;
                    this.lastPoint.y = movePoint.y;
                    setCPoint(centerPoint);
                }
                break;
        }
        // Consuming every event the view did not reject on down keeps the gesture coming here.
        return true;
    }

    public Boolean isNear(PointF point, PointF movePoint) {
        // Returns true when the points are more than 20 apart on either axis: (0,0) and (21,0)
        // give true, (0,0) and (20,20) give false.
        float threshold = 20f;
        float xOffset = Math.abs(movePoint.x - point.x);
        float yOffset = Math.abs(movePoint.y - point.y);
        if (xOffset > threshold || yOffset > threshold)
            return Boolean.valueOf(true);
        return Boolean.valueOf(false);
    }
    /**
     * This method calculates the distance between given two points.
     *
     * @param xFirstPoint
     *            first point's x coordination.
     * @param yFirstPoint
     *            first point's y coordination.
     * @param xSecondPoint
     *            second point's x coordination.
     * @param ySecondPoint
     *            second point's y coordination.
     * @return real distance value.
     */
    public double distance(float xFirstPoint, float yFirstPoint, float xSecondPoint, float ySecondPoint) {
        return Math.sqrt((xFirstPoint - xSecondPoint) * (xFirstPoint - xSecondPoint) + (yFirstPoint - ySecondPoint)
                * (yFirstPoint - ySecondPoint));
    }
}
