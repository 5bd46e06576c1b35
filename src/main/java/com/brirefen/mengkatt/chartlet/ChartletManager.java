/*
 * Keeps every sticker on the edit screen in four maps keyed by a string id, one map per
 * ChartletType, and adds, removes, highlights and edits them. The add methods wrap a bitmap in an
 * HSuperImageView centred in layout, give it the next value of the shared counter nextTag as both
 * id and map key, and add it to layout. Each view reports touches through handler to
 * ChartletHandler, which calls back selectItem, removeItem or dispatchMessage with the view's type
 * and tag. dispatchMessage uses the controller made by the latest matching addAddress,
 * addMood(String), addAssetChartlet or addDialogChartlet call, so that call must come first.
 */
package com.brirefen.mengkatt.chartlet;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.chartlet.a.AssetChartletInfo;
import com.brirefen.mengkatt.chartlet.a.CaptionChartletInfo;
import com.brirefen.mengkatt.chartlet.a.DialogChartletInfo;
import com.brirefen.mengkatt.chartlet.a.LabelChartletInfo;
import com.brirefen.mengkatt.chartlet.b.ChartletPreviewer;
import com.brirefen.mengkatt.chartlet.c.ChartletBitmapLoader;
import com.brirefen.mengkatt.chartlet.mood.MoodTextChartlet;
import com.brirefen.mengkatt.chartlet.position.PositionChartlet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 贴图的管理类
 */
public class ChartletManager {

    /**
     * Static, so ids keep rising across all manager instances in the process. It starts at 1, and
     * each successful add uses it and then increments it, so ids are unique across the four maps
     * and -1 never matches one.
     */
    private static int nextTag = 1;

    public EditActivity activity;

    /** 放置贴图的父容器 */
    public RelativeLayout layout;

    /**
     * 每个贴图数组对象
     */
    public List<HSuperImageView> views;

    //贴图信息类，分别装入下面四个Map

    /**
     * 心情贴图信息类，一般是文字
     */

    public Map<String, LabelChartletInfo> moodInfos;
    /**
     * 位置贴图信息类
     */
    public Map<String, CaptionChartletInfo> positionInfos;
    /**
     * 图片贴图信息类
     */
    public Map<String, AssetChartletInfo> picInfos;
    /**
     * 气泡贴图信息类
     */
    public Map<String, DialogChartletInfo> dialogInfos;
    /**
     * 处理HSuperImageView贴图时产生的Message
     */
    Handler handler = new ChartletHandler(this);
    /**
     * Each controller is replaced by its matching add call and read later by dispatchMessage; it
     * stays null until that call runs.
     */
    ChartletBitmapLoader picController;
    MoodTextChartlet moodController;
    PositionChartlet positionController;
    ChartletPreviewer dialogController;

    /**
     *
     * @param contentLayout
     *            贴图的父容器
     */
    public ChartletManager(EditActivity activity, RelativeLayout contentLayout) {
        super();
        this.activity = activity;
        this.layout = contentLayout;

        views = new ArrayList<HSuperImageView>();
        moodInfos = new HashMap<String, LabelChartletInfo>();
        positionInfos = new HashMap<String, CaptionChartletInfo>();
        picInfos = new HashMap<String, AssetChartletInfo>();
        dialogInfos = new HashMap<String, DialogChartletInfo>();
    }

    // 创建位置贴图
    public void addAddress(String text) {
        // A new controller replaces the previous one on every call, so later edit messages for any
        // position sticker go to this newest one.
        positionController = new PositionChartlet(this);
        positionController.addPosition(text);
    }

    public void addMood(String text) {
        moodController = new MoodTextChartlet(this);
        moodController.addMoodText(text);
    }

    /**
     * 初始化图片贴图类
     *
     * @param info 图片贴图信息类
     */
    public void addAssetChartlet(AssetChartletInfo info) {
        // The type is set first so the info already carries PIC when loadBitmap receives it.
        picController = new ChartletBitmapLoader(this);
        info.setChartletType(ChartletType.PIC);
        picController.loadBitmap(info);
    }

    public void addDialogChartlet(DialogChartletInfo info) {
        dialogController = new ChartletPreviewer(this);
        dialogController.showPreview(info);
    }

    public void updateDialog(DialogChartletInfo chartletInfo) {
        if (chartletInfo == null)
            return;
        String id = chartletInfo.getChartletId();
        if (TextUtils.isEmpty(id))
            return;

        // The id must already be a key in dialogInfos. The stored entry keeps its own id and view
        // and only takes the new bitmap, text settings, box id and path.
        DialogChartletInfo old = dialogInfos.get(id);
        old.setChartletBitmap(chartletInfo.getChartletBitmap());
        old.setTextEditInfo(chartletInfo.getTextEditInfo());
        old.setDialogBoxId(chartletInfo.getDialogBoxId());
        old.setDialogPath(chartletInfo.getDialogPath());

        // Pushes the copied bitmap to the existing view so the on-screen sticker shows the edit.
        old.getSuperImageView().setBitmap(old.getChartletBitmap(), 0);
    }

