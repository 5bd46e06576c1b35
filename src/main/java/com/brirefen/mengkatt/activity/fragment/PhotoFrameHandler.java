/*
 * Removes a deleted photo frame from the edit page's frame strip when message 27 arrives with arg1
 * 1 and the frame id in obj. It removes the first matching frame, refreshes the adapter, shrinks
 * the grid to the remaining frames and selects spareIndex again.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.brirefen.mengkatt.bean.PhotoFrameInfo;

class PhotoFrameHandler extends Handler {
    final EditPageBottomPhotoFrameFragment fragment;

    PhotoFrameHandler(EditPageBottomPhotoFrameFragment editPageBottomPhotoFrameFragment) {
        this.fragment = editPageBottomPhotoFrameFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 27:
                if (msg.arg1 == 1) {
                    String photoFrameId = (String) msg.obj;
                    if (this.fragment.photoFrames != null && this.fragment.photoFrames.size() > 0 && this.fragment.adapter != null) {
                        for (PhotoFrameInfo photoFrame : this.fragment.photoFrames) {
                            if (photoFrame.getPhotoFrameId().equals(photoFrameId)) {
                                // The frame is removed inside the for-each loop, and the method
                                // returns before the loop takes another step.
                                this.fragment.photoFrames.remove(photoFrame);
                                this.fragment.adapter.notifyDataSetChanged();
                                // The width is count items plus count-1 spacings, e.g. 3 frames of
                                // 80 px with 8 px spacing give 256 px.
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((this.fragment.photoFrames.size() * this.fragment.itemWidth) + ((this.fragment.photoFrames.size() - 1) * this.fragment.spacing), -2);
                                this.fragment.gridView.setLayoutParams(linearParams);
                                if (this.fragment.spareIndex != 0) {
                                    // If the removed frame is the spareIndex frame, the centre
                                    // frame is cleared first; when spareIndex is 0, the
                                    // reselection is skipped.
                                    if (this.fragment.spareIndex == Integer.parseInt(photoFrameId)) {
                                        this.fragment.editActivity.centerFragment.setPhotoFrame(null, 0);
                                    }
                                    this.fragment.selectPhotoFrame(this.fragment.spareIndex);
                                    return;
                                }
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
