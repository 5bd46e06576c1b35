/*
 * Manages a row of item views inside a CustomHorizontalScrollView. addItemView appends each view
 * to the given LinearLayout and can register this object as the view's click listener, with a
 * sequential Integer tag starting at 0. On a click, onClick derives a scroll offset from the
 * view's left edge and width and smooth-scrolls there. It then reports the tag and offset to the
 * optional ItemClickListener and gives the clicked item the selected background while clearing the
 * others. isDefault picks the scroll rule, and showSelectedBackGroud decides whether backgrounds
 * are touched.
 */
package com.brirefen.mengkatt.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.tools.PixelTool;

/**
 * 对CustomHorizontalScrollView的添加view和子view的点击事件进行管理
 *
 */
public class HorizontalScrollViewManager implements View.OnClickListener {

    CustomHorizontalScrollView horizontalScrollView;
    LinearLayout linearLayout;
    /**
     * Tags are unique only for views added through this manager, since num is the sole source of
     * them.
     */
    int num = 0;//记录添加了多少子view，且已经设置了点击事件
    ItemClickListener itemClickListener;

    public boolean isDefault = true;//true是默认点击就在左上角，false点击居中设置
    boolean showSelectedBackGroud = true;//默认显示选中的背景色

    public interface ItemClickListener {
        void onIntemClick(View v, int tag, int offsiteX);
    }

    public HorizontalScrollViewManager(CustomHorizontalScrollView horizontalScrollView,
                                       LinearLayout linearLayout) {
        this.horizontalScrollView = horizontalScrollView;
        this.linearLayout = linearLayout;
    }

    public HorizontalScrollViewManager(CustomHorizontalScrollView horizontalScrollView,
                                       LinearLayout linearLayout, ItemClickListener itemClickListener) {
        this.horizontalScrollView = horizontalScrollView;
        this.linearLayout = linearLayout;
        this.itemClickListener = itemClickListener;
    }

    /**
     * 向横向的ScrollView添加view，必须保证添加的子view的width和height与测量单位一致
     *
     * @param itemView   添加的子view
     * @param isListener 给子view设置onClick事件，添加tag
     */
    public void addItemView(View itemView, boolean isListener) {
        // Views added with isListener false get no listener and no tag, so they never reach
        // onClick and the selection loop skips them.
        if (isListener) {
            itemView.setOnClickListener(this);//设置点击事件
            itemView.setTag(num);//添加tag，用于区分点击的子view
            num++;//累计
        }
        linearLayout.addView(itemView);//添加到リニアレイアウト
    }

    /**
     * 设置是否显示选中的背景色
     * @param showSelectedBackGroud
     */
    public void isShowSelectedBackground(boolean showSelectedBackGroud) {
        this.showSelectedBackGroud = showSelectedBackGroud;
    }

    @Override
    public void onClick(View v) {

        // Only views registered in addItemView reach here, and each of those carries an Integer
        // tag.
        int currentId = (Integer) v.getTag();

        int currentX = v.getLeft();

        int moveWidth = 0;

        if (!isDefault) {
            //如果不是默认点击控键方式，则设置居中
            int allWidth = v.getWidth() * 3;
            currentX = v.getLeft() + PixelTool.dp2px(10);
            // Centring example, taking a 1080 px screen, a 100 px item and dp2px(10) as 30:
            // contantWidth = 540 - 150 = 390. With left 200, currentX is 230 and moveWidth = 390 -
            // 230 - 50 = 110. With left 600, currentX is 630 and moveWidth = 630 - 390 - 50 = 190.
            // When contantWidth falls between left and currentX, neither branch runs and moveWidth
            // stays 0.
            int contantWidth = Constant.DisplayInfo.widthPixels / 2 - allWidth / 2;
            //contantWidth大于currentX的左部（离屏幕左部距离，getwidth是滚动条的距离），向右移
            if (contantWidth > currentX) {
                //设置距离左的长度
                moveWidth = contantWidth - currentX - v.getWidth() / 2;
            }
            //contantWidth小于currentX的左部（离屏幕左部距离，getwidth是滚动条的距离），向左移
            else if (contantWidth < v.getLeft()) {
                //设置距离左的长度
                moveWidth = currentX - contantWidth - v.getWidth() / 2;
            }
        } else {
            //为默认点击方式，为了再左上角设置多移动一个
            moveWidth = currentX - v.getWidth() * 2;
        }

        // In default mode, a view with left 400 and width 100 gives 400 - 200 = 200, leaving two
        // item widths before it. For the first items the result is negative and is passed on
        // unchanged.
        horizontalScrollView.smoothScrollTo(moveWidth, 0);

        if (itemClickListener != null) {
            itemClickListener.onIntemClick(v, currentId, moveWidth);
        }

        if (linearLayout != null) {
            // Each child's tag is cast to Integer; children without an Integer tag are skipped.
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View selectedView = linearLayout.getChildAt(i);//获得childview
                if (!(selectedView.getTag() instanceof Integer)) continue;
                int viewId = (Integer) selectedView.getTag();//获取tag
                // With showSelectedBackGroud false, every child keeps its current background.
                if (showSelectedBackGroud) {
                    if (currentId == viewId) {
                        //設置選中背景
                        selectedView.setBackgroundResource(R.drawable.photo_frame_select_bg);
                    } else {
                        //設置未選中背景
                        selectedView.setBackgroundResource(R.color.transparent);
                    }
                }
            }
        }

    }

}
