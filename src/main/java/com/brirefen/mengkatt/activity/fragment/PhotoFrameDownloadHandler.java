/*
 * Resets a photo frame's download state when a message arrives with what 27 and arg1 1, carrying
 * the frame id in obj. Only the first matching item is set to state 0 before the adapter redraws.
 * No match, no adapter or an empty list leaves everything unchanged. Messages with arg1 3 belong
 * to JigsawDownloadHandler.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.brirefen.mengkatt.bean.PhotoFrameInfo;

class PhotoFrameDownloadHandler extends Handler {

    final MaterialDownloadPageTabPhotoFrameFragment photoFrameFragment;

    PhotoFrameDownloadHandler(MaterialDownloadPageTabPhotoFrameFragment fragment) {
        super();
        photoFrameFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 27:
                if (msg.arg1 != 1)
                    return;
                String sid = (String) msg.obj;//素材ID
                if (photoFrameFragment.items != null && photoFrameFragment.items.size() > 0
                        && photoFrameFragment.adapter != null) {
                    //重置与该ID对应的相框的下载状态
                    for (PhotoFrameInfo t : photoFrameFragment.items) {
                        if (t.getPhotoFrameId().equals(sid)) {
                            t.setDownloadState(0);
                            photoFrameFragment.adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
