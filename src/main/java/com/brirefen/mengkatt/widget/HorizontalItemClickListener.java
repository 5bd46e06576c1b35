/*
 * Handles clicks on items in a horizontal strip. addItem tags each clickable item with a running
 * index before adding it to the container. onClick reads that tag back to scroll the
 * CustomHorizontalScrollView, then passes the index and scroll offset to the ItemSelectListener.
 * It then repaints the selection frame on the tagged child. Items added without bindClick get no
 * tag and are never framed.
 */
package com.brirefen.mengkatt.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.global.Constant;

/**
 * 普通横向滚动新的ItemClick监听
 */
public class HorizontalItemClickListener implements View.OnClickListener {
    CustomHorizontalScrollView scrollView;
    LinearLayout container;
    /**
     * Next tag to hand out; it counts only items added with bindClick, so a tag can differ from
     * the child's position in the container.
     */
    int index = 0;
    public boolean centered = true; // 默认选中框居中
    boolean highlightSelected = true;
    ItemSelectListener itemListener;

    public HorizontalItemClickListener(CustomHorizontalScrollView scrollView,
                                       LinearLayout container) {
        this.scrollView = scrollView;
        this.container = container;
    }

    public HorizontalItemClickListener(CustomHorizontalScrollView scrollView,
                                       LinearLayout container, ItemSelectListener itemListener) {
        this.scrollView = scrollView;
        this.container = container;
        this.itemListener = itemListener;
    }

    public void addItem(View item, boolean bindClick) {
        if (bindClick) {
            item.setOnClickListener(this);
            item.setTag(index);

            index++;
        }
        container.addView(item);
    }

    public void setHighlightSelected(boolean highlightSelected) {
        this.highlightSelected = highlightSelected;
    }

    @Override
    public void onClick(View v) {
        // Precondition: the clicked view carries an Integer tag, which addItem sets only when
        // bindClick is true.
        int selectedIndex = (Integer) v.getTag();
        int x = v.getLeft();
        int scrollX = 0;
        int y = v.getWidth() * 2;
        if (centered == true) {
            // Centered mode scrolls so the item sits two item widths from the left edge: an item
            // at left 500 with width 100 scrolls to 300.
            scrollX = x - v.getWidth() * 2;
        } else {
            int interval = v.getWidth() * 3;
            int itemLeft = v.getLeft() + DisplayUtils.dpToPx(10);
            // Left edge of a three-item-wide window centered on the screen: on a 1080-pixel screen
            // with 100-pixel items, 540 - 150 = 390.
            int screenLeftMargin = (Constant.DisplayInfo.widthPixels / 2)
                    - (interval / 2);


            // When neither branch matches, scrollX stays 0 and the strip scrolls back to its
            // start.
            if (screenLeftMargin > itemLeft) {
                scrollX = (screenLeftMargin - itemLeft)
                        - (v.getWidth() / 2);
            } else if (screenLeftMargin < v
                    .getLeft()) {
                scrollX = (itemLeft)
                        - (screenLeftMargin)
                        - (v.getWidth() / 2);
            }
        }
        scrollView.smoothScrollTo(scrollX, 0);
        if (itemListener != null) {
            itemListener.onItemSelected(v, selectedIndex, scrollX);
        }
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View item = container.getChildAt(i);
                Integer tag = (Integer) item.getTag();
                // With highlighting off, every background is left as it was.
                if (highlightSelected) {
                    if (tag != null && selectedIndex == tag) {
                        item.setBackgroundResource(R.drawable.photo_frame_select_bg);
                    } else {
                        item.setBackgroundResource(R.color.transparent);
                    }
                }
            }
        }
    }
}
