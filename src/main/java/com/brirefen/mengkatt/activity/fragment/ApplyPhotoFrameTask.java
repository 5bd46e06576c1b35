/*
 * Holds a photo frame and its index so that they can be applied to the edit activity's center
 * fragment later, when the task runs.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.bean.PhotoFrameInfo;

class ApplyPhotoFrameTask implements Runnable {

    final EditPageBottomPhotoFrameFragment fragment;
    final PhotoFrameInfo info;
    final int index;

    ApplyPhotoFrameTask(EditPageBottomPhotoFrameFragment editpagebottomphotoframefragment, PhotoFrameInfo photoframeinfo, int i) {
        this.fragment = editpagebottomphotoframefragment;
        this.info = photoframeinfo;
        this.index = i;
    }

    @Override
    public void run() {
        // centerFragment is checked when the task runs, not when it is built, so the frame is
        // dropped if the center fragment has gone by then.
        if (this.fragment.editActivity.centerFragment != null) {
            this.fragment.editActivity.centerFragment.setPhotoFrame(this.info, this.index);
        }
    }
}