    /**
     * Centre of the container in its current pixel size: a 720x1280 layout gives (360, 640), and a
     * layout not yet measured gives (0, 0).
     */
    private Point centerPoint() {
        int left = layout.getWidth();
        int top = layout.getHeight();
        Point point = new Point();
        point.x = left / 2;
        point.y = top / 2;
        return point;
    }

    private HSuperImageView createView(Bitmap resBitmap, ChartletType type) {
        // Clears every highlight first, since -1 matches no id, so no existing sticker keeps its
        // controls shown.
        selectItem(null, -1);
        Point point = centerPoint();
        HSuperImageView superView = new HSuperImageView(activity, handler, resBitmap, point, type);
        // The tag is nextTag before the caller increments it, the same value the caller stores as
        // the info's id, so tags sent back in messages match the map keys.
        superView.setTag(nextTag);
        views.add(superView);
        return superView;
    }

    /**
     * 添加心情贴图
     */
    public void addMood(LabelChartletInfo moodInfo) {
        // When the info or its bitmap is null, nothing is created and nextTag is not consumed.
        if (moodInfo != null && moodInfo.getChartletBitmap() != null) {
            HSuperImageView superView = createView(moodInfo.getChartletBitmap(),
                    moodInfo.getChartletType());
            moodInfo.setSuperImageView(superView);

            // Id and key are written before the increment: with nextTag at 3, this sticker gets id
            // "3" and the next add gets 4.
            moodInfo.setChartletId(nextTag + "");
            moodInfos.put(nextTag + "", moodInfo);
            nextTag++;
            layout.addView(superView);
        } else {
            LogUtils.e("贴图图片为空或者或者不到ChartLetInfo对象");
        }
    }

    /**
     * 添加位置贴图
     */
    public void addPosition(CaptionChartletInfo positionInfo) {

        if (positionInfo != null && positionInfo.getChartletBitmap() != null) {
            HSuperImageView superView = createView(positionInfo.getChartletBitmap(),
                    positionInfo.getChartletType());
            positionInfo.setSuperImageView(superView);

            // Same numbering as the other add methods, so position ids never clash with ids in the
            // other maps.
            positionInfo.setChartletId(nextTag + "");
            positionInfos.put(nextTag + "", positionInfo);
            nextTag++;
            layout.addView(superView);
        } else {
            LogUtils.e("贴图图片为空或者或者不到ChartLetInfo对象");
        }
    }

    /**
     * 添加图片贴图
     */
    public void addPic(AssetChartletInfo picInfo) {

        if (picInfo != null && picInfo.getChartletBitmap() != null) {
            HSuperImageView superView = createView(picInfo.getChartletBitmap(),
                    picInfo.getChartletType());
            picInfo.setSuperImageView(superView);

            // Id, key and view tag share one value, which removeItem and dispatchMessage later
            // look up as text.
            picInfo.setChartletId(nextTag + "");
            picInfos.put(nextTag + "", picInfo);
            nextTag++;
            layout.addView(superView);
        } else {
            LogUtils.e("贴图图片为空或者或者不到ChartLetInfo对象");
        }
    }

    /**
     * 添加气泡贴图
     */
    public void addDialog(DialogChartletInfo dialogInfo) {
        if (dialogInfo != null && dialogInfo.getChartletBitmap() != null) {
            // The type is forced to DIALOG before createView, so the view's messages route to
            // dialogInfos whatever type the info carried.
            dialogInfo.setChartletType(ChartletType.DIALOG);
            HSuperImageView superView = createView(dialogInfo.getChartletBitmap(),
                    dialogInfo.getChartletType());
            dialogInfo.setSuperImageView(superView);

            dialogInfo.setChartletId(nextTag + "");
            dialogInfos.put(nextTag + "", dialogInfo);
            nextTag++;

            // 加入气泡贴图时显示父容器
            layout.setVisibility(View.VISIBLE);
            layout.addView(superView);
        } else {
            LogUtils.e("贴图图片为空或者或者不到ChartLetInfo对象");
        }
    }

    //根据贴图类型获取相应贴图信息类，分别处理
    public void removeItem(ChartletType type, int tag) {
        // The tag becomes the string key. An unknown tag gives null, which each remove method
        // ignores, and a null type throws at this switch.
        switch (type) {
            case POSITION:
                removePosition(positionInfos.get(tag + ""));
                break;

            case DIALOG:
                removeDialog(dialogInfos.get(tag + ""));
                break;

            case PIC:
                removePic(picInfos.get(tag + ""), tag);
                break;

            case MOOD:
                removeMood(moodInfos.get(tag + ""));
                break;

        }

    }

    /**
     * 删除一个气泡贴图
     */
    private void removeDialog(DialogChartletInfo dialogInfo) {
        // Takes the view out of layout, recycles the bitmap and clears the reference, then removes
        // the entry by its stored id. The bitmap must not be drawn after recycle.
        if (dialogInfo != null) {
            layout.removeView(dialogInfo.getSuperImageView());
            dialogInfo.getChartletBitmap().recycle();
            dialogInfo.setChartletBitmap(null);
            System.gc();
            dialogInfos.remove(dialogInfo.getChartletId());
        }
    }

