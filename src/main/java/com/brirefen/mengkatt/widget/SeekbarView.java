/*
 * Draws a five-stop slider: a line across the padded width with growing circles at each quarter,
 * plus a translucent thumb snapped to one stop. onMeasure computes the stop spacing, and draw
 * rebuilds the touch boxes on every pass. onTouchEvent snaps the thumb on a press inside a stop's
 * box, or while moving to the stop nearest the finger. Each snap reports progress in steps of 20,
 * from 0 to 80, to the SeekbarListener.
 */
package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.util.DisplayUtils;

public class SeekbarView extends View {

    private SeekbarListener changeListener;

    int viewWidth, viewHeight;

    private float touchX;
    private float touchY;
    private float moveX;
    private float moveY;

    private Paint paint;//画笔

    int trackLength;
    int stepWidth;
    int centerY;
    private int progress = 0;
    float thumbX = 0f + getPaddingLeft();
    /**
     * Filled in draw with a 60-pixel box around each stop; presses are tested against these boxes.
     */
    RectF[] thumbRects = new RectF[5];

    Context context;

    public SeekbarView(Context context) {

        super(context);
        this.context = context;
        this.paint = new Paint();
    }

    public SeekbarView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        this.paint = new Paint();
    }

    public SeekbarView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.context = context;
        this.paint = new Paint();
    }

    public SeekbarListener getChangeListener() {

        return changeListener;
    }

    public void setChangeListener(SeekbarListener changeListener) {

        this.changeListener = changeListener;
    }

    @Override
    public void draw(Canvas canvas) {

        super.draw(canvas);
        // Resetting clears the thumb's color and alpha from the previous pass before the track is
        // painted.
        paint.reset();
        paint.setColor(context.getResources().getColor(R.color.white_6ca7e1));
        paint.setStrokeWidth(DisplayUtils.dpToPx(3));
        canvas.drawLine(getPaddingLeft(), centerY, viewWidth - getPaddingRight(), centerY, paint);
        for (int i = 0; i < 5; i++) {
            // Stop circles grow by 2 dp per stop, from a 4 dp to a 12 dp radius.
            canvas.drawCircle(stepWidth * i + getPaddingLeft(), centerY, DisplayUtils.dpToPx(4 + i * 2), paint);
            // Touch boxes are 60 pixels square in raw pixels, unlike the dp-based radii.
            thumbRects[i] = new RectF(stepWidth * i + getPaddingLeft() - 30, centerY - 30, stepWidth * i + getPaddingLeft() + 30, centerY + 30);
        }
        paint.setColor(context.getResources().getColor(R.color.light_white));
        // Alpha 200 of 255 leaves the thumb slightly see-through over the stop beneath it.
        paint.setAlpha(200);
        canvas.drawCircle(thumbX, centerY, DisplayUtils.dpToPx(12), paint);

    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        trackLength = viewWidth - getPaddingLeft() - getPaddingRight();
        // Example: width 420 with padding 10 on each side gives trackLength 400 and stops 100
        // apart at x = 10, 110, 210, 310 and 410.
        stepWidth = trackLength / 4;
        centerY = viewHeight / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        touchX = event.getX();
        touchY = event.getY();
        //当手指按下的时候
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press outside every box leaves the thumb where it was.
            for (int i = 0; i < 5; i++) {
                if (thumbRects[i].contains(touchX, touchY)) {
                    moveThumb(i);
                    break;
                }
            }
        }
        //当手指移动的时候
        if (MotionEvent.ACTION_MOVE == event.getAction()) {
            moveX = event.getX();
            moveY = event.getY();
            for (int i = 0; i < 5; i++) {
                // Picks the first stop whose midpoint bound lies right of the finger: with the
                // example spacing, x = 170 fails 60 and 160 and snaps to stop 2; past 460 nothing
                // changes.
                if (moveX < stepWidth*i + stepWidth * 0.5 + getPaddingLeft()) {
                    moveThumb(i);
                    break;
                }
            }
        }

        // Consuming every event, ACTION_DOWN included, keeps the move events of the gesture coming
        // to this view.
        return true;
    }


    /**
     * 移动滑块
     */
    private void moveThumb(int index) {
        // The listener is called before progress is stored, so getProgress inside the callback
        // still returns the old value.
        thumbX = stepWidth * index + getPaddingLeft();
        postInvalidate();
        if (changeListener != null) {
            changeListener.onProgressChanged(this, index * 20);
        }
        progress = index * 20;
    }

    /**
     * 获取滑块位置
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置滑块位置
     */
    public void setProgress(int position) {
        // Integer division snaps to the stop below: 50 moves the thumb to stop 2 and reports 40,
        // while progress keeps 50.
        int index = position / 20;
        thumbX = stepWidth * index + getPaddingLeft();
        postInvalidate();
        if (changeListener != null) {
            changeListener.onProgressChanged(this, index * 20);
        }
        this.progress = position;
    }
}
