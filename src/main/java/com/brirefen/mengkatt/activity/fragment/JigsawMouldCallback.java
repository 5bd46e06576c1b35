/*
 * Reacts to position-change events by adding a jigsaw to the background list when the jigsaw fits
 * the activity's current layout. After adding it, the horizontal grid is widened so that every
 * item fits on one row.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.widget.LinearLayout;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.callback2.PositionListener;
import com.brirefen.mengkatt.global.BaseApplication;

class JigsawMouldCallback implements PositionListener {

    final JigsawPuzzleBottomBgFragment fragment;

    JigsawMouldCallback(JigsawPuzzleBottomBgFragment jigsawpuzzlebottombgfragment) {
        this.fragment = jigsawpuzzlebottombgfragment;
    }

    @Override
    public void onPositionChanged(int i, int j) {
        // Only event type 4 is handled, and only once the adapter exists. For that event, j is
        // read as a jigsaw id.
        if (i == 4 && this.fragment.adapter != null) {
            try {
                // The id is matched as a string against jigsaw_id.
                JigsawInfo jigsawinfo = (JigsawInfo) BaseApplication.db.findFirst(Selector.from(JigsawInfo.class).where("jigsaw_id", "=", (new StringBuilder()).append(j).toString()));
                // The mould field is searched for the current index followed by an underscore. For
                // example, index 3 looks for "3_" anywhere in the string.
                if (jigsawinfo != null && jigsawinfo.getJigsawMouldNum().contains((new StringBuilder()).append(this.fragment.activity.currentIndex).append("_").toString())) {
                    this.fragment.adapter.addJigsaw(jigsawinfo, this.fragment.jigsawId);
                    // selectedIndex is moved up by one, so the highlighted item stays the same
                    // after the new entry is added.
                    this.fragment.selectedIndex = 1 + this.fragment.selectedIndex;
                    int k = this.fragment.adapter.getCount();
                    // The width is item widths plus the gaps between items. For example, 3 items
                    // of 100px with 10px spacing give 3*100 + 2*10 = 320px.
                    int l = k * this.fragment.itemWidth + (k - 1) * this.fragment.itemSpacing;
                    // -2 is WRAP_CONTENT, so the height follows the content.
                    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(l, -2);
                    this.fragment.gridView.setLayoutParams(layoutparams);
                }
            } catch (DbException dbexception) {
                dbexception.printStackTrace();
            }
        }
    }
}