    /**
     * 删除一个心情贴图
     */
    private void removeMood(LabelChartletInfo moodInfo) {
        if (moodInfo != null) {
            layout.removeView(moodInfo.getSuperImageView());
            moodInfo.getChartletBitmap().recycle();
            moodInfo.setChartletBitmap(null);
            System.gc();
            moodInfos.remove(moodInfo.getChartletId());
        }
    }

    /**
     * 删除一个位置贴图
     */
    private void removePosition(CaptionChartletInfo positionInfo) {
        if (positionInfo != null) {
            layout.removeView(positionInfo.getSuperImageView());
            positionInfo.getChartletBitmap().recycle();
            positionInfo.setChartletBitmap(null);
            System.gc();
            positionInfos.remove(positionInfo.getChartletId());
        }
    }

    /**
     * 删除一个图片贴图
     */
    private void removePic(AssetChartletInfo picInfo, int tag) {
        // Drops the bitmap reference without calling recycle and removes the entry by the tag
        // passed in, which equals the stored id for entries made by addPic.
        if (picInfo != null) {
            layout.removeView(picInfo.getSuperImageView());
            picInfo.setChartletBitmap(null);
            System.gc();
            picInfos.remove(tag + "");
        }
    }

    /**
     * 当前选中的贴图时设置
     */
    public void selectItem(ChartletType type, int tag) {
        // type is not read. All four maps are scanned because ids are unique across them, so at
        // most one sticker shows controls, and tag -1 hides them all.
        highlightPics(tag);
        highlightPositions(tag);
        highlightMoods(tag);
        highlightDialogs(tag);
    }

    private void highlightDialogs(int tag) {
        if (dialogInfos == null)
            return;
        Set<Entry<String, DialogChartletInfo>> dialog = dialogInfos.entrySet();
        for (Entry<String, DialogChartletInfo> entry : dialog) {
            if (entry == null)
                continue;
            DialogChartletInfo dialogInfo = entry.getValue();
            if (dialogInfo == null)
                continue;
            // Compares the stored id with the tag as text: tag 5 matches id "5" and every other
            // entry gets its controls hidden.
            if (dialogInfo.getChartletId().equals(tag + "")) {
                dialogInfo.getSuperImageView().setShowControls(true);
            } else {
                dialogInfo.getSuperImageView().setShowControls(false);
            }
        }
    }

    private void highlightMoods(int tag) {
        if (moodInfos == null)
            return;
        Set<Entry<String, LabelChartletInfo>> moodSet = moodInfos.entrySet();
        for (Entry<String, LabelChartletInfo> entry : moodSet) {
            if (entry == null || entry.getValue() == null)
                continue;

            if (entry.getValue().getChartletId().equals(tag + "")) {
                entry.getValue().getSuperImageView().setShowControls(true);
            } else {
                entry.getValue().getSuperImageView().setShowControls(false);
            }
        }
    }

    private void highlightPics(int tag) {
        if (picInfos == null)
            return;
        Set<Entry<String, AssetChartletInfo>> pic = picInfos.entrySet();
        for (Entry<String, AssetChartletInfo> entry : pic) {
            if (entry == null || entry.getValue() == null)
                continue;

            if (entry.getValue().getChartletId().equals(tag + "")) {
                entry.getValue().getSuperImageView().setShowControls(true);
            } else {
                entry.getValue().getSuperImageView().setShowControls(false);
            }
        }
    }

    private void highlightPositions(int tag) {
        if (positionInfos == null)
            return;
        Set<Entry<String, CaptionChartletInfo>> position = positionInfos.entrySet();
        for (Entry<String, CaptionChartletInfo> entry : position) {
            if (entry == null || entry.getValue() == null)
                continue;

            if (entry.getValue().getChartletId().equals(tag + "")) {
                entry.getValue().getSuperImageView().setShowControls(true);
            } else {
                entry.getValue().getSuperImageView().setShowControls(false);
            }
        }
    }

    /**
     * msg.what is not read here, so each type has one action whichever of codes 5, 19 or 22
     * arrived.
     */
    protected void dispatchMessage(ChartletType type, Message msg) {
        // arg1 carries the sticker's tag, which is also its map key.
        int tag = msg.arg1;
        switch (type) {
            case POSITION:
                CaptionChartletInfo positionInfo = positionInfos.get(tag + "");
                // positionController is the one from the latest addAddress call.
                positionController.refresh(positionInfo);
                break;

            case DIALOG:
                DialogChartletInfo dialogInfo = dialogInfos.get(tag + "");
                // The tag is recorded on the info before it is handed to edit mode.
                dialogInfo.setPlaceholderId(tag);
                dialogController.enterEditMode(dialogInfo);
                break;

            case PIC:
                AssetChartletInfo picInfo = picInfos.get(tag + "");
                // A PIC message flips that sticker's image horizontally.
                picController.flipHorizontally(picInfo);
                break;

            case MOOD:
                LabelChartletInfo moodInfo = moodInfos.get(tag + "");
                moodController.refresh(moodInfo);
                break;

        }

    }

}
