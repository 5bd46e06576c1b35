/*
 * When position index 2 reports a change, loads the photo frame whose id equals the reported
 * position. It inserts that frame into the frame adapter at spareIndex and widens the frame grid
 * to fit.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.widget.LinearLayout;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.callback2.PositionListener;
import com.brirefen.mengkatt.util.DisplayUtils;

class PhotoFrameChangeListener implements PositionListener {
    final EditPageBottomPhotoFrameFragment fragment;

    PhotoFrameChangeListener(EditPageBottomPhotoFrameFragment editPageBottomPhotoFrameFragment) {
        this.fragment = editPageBottomPhotoFrameFragment;
    }

    @Override
    public void onPositionChanged(int index, int position) {
        if (index == 2) {
            try {
                // The position is converted to a string to match photo_frame_id; if no row
                // matches, nothing changes.
                PhotoFrameInfo photoFrame = (PhotoFrameInfo) this.fragment.db.findFirst(Selector.from(PhotoFrameInfo.class).where("photo_frame_id", "=", "" + position));
                if (photoFrame != null) {
                    this.fragment.adapter.addFrame(photoFrame, this.fragment.spareIndex);
                    if (this.fragment.selectedIndex != 0) {
                        this.fragment.selectedIndex++;
                    }
                    int spacing = DisplayUtils.dpToPx(5.0F);
                    // The size is read after addFrame, so the width uses the current frame
                    // count.
                    int size = this.fragment.photoFrames.size();
                    // The width is size items plus size-1 gaps of 5 dp, with wrap-content height,
                    // e.g. 4 frames of 60 px with 10 px gaps give 4*60+3*10 = 270 px.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(spacing * (size - 1) + this.fragment.itemWidth * size, -2);
                    this.fragment.gridView.setLayoutParams(lp);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
