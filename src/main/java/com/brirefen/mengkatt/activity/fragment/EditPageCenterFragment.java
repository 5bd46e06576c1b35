/*
 * Shows the editing result bitmap in the middle of the edit page, lets the user rotate or flip it
 * and place it in a photo frame, and keeps the sticker layer (chartletLayout) sized to the shown
 * picture. initImage takes the bitmap from editActivity.resultBitmap. rotate, setPhotoFrame and
 * layoutFrame replace currentBitmap and re-lay out editPageImage and photoFrameBg. cancelChoose
 * puts resultBitmap back, and sureChoose writes currentBitmap into it or reloads from it. The
 * flags fitToArea, rotated, frameApplied and frameConfirmed carry state between these calls and
 * decide which sizing path updateLayoutSize takes when it writes the layer size into
 * editActivity.offsetX/offsetY.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.chartlet.HSuperImageView;
import com.brirefen.mengkatt.chartlet.ChartletManager;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.BitmapCache;
import com.brirefen.mengkatt.util.BitmapDecoder;
import com.brirefen.mengkatt.util.CipherUtils;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.ImageUtils;

public class EditPageCenterFragment extends BaseFragement {
    /**
     * Set to true only when a frame is confirmed in sureChoose(1); nothing in this class sets it
     * back.
     */
    public boolean frameChosen = false;
    // 编辑页图片显示区域
    public ImageView editPageImage;
    // 相框背景
    public ImageView photoFrameBg;
    /**
     * Sticker layer; it is hidden while a frame is previewed, and its size is set in
     * updateLayoutSize.
     */
    public RelativeLayout chartletLayout;
    public FrameLayout frameCutArea;
    /**
     * When set, updateLayoutSize re-centres its views and onDestroy empties its lists.
     */
    public ChartletManager chartletHolder;
    /** 操作图片时的触摸监听器 */
    com.brirefen.mengkatt.view.ZoomTouchListener touchHandler;
    EditActivity editActivity;
    /**
     * Working bitmap on screen. It can differ from editActivity.resultBitmap until sureChoose
     * copies it back or cancelChoose replaces it with resultBitmap.
     */
    Bitmap currentBitmap;
    /**
     * currentFrame is the frame most recently passed to setPhotoFrame. appliedFrame is the one
     * confirmed by sureChoose(1), and cancelChoose(1) restores it.
     */
    private PhotoFrameInfo currentFrame;
    private PhotoFrameInfo appliedFrame;
    /**
     * frameIndex is the type of the confirmed frame, passed back to setPhotoFrame on cancel.
     * frameType is the type of the pending frame.
     */
    public int frameIndex;
    private int frameType;
    /**
     * Picture area in screen pixels, computed by layoutFrame and handed to ZoomTouchListener as
     * its bounds.
     */
    int areaWidth, areaHeight;
    /** 图片适合显示区域 */
    boolean fitToArea;
    /**
     * Set by sureChoose(2). cancelChoose uses it together with rotated and a shown frame to keep
     * fitToArea false.
     */
    boolean frameApplied = false;
    /** 相框的设计宽高 */
    private int designWidth = 720, designHeight = 960;
    /** 图片是否被旋转 */
    boolean rotated = false;
    int margin = DisplayUtils.dpToPx(20);
    /**
     * Frame box: screen width minus the 20dp margin, with height 4/3 of that, rounded. For
     * example, 1080 px wide with a 60 px margin gives 1020x1360.
     */
    int frameWidth = Constant.DisplayInfo.widthPixels - margin;
    int frameHeight = Math.round(frameWidth / 3f * 4);
    /** 相框被确认 */
    private boolean frameConfirmed;
    /** 图片是否被改变 */
    public boolean imageChanged;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_page_center, null);
        editPageImage =
                (ImageView) view.findViewById(R.id.center_main_fragment_iv_edit_page_image);
        photoFrameBg = (ImageView) view.findViewById(R.id.center_main_fragment_iv_photo_frame_bg);
        chartletLayout =
                (RelativeLayout) view.findViewById(R.id.center_main_fragment_chartlet_layout);
        frameCutArea = (FrameLayout) view.findViewById(R.id.center_main_fragment_frame_cut_image_area);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化图片
        initImage();
        setupClickListener();
    }

    private void setupClickListener() {

        editPageImage.setOnClickListener(new CenterClickListener(this));
    }

    public void initImage() {
        // 获得结果图片
        editActivity = (EditActivity) getActivity();
        currentBitmap = editActivity.resultBitmap;
        editPageImage.setImageBitmap(currentBitmap);
        // 适合显示区域
        fitToArea = true;
        frameApplied = false;
        rotated = false;
        // The listener is registered so that sizes are measured after layout; before the first
        // layout the view's width and height are 0.
        addLayoutListener();
    }

    /**
     * Puts the cut area, image and frame views back to centred wrap-content, undoing the fixed
     * sizes and margins that layoutFrame sets.
     */
    public void resetLayoutParams() {
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) frameCutArea.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        frameCutArea.setLayoutParams(layoutParams);
        // 实际图片
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) editPageImage.getLayoutParams();
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        editPageImage.setLayoutParams(params);
        // 相框
        FrameLayout.LayoutParams layoutParams2 =
                (FrameLayout.LayoutParams) photoFrameBg.getLayoutParams();
        layoutParams2.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams2.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams2.gravity = Gravity.CENTER;
        photoFrameBg.setLayoutParams(layoutParams2);
    }

    private void addLayoutListener() {
        // Each call adds a new CenterLayoutListener to the view tree observer.
        editPageImage.getViewTreeObserver().addOnGlobalLayoutListener(new CenterLayoutListener(this));
    }

    /**
     * apply=true hides the stickers and lays the picture into the frame with dragging enabled.
     * apply=false shows the stickers, and disables dragging only when a touch handler exists and
     * no frame drawable is left.
     */
    public void showFrame(boolean apply, PhotoFrameInfo frame) {
        // 未指定宽高，调整到指定大小
        if (photoFrameBg.getWidth() != frameWidth && photoFrameBg.getHeight() != frameHeight) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoFrameBg.getLayoutParams();
            layoutParams.width = frameWidth;
            layoutParams.height = frameHeight;
            photoFrameBg.setLayoutParams(layoutParams);
        }

        // 显示相框
        if (apply) {
            setChartletVisible(false);
            layoutFrame(frame, false, apply);
        } else {
            // 还原相框
            if (touchHandler != null && photoFrameBg.getDrawable() == null) {
                touchHandler.setEnabled(apply);
            }

            setChartletVisible(true);
        }
    }

    /**
     * 更改图片在相框中的位置和大小
     * @param photoFrame 相框
     */
    private void layoutFrame(PhotoFrameInfo photoFrame, boolean isRotate, boolean showBg) {
        // Area size and padding are in frame-design pixels. An area of 0 on either side means the
        // picture fills the whole frame box.
        areaWidth = photoFrame.getAreaWidth();
        areaHeight = photoFrame.getAreaHeight();
        int topDistance = photoFrame.getTopPaddingDistance();
        int leftDistance = photoFrame.getLeftPaddingDistance();
        // A nonzero area is given in pixels of the frame design (designWidth x designHeight) and
        // is mapped onto the frame box size. For example, design 720x960 with an area
        // of 600x800 at top 80, left 60, on a 1020x1360 background, becomes 850x1133 at top 113,
        // left 85.
        if (areaWidth != 0 && areaHeight != 0) {
            // When an area is given, scaleBitmap always gets isRotate true, whatever the caller
            // passed.
            isRotate = true;
            // 根据相对值计算相框实际宽高
            float bgWidth = frameWidth;
            float bgHeight = frameHeight;
            float topP = (float) topDistance / designHeight;
            float leftP = (float) leftDistance / designWidth;
            float widthP = (float) areaWidth / designWidth;
            float heightP = (float) areaHeight / designHeight;
            // 相框实际长宽
            areaWidth = (int) (bgWidth * widthP);
            areaHeight = (int) (bgHeight * heightP);
            // 图片的相对位置
            topDistance = (int) (topP * bgHeight);
            leftDistance = (int) (leftP * bgWidth);
        } else {
            // Without an area the padding values read above stay as they are and become the
            // margins.
            areaWidth = frameWidth;
            areaHeight = frameHeight;
        }
        // 图片缩放
        currentBitmap = ImageUtils.getInstance().scaleBitmap(currentBitmap, areaWidth, areaHeight, isRotate);

        // 图片布局，以相框的左上角为坐标原点
        FrameLayout.LayoutParams leftTopParams =
                (FrameLayout.LayoutParams) editPageImage.getLayoutParams();
        // The view spans the whole frame box and is shifted by the area's top-left margins.
        // Gravity is cleared so those margins count from the parent's top-left corner.
        leftTopParams.height = frameHeight;
        leftTopParams.width = frameWidth;
        leftTopParams.leftMargin = leftDistance;
        leftTopParams.topMargin = topDistance;
        leftTopParams.gravity = Gravity.NO_GRAVITY;
        editPageImage.setLayoutParams(leftTopParams);
        editPageImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // 设置图片
        editPageImage.setImageBitmap(currentBitmap);
        // 图片拖动监听
        touchHandler =
                new com.brirefen.mengkatt.view.ZoomTouchListener(editPageImage, currentBitmap, areaWidth, areaHeight);
        editPageImage.setOnTouchListener(touchHandler);
        // 是否允许拖动
        touchHandler.setEnabled(showBg);
    }

    public void setChartletVisible(boolean visible) {
        if (visible) {
            chartletLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the layer takes no layout space while hidden.
            chartletLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 图片显示区域改变后，贴纸区域的大小也要随之改变
     */
    void updateLayoutSize(int editPageImage_width, int editPageImage_height) {
        // currentBitmap must be non-null here.
        int bmpWidth = currentBitmap.getWidth();
        int bmpHeight = currentBitmap.getHeight();
        int offsetX, offsetY;
        // There are three sizing paths: fitToArea uses getFitScale, a shown frame uses the frame
        // box, and otherwise getRotatedFitScale is used. The view height is passed before the
        // width. The scaled bitmap width goes into offsetY and its height into offsetX; for
        // example, a 2000x1500 bitmap at scale 0.5 gives offsetY 1000 and offsetX 750.
        if (fitToArea) {
            float scale =
                    ImageUtils.getInstance().getFitScale(editPageImage_height, editPageImage_width, bmpWidth,
                            bmpHeight);
            offsetY = (int) (bmpWidth * scale);
            offsetX = (int) (bmpHeight * scale);
        } else {
            if (photoFrameBg.getDrawable() != null) {
                // With a frame shown, the sticker layer covers the whole frame box whatever the
                // bitmap size.
                offsetY = frameWidth;
                offsetX = frameHeight;
            } else {
                float scale =
                        ImageUtils.getInstance().getRotatedFitScale(editPageImage_height, editPageImage_width,
                                bmpWidth, bmpHeight);
                offsetY = (int) (bmpWidth * scale);
                offsetX = (int) (bmpHeight * scale);
            }
        }

        boolean changed = false;
        // The change is detected before the new values are stored, so stickers are re-centred only
        // when the size really changed.
        if (editActivity.offsetY != offsetY || editActivity.offsetX != offsetX) {
            changed = true;
        }
        editActivity.offsetX = offsetX;
        editActivity.offsetY = offsetY;
        // 贴纸显示区域的实际长宽
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) chartletLayout.getLayoutParams();
        // The layer height comes from offsetX and its width from offsetY, matching how they were
        // filled above.
        layoutParams.height = editActivity.offsetX;
        layoutParams.width = editActivity.offsetY;
        chartletLayout.setLayoutParams(layoutParams);
        // 修复贴纸中心
        if (changed && chartletHolder != null && chartletHolder.views.size() > 0) {
            int size = chartletHolder.views.size();
            // Each sticker's centre point moves to the middle of the new layer; for a 1000x750
            // layer that is (500, 375).
            for (int sides = 0; sides < size; sides++) {
                HSuperImageView child = chartletHolder.views.get(sides);
                Point cPoint = new Point();
                cPoint.x = editActivity.offsetY / 2;
                cPoint.y = editActivity.offsetX / 2;
                child.setCPoint(cPoint);
            }
        }
    }

    /**
     * 旋转处理
     *
     * @param type 0代表顺时针旋转90度、1代表逆时针旋转90度、2代表水平翻转、3代表垂直翻转
     */
    public void rotate(int type) {
        Matrix matrix = new Matrix();
        switch (type) {
            // 顺时针旋转
            case 0:
                matrix.postRotate(90);
                // Each 90° turn toggles rotated, so two turns in either direction set it back to
                // false; flips leave it unchanged. A type outside 0–3 gives an identity matrix,
                // but the bitmap is still copied and marked changed.
                if (!rotated) {
                    rotated = true;
                } else {
                    rotated = false;
                }
                break;
            // 逆时针旋转
            case 1:
                matrix.postRotate(-90);
                if (!rotated) {
                    rotated = true;
                } else {
                    rotated = false;
                }
                break;
            // 水平翻转
            case 2:
                matrix.preScale(-1, 1);
                break;
            // 垂直翻转
            case 3:
                matrix.preScale(1, -1);
                break;
        }
        // 图片被改变
        imageChanged = true;
        // 旋转后的图片
        try {
            // On OutOfMemoryError a log line is written, the previous bitmap stays in use and
            // the rotation state is restored.
            currentBitmap =
                    Bitmap.createBitmap(currentBitmap, 0, 0,
                            currentBitmap.getWidth(), currentBitmap.getHeight(),
                            matrix, true);
        } catch (OutOfMemoryError e) {
            LogUtils.i(e.getMessage());
            if (type == 0 || type == 1) {
                // Undoes the toggle made in the switch above.
                rotated = !rotated;
            }
        }
        // 根据旋转状态决定是否适合显示区域
        if (rotated) {
            fitToArea = false;
        } else {
            fitToArea = true;
        }
        // With a frame shown, the rotated bitmap is fitted into currentFrame's area. Otherwise it
        // is centred and scaled to the activity's centerLayout size.
        if (photoFrameBg.getDrawable() != null) {
            layoutFrame(currentFrame, false, true);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) editPageImage.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            editPageImage.setLayoutParams(layoutParams);
            editPageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            currentBitmap = ImageUtils.getInstance().scaleBitmap(currentBitmap, editActivity.centerLayout.getWidth(), editActivity.centerLayout.getHeight(), true);
            editPageImage.setImageBitmap(currentBitmap);
        }
    }

    /**
     * 设置相框
     * 注意：相框宽度为屏幕宽度减去边距，高度为宽度的4/3;
     * @param photoFrame 相框
     * @param type 0表示去除相框
     */
    public void setPhotoFrame(PhotoFrameInfo photoFrame, int type) {
        // The frame and type are recorded first, even for type 0, so that sureChoose(1) confirms
        // whatever was last chosen.
        currentFrame = photoFrame;
        frameType = type;
        // Type 0 rescales resultBitmap, not currentBitmap, so rotations that sureChoose(0) has not
        // confirmed are dropped. It returns before showFrame, so sticker visibility stays as it
        // was.
        if (type == 0) {
            photoFrameBg.setImageDrawable(null);
            fitToArea = true;
            // 实际图片
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) editPageImage.getLayoutParams();
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            editPageImage.setLayoutParams(params);
            editPageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            currentBitmap = ImageUtils.getInstance().scaleBitmap(editActivity.resultBitmap, editActivity.centerLayout.getWidth(),
                    editActivity.centerLayout.getHeight(), true);
            editPageImage.setImageBitmap(currentBitmap);

            // 相框
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoFrameBg.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            photoFrameBg.setLayoutParams(layoutParams);
            return;
        }
        String localPhotoFrameUrl = photoFrame.getPhotoFrameUrl();
        // Asset frames load through xUtils BitmapUtils, which displays in the background and
        // reports to ImageLoadCallback; the design size is not updated for them.
        if (photoFrame.isLocalPath()) {
            // 本地path
            BitmapUtils bitmapUtils =
                    new BitmapUtils(BaseApplication.baseInstance());
            bitmapUtils.display(photoFrameBg,
                    "assets/" + localPhotoFrameUrl,
                    new ImageLoadCallback(this));
        } else {
            // Other frames are cached in BitmapCache by path. On a miss the file is read,
            // decrypted with CipherUtils, decoded and then cached.
            Bitmap defaultBitmap = BitmapCache.getInstance().get(localPhotoFrameUrl);
            if (defaultBitmap == null) {
                byte[] cipherData;
                // 读取并解密相框图片
                byte[] localPhotoFrames = ImageUtils.getInstance().readFile(localPhotoFrameUrl);
                try {
                    cipherData = CipherUtils.decrypt(localPhotoFrames, "FRAME_DECRYPT_KEY_PLACEHOLDER");
                    defaultBitmap = BitmapDecoder.getInstance().decode(cipherData);
                    photoFrameBg.setImageBitmap(defaultBitmap);
                    BitmapCache.getInstance().put(localPhotoFrameUrl, defaultBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            photoFrameBg.setImageBitmap(defaultBitmap);
            if (defaultBitmap != null) {
                // Area values in PhotoFrameInfo are mapped against the frame image's real pixel
                // size.
                designWidth = defaultBitmap.getWidth();
                designHeight = defaultBitmap.getHeight();
            }
        }
        // Runs for both sources. The fitting uses the frame box size that showFrame sets.
        showFrame(true, photoFrame);
    }

    /** 取消选择 */
    public void cancelChoose(int id) {
        // Case 1 restores the confirmed frame. With none confirmed, appliedFrame is null, frameUrl
        // stays empty and any shown frame is cleared. With one confirmed, it is reapplied with its
        // type, which also resets currentFrame and frameType.
        switch (id) {
            case 0:
                setChartletVisible(true);
                if (imageChanged) {
                    currentBitmap = editActivity.resultBitmap;
                    editPageImage.setImageBitmap(currentBitmap);
                    imageChanged = false;
                }
                break;
            case 1:
                String frameUrl = "";
                if (appliedFrame != null) {
                    frameUrl = appliedFrame.getPhotoFrameUrl();
                }
                if (TextUtils.isEmpty(frameUrl) && photoFrameBg.getDrawable() != null) {
                    photoFrameBg.setImageDrawable(null);
                } else if (!TextUtils.isEmpty(frameUrl)) {
                    setPhotoFrame(appliedFrame, frameIndex);
                }
                // Before any frame has been confirmed, cancelling also puts the picture back to
                // the centred resultBitmap and the frame view back to wrap-content.
                if (!frameConfirmed) {
                    // 实际图片
                    FrameLayout.LayoutParams params =
                            (FrameLayout.LayoutParams) editPageImage.getLayoutParams();
                    params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                    editPageImage.setLayoutParams(params);
                    editPageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    currentBitmap = editActivity.resultBitmap;
                    editPageImage.setImageBitmap(currentBitmap);

                    imageChanged = false;
                    // 相框
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoFrameBg.getLayoutParams();
                    layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                    photoFrameBg.setLayoutParams(layoutParams);
                }
                break;
            case 2:
                if (imageChanged) {
                    currentBitmap = editActivity.resultBitmap;
                    editPageImage.setImageBitmap(currentBitmap);
                    imageChanged = false;
                }
                break;
        }
        // 图片被旋转过的补偿处理
        if (id != 2) {
            if (photoFrameBg.getDrawable() != null && rotated
                    && frameApplied) {
                fitToArea = false;
            } else {
                fitToArea = true;
            }
            addLayoutListener();
        }
    }

    public void sureChoose(int id) {
        // Cases 3 and 4 do the same thing: reload resultBitmap and, only when a frame is shown,
        // re-lay it and re-measure.
        switch (id) {
            case 0:
                setChartletVisible(true);
                // resultBitmap is replaced and the activity flagged as changed only when rotate
                // has changed the image.
                if (imageChanged) {
                    editActivity.changed = true;
                    editActivity.resultBitmap = currentBitmap;
                }
                addLayoutListener();
                break;
            case 1:
                // The confirmed result is the bitmap as currently scaled for the frame; the frame
                // and its type become the ones cancelChoose(1) restores.
                editActivity.resultBitmap = currentBitmap;
                frameConfirmed = true;
                appliedFrame = currentFrame;
                frameIndex = frameType;
                frameChosen = true;
                if (photoFrameBg.getDrawable() != null) {
                    fitToArea = false;
                } else {
                    fitToArea = true;
                }
                addLayoutListener();
                break;
            case 2:
                frameApplied = true;
                currentBitmap = editActivity.resultBitmap;
                if (photoFrameBg.getDrawable() != null) {
                    layoutFrame(currentFrame, false, true);
                } else {
                    // Without a frame the view is sized to the bitmap's exact pixel size and
                    // centred.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) editPageImage.getLayoutParams();
                    layoutParams.height = currentBitmap.getHeight();
                    layoutParams.width = currentBitmap.getWidth();
                    layoutParams.gravity = Gravity.CENTER;
                    editPageImage.setLayoutParams(layoutParams);
                    editPageImage.setImageBitmap(currentBitmap);
                }
                fitToArea = false;
                addLayoutListener();
                break;
            case 3:
                currentBitmap = editActivity.resultBitmap;
                if (photoFrameBg.getDrawable() != null) {
                    layoutFrame(currentFrame, false, true);
                    addLayoutListener();
                } else {
                    editPageImage.setImageBitmap(currentBitmap);
                }
                break;
            case 4:
                currentBitmap = editActivity.resultBitmap;
                if (photoFrameBg.getDrawable() != null) {
                    layoutFrame(currentFrame, false, true);
                    addLayoutListener();
                } else {
                    editPageImage.setImageBitmap(currentBitmap);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycled only when it is still live, then dropped.
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        // Each of the five sticker lists is cleared and then set to null when present.
        if (chartletHolder != null) {
            if (chartletHolder.views != null) {
                chartletHolder.views.clear();
                chartletHolder.views = null;
            }
            if (chartletHolder.moodInfos != null) {
                chartletHolder.moodInfos.clear();
                chartletHolder.moodInfos = null;
            }
            if (chartletHolder.positionInfos != null) {
                chartletHolder.positionInfos.clear();
                chartletHolder.positionInfos = null;
            }
            if (chartletHolder.picInfos != null) {
                chartletHolder.picInfos.clear();
                chartletHolder.picInfos = null;
            }
            if (chartletHolder.dialogInfos != null) {
                chartletHolder.dialogInfos.clear();
                chartletHolder.dialogInfos = null;
            }
        }
    }

    /**
     * Returns the image view's width once the view exists, which is still 0 before its first
     * layout. It falls back to centerLayout only when the view has not been created, and returns 0
     * when neither exists.
     */
    public int getDisplayWidth() {
        if (editPageImage != null) {
            return editPageImage.getWidth();
        } else if(editActivity != null && editActivity.centerLayout != null) {
            return editActivity.centerLayout.getWidth();
        }
        return 0;
    }

    public int getDisplayHeight() {
        if (editPageImage != null) {
            return editPageImage.getHeight();
        } else if(editActivity != null && editActivity.centerLayout != null) {
            return editActivity.centerLayout.getHeight();
        }
        return 0;
    }
}
