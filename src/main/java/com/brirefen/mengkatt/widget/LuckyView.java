/*
 * Draws a 12-cell prize ring around a central start button on a SurfaceView and moves a highlight
 * around it on its own thread. A touch-up inside the button first passes login, running, data and
 * credit checks. It then sends a lottery request and calls setRunning(true), which starts the draw
 * thread. drawFrame advances step once per frame and sleeps delayMillis between frames. If
 * decelerating is set, frames slow from the fifth loop and checkStop ends the spin when the
 * highlight reaches selectImgItem in the sixth loop; otherwise the spin ends after 120 steps.
 * Outcomes leave as handler messages 0 and 1.
 */
package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.PrizeList;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.http.HttpRequests;

import java.util.ArrayList;

/**
 * 九宫格抽奖
 */
public class LuckyView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    Context context;
    /**
     * Receives what=0 when a decelerating spin stops on its target, and what=1 when a spin ends
     * after 120 steps without deceleration.
     */
    Handler handler;
    private Canvas canvas;

    /**
     * Side of one square cell in pixels: the measured size less padding, divided by four.
     */
    private int cellSize;
    /**
     * Offset added to step to pick the highlighted cell; startSpin folds the previous step into
     * it, so each spin continues from where the last one stopped.
     */
    private int position;
    int cellsPerSide;// 沿正方形一侧的单元数，供下面代码计算使用
    private int padding;// 存放正方形的边界
    /**
     * Number of ring cells; the ring length used in drawFrame and checkStop is the literal 12, not
     * this field.
     */
    int cellCount;

    /**
     * 当前选中的格子
     */
    int selectImgItem;
    /**
     * Loops before stopping is allowed: the delay grows once step / 12 exceeds loopsBeforeSlow - 2
     * (step 48 with the default 5), and checkStop acts only while step / 12 equals it.
     */
    private int loopsBeforeSlow;
    /**
     * Frames drawn in the current spin; startSpin and onMeasure reset it to 0.
     */
    int step;
    /**
     * Sleep between frames; startSpin sets it to 50 ms, and it only grows while decelerating.
     */
    private long delayMillis;
    private int size;
    /**
     * Numerator of the per-frame delay increase in drawFrame.
     */
    private int accelerateFactor;

    /**
     * drawIndex画板索引 ;decelerating减速状态标识;dataReady数据准备标识
     */
    int drawIndex;
    /**
     * True makes drawFrame slow down and stop at selectImgItem; false ends the spin after 120
     * steps. startSpin resets it to false.
     */
    Boolean decelerating;
    /**
     * Touches on the button are refused with a loading toast until this is true.
     */
    Boolean dataReady;

    /**
     * running运行状态，true为运行，false为停止
     */
    private volatile boolean running;

    /**
     * 中心抽奖按钮区域
     */
    private RectF luckyBtnRect;
    /**
     * Told to initDisplayInfo when the button is touched by a user with a negative id.
     */
    LuckyDrawListener finishCallback;
    /**
     * Each startSpin replaces this with a new thread; a thread leaves its loop as soon as it sees
     * running as false.
     */
    private Thread spinThread;// 绘图的线程
    private SurfaceHolder holder; // holder:画板

    PrefsManager config = PrefsManager.getInstance();

    /**
     * checkStop sends its stop message only when this is non-null.
     */
    ArrayList<PrizeList> prizeList;

    /**
     * bitmaps存放所有产品的bitmap
     */
    Bitmap[] bitmaps;

    /**
     * getIsToDraw requires the score to exceed this value, not just equal it.
     */
    int drawCost = 1000;//抽奖所需积分
    /**
     * 圆角的半径
     */
    int cornerRadius = DisplayUtils.dpToPx(10);

    public LuckyDrawListener getIfinish() {
        return finishCallback;
    }

    public void setIfinish(LuckyDrawListener finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * 在代码里面new一个视图时，会用到这个方法，不太可能用到，这里忽略
     */
    public LuckyView(Context context) {
        super(context);
        cellCount = 12;// 一共的格子数
        padding = 5;// 一共的边界

        /**
         * selectImgItem当前选中的格子
         */
        selectImgItem = -1;
        loopsBeforeSlow = 5;// 定义转几圈后要开始减速
        step = 0;// 已转动的步数
        delayMillis = 50;// 延时时间
        accelerateFactor = 700;// 定义速度的快慢
        drawIndex = 0;// 定义画板索引
        decelerating = false;// 定义是否减速为false
        dataReady = false;// 定义数据是否准备好为false
        handler = new LuckyHandler(this);
        this.context = context;
    }

    public LuckyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellCount = 12;
        padding = 5;
        selectImgItem = -1;
        loopsBeforeSlow = 5;
        step = 0;
        delayMillis = 50;
        accelerateFactor = 700;
        drawIndex = 0;
        decelerating = false;
        dataReady = false;
        handler = new LuckyHandler(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        // Registering as the holder's callback is what triggers surfaceCreated, which requests the
        // prizes and paints the first frame.
        holder = this.getHolder();
        holder.addCallback(this);

        this.context = context;
        // Starts with one placeholder bitmap per cell; drawCells reads entries 0 to 11 clockwise
        // from the top-left cell and skips null entries.
        bitmaps = new Bitmap[cellCount];
        for (int i = 0; i < bitmaps.length; i++) {
            bitmaps[i] = BitmapFactory.decodeResource(getResources(), R.drawable.download_jigsaw_puzzle_default);//设置默认图
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is forced square, using the smaller of the two measured sides.
        size = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
        //给定想要显示的图案的个数
        cellCount = 12;// 设置图案的数量
        padding = 5;// 设置边界尺寸
        // Each re-measure resets position and step, so the highlight restarts from cell 0.
        position = 0;
        step = 0;
        // Four cells per grid side: with size 805 and padding 5, cellSize = 800 / 4 = 200.
        cellSize = (size - padding) / ((cellCount + 4) / 4);// 设置图片大小
        cellsPerSide = ((cellCount + 4) / 4) - 1;// 沿正方形一侧的单元数（供下面代码计算使用）
        // The button covers the inner 2-by-2 block: with cellSize 200 and padding 5 it spans 205
        // to 600 on both axes.
        luckyBtnRect = new RectF(cellSize + padding, cellSize + padding,
                cellsPerSide * cellSize, cellsPerSide * cellSize);// 中心Rect区域
        setMeasuredDimension(size, size);

    }

    /**
     * 绘制一帧转动画面
     */
    public void drawFrame() {
        // lockCanvas returns null while the surface is not ready; then nothing is drawn, step does
        // not advance, and run simply calls again.
        canvas = holder.lockCanvas();
        if (canvas != null) {
            drawBackground();// 先画出背景，颜色自行调整
            drawCells();// 调用下面的方法，进行具体绘制
            drawCenterImage();
            // step advances before the highlight is drawn, so the first frame of a spin lights the
            // cell after the one where the last spin stopped.
            step++;
            highlightCell((step + position) % 12);// 高亮当前转到的格子
            holder.unlockCanvasAndPost(canvas);
            // Sleeping on the draw thread sets the pace: 50 ms gives about 20 frames per second at
            // the start of a spin.
            try {
                // 每画一帧暂停delayMillis毫秒
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (decelerating) {
                if (step / 12 > (loopsBeforeSlow - 2)) {
                    // Integer math: the delay grows by accelerateFactor over the distance from
                    // position % 12 to the target plus 12, so position 0 and target 5 add 700 / 17
                    // = 41 ms per frame.
                    delayMillis += (long) (accelerateFactor / (Math.abs(position % 12 - selectImgItem) + 12));
                }
                checkStop(loopsBeforeSlow, selectImgItem);
            } else if (!decelerating && step > 120) {
                drawBoard();
                Message message = this.handler.obtainMessage();
                message.what = 1;
                this.handler.sendMessage(message);
                this.setRunning(false);
            }
        }
    }

    /**
     * 绘制转盘
     */
    final void drawBoard() {
        // Same drawing as a frame, but with no highlight and no change to step.
        canvas = holder.lockCanvas();
        if (canvas != null) {
            drawBackground();// 先画出背景，颜色自行调整
            drawCells();// 调用下面的方法，进行具体绘制
            drawCenterImage();
            holder.unlockCanvasAndPost(canvas);
        }
    }

    public void setDrawCost(int drawCost) {
        this.drawCost = drawCost;
    }

    /**
     * 判断是否抽奖
     */
    public boolean getIsToDraw() {

        // Either a free draw or enough score is required: with no draws left and the default cost,
        // a score of 1000 is refused and 1001 is allowed.
        int times = BaseApplication.baseInstance().mUser.getDrawTimes();
        int score = BaseApplication.baseInstance().mUser.getUserScore();
        return times > 0 || score > drawCost;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches inside the center button are handled here; all others fall through to the
        // default handling.
        if (luckyBtnRect.contains(event.getX(), event.getY())) {
            // A negative user id stops any running spin, calls initDisplayInfo on the callback and
            // shows the login toast.
            if (BaseApplication.baseInstance().mUser.getUserId() < 0) {
                if (this.running) {
                    this.setRunning(false);
                }
                if (this.finishCallback != null) {
                    this.finishCallback.initDisplayInfo();
                }
                ToastHelper.getInstance(context).show(
                        getResources().getString(R.string.please_login),
                        Toast.LENGTH_SHORT);
                // Returning false on ACTION_DOWN keeps the rest of that gesture from reaching this
                // view.
                return false;
            } else {
                // These checks run for every event inside the button, so a refusal toast already
                // appears when the finger goes down.
                if (running) {
                    ToastHelper.getInstance(context)
                            .show(context.getString(R.string.luck_draw_running),
                                    Toast.LENGTH_SHORT);

                    return false;
                }
                if (!this.dataReady) {
                    ToastHelper.getInstance(context).show(context.getString(R.string.loading_later), Toast.LENGTH_SHORT);
                    return false;
                }
                if (!getIsToDraw()) {
                    ToastHelper.getInstance(context).show(context.getString(R.string.unable_luck_draw), Toast.LENGTH_SHORT);

                    return false;
                }
                //手指抬起后开始抽奖
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The request is sent and the spin starts at once, so the animation runs while
                    // the reply is still pending.
                    new HttpRequests(new PrizeResultCallback(this)).clientLotteryDraw(BaseApplication.baseInstance().mUser.getUserId()
                            + "");

                    setRunning(true);
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 重置状态并启动绘图线程
     */
    private void startSpin() {
        // Folding step into position keeps the ring where it stopped: a spin that stopped at step
        // 65 from position 0 ended on cell 5, and the next spin, with position 65, first lights 66
        // % 12 = 6.
        this.position = this.step + this.position;
        this.step = 0;
        this.delayMillis = 50;
        // Clearing the target and the deceleration flag means a new spin ends after 120 steps
        // unless they are set again.
        this.selectImgItem = -1;
        this.decelerating = false;
        // A new thread is started on every call; if running is already false, it exits without
        // drawing.
        this.spinThread = new Thread(this);
        this.spinThread.start();
    }

    /**
     * 确定转哪个位置的时候停
     */
    private void checkStop(int loopsBeforeSlow, int selectImgItem) {

        // A stop can only happen while step / 12 equals loopsBeforeSlow (steps 60 to 71 with the
        // default 5), and only once a target has been set and the highlighted cell matches it.
        if (step / 12 == loopsBeforeSlow) {
            if (selectImgItem != -1) {

                if ((step + position) % 12 == selectImgItem) {
                    // Clearing running ends the loop in run after this frame; unlike the 120-step
                    // path, startSpin is not called here.
                    this.running = false;
                    if (this.prizeList != null) {
                        Message message = this.handler.obtainMessage();
                        message.what = 0;
                        this.handler.sendMessage(message);
                    }
                }
            }
        }
    }

    @Override
    public void run() {

        // running is volatile, so this loop sees writes made on the UI thread.
        while (running) {
            drawFrame();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // The prize list is requested first, then the board is painted with the bitmaps held at
        // that moment.
        this.getBitMap();
        drawInitialFrame();
    }

    /**
     * 加载界面初始化
     */
    final void drawInitialFrame() {
        canvas = holder.lockCanvas();
        if (canvas != null) {
            drawBackground();// 先画出背景，颜色自行调整
            drawCells();// 调用下面的方法，进行具体绘制
            drawCenterImage();
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Ends the draw loop so that no further frames target a surface that is going away.
        this.running = false;
    }

    /**
     * 画盒子和内部的图片
     */
    private void drawCells() {
        // Walks the ring clockwise: i is the side (top left-to-right, right top-to-bottom, bottom
        // right-to-left, left bottom-to-top), j the cell along it, and side i uses bitmaps i*3 to
        // i*3+2.
        for (int i = 0; i < cellsPerSide + 1; i++) {
            for (int j = 0; j < cellsPerSide; j++) {
                switch (i) {
                    case 0:
                        // Each rect starts padding in from its cell's left and top but ends on the
                        // cell line, which leaves a padding-wide gap between cells.
                        Rect rect1 = new Rect(j * cellSize + padding, padding,
                                (j + 1) * cellSize, cellSize);

                        if (bitmaps[j] != null) {
                            canvas.drawBitmap(bitmaps[j], null, rect1, null);
                        }

                        break;
                    case 1:
                        Rect rect2 = new Rect(cellsPerSide * cellSize + padding,
                                j * cellSize + padding, (cellsPerSide + 1) * cellSize,
                                (j + 1) * cellSize);
                        if (bitmaps[cellsPerSide + j] != null) {
                            canvas.drawBitmap(bitmaps[cellsPerSide + j], null, rect2,
                                    null);
                        }
                        break;
                    case 2:
                        Rect rect3 = new Rect((cellsPerSide - j) * cellSize + padding,
                                cellsPerSide * cellSize + padding, (cellsPerSide - j + 1)
                                * cellSize, (cellsPerSide + 1) * cellSize);
                        if (bitmaps[cellsPerSide * 2 + j] != null) {
                            canvas.drawBitmap(bitmaps[cellsPerSide * 2 + j], null, rect3,
                                    null);
                        }

                        break;

                    case 3:
                        Rect rect4 = new Rect(padding, (cellsPerSide - j) * cellSize
                                + padding, cellSize, (cellsPerSide - j + 1) * cellSize);
                        if (bitmaps[cellsPerSide * 3 + j] != null) {
                            canvas.drawBitmap(bitmaps[cellsPerSide * 3 + j], null, rect4,
                                    null);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 转盘中央的图片
     */
    private void drawCenterImage() {
        canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable
                .start_lucky_img), null, luckyBtnRect, null);
    }

    /**
     * 转动位置
     */
    private void highlightCell(int cellNumber) {
        // Uses the same side-and-offset layout as drawCells: cell 7 falls on side 2 with j = 1,
        // which is column 2 of the bottom row.
        int j = cellNumber % cellsPerSide;

        if (cellNumber < cellsPerSide) {
            Rect rectHighlight = new Rect(j * cellSize + this.padding,
                    this.padding, (j + 1) * cellSize, cellSize);
            canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.lucky_select_bg), null, rectHighlight, null);
        } else if (cellNumber < cellsPerSide * 2) {
            Rect rectHighlight = new Rect(cellsPerSide * cellSize
                    + this.padding, j * cellSize + this.padding,
                    (cellsPerSide + 1) * cellSize, (j + 1) * cellSize);
            canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.lucky_select_bg), null, rectHighlight, null);
        } else if (cellNumber < cellsPerSide * 3) {
            Rect rectHighlight = new Rect((cellsPerSide - j) * cellSize
                    + this.padding, cellsPerSide * cellSize + this.padding,
                    (cellsPerSide - j + 1) * cellSize, (cellsPerSide + 1)
                    * cellSize);
            canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.lucky_select_bg), null, rectHighlight, null);
        } else if (cellNumber < cellsPerSide * 4) {
            Rect rectHighlight = new Rect(this.padding, (cellsPerSide - j)
                    * cellSize + this.padding, cellSize, (cellsPerSide - j + 1)
                    * cellSize);

            canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.lucky_select_bg), null, rectHighlight, null);
        }

    }

    /**
     * 抽奖界面背景图
     */
    private void drawBackground() {
        // Paints a solid fill over the whole view, then a full-size rounded rectangle both filled
        // and outlined, with the outline a third of cornerRadius wide (integer division).
        canvas.drawColor(getResources().getColor(R.color.red_fea4b8));
        //最外层圈的背景
        Paint paintOutBg = new Paint();
        paintOutBg.setAntiAlias(true);
        paintOutBg.setColor(getResources().getColor(R.color.brown_532929));//深色颜色
        paintOutBg.setStyle(Paint.Style.FILL);//绘制的样式，填充

        RectF roundRect2 = new RectF();
        roundRect2.left = 0;
        roundRect2.top = 0;
        roundRect2.right = getWidth();
        roundRect2.bottom = getHeight();
        canvas.drawRoundRect(roundRect2, cornerRadius, cornerRadius, paintOutBg);

        //最外层圈的描边
        Paint paintOutStroke = new Paint();
        paintOutStroke.setAntiAlias(true);
        paintOutStroke.setColor(getResources().getColor(R.color.yellow_fde3d3));//浅色颜色
        paintOutStroke.setStrokeWidth(cornerRadius / 3);
        paintOutStroke.setStyle(Paint.Style.STROKE);//绘制的样式，描边
        RectF roundRect1 = new RectF();
        roundRect1.left = 0;
        roundRect1.top = 0;
        roundRect1.right = getWidth();
        roundRect1.bottom = getHeight();
        canvas.drawRoundRect(roundRect1, cornerRadius, cornerRadius, paintOutStroke);

    }

    /**
     * @param running The running to set.
     */
    public void setRunning(boolean running) {
        this.running = running;
        //设置状态之后，根据当前的位置和点击的不同状态而变化
        this.startSpin();
        // Every call, false included, runs startSpin after setting running. This resets step,
        // delay and target and starts a new draw thread, which loops only while running is true.
    }

    public int getSelectImgItem() {
        return selectImgItem;
    }

    public void setSelectImgItem(int selectImgItem) {
        this.selectImgItem = selectImgItem;
    }

    public RectF getLuckyBtnRect() {
        return luckyBtnRect;
    }

    /**
     * Returns the square side chosen in onMeasure, or 0 before the view is measured.
     */
    public int getWidthOrHeight() {

        return size;
    }

    /**
     * Returns the cell side computed in onMeasure.
     */
    public int getTempLength() {

        return cellSize;
    }

    /**
     * Only sends the prize-list request, with a PrizeListCallback bound to this view; no bitmaps
     * are decoded here.
     */
    private void getBitMap() {

        PrizeListCallback luckyListCallback = new PrizeListCallback(this);
        new HttpRequests(luckyListCallback).clientQueryPrizeList();
    }

}
