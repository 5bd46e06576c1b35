/*
 * Resets a jigsaw's download state when a message arrives with what 27 and arg1 3, carrying the
 * jigsaw id in obj. The first item whose id matches gets state 0 and the adapter redraws. Later
 * duplicates are left untouched, and an unknown id or an empty list does nothing.
 * PhotoFrameDownloadHandler handles arg1 1 instead.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.brirefen.mengkatt.bean.JigsawInfo;

class JigsawDownloadHandler extends Handler {

    final MaterialDownloadPageTabJigsawFragment jigsawFragment;

    JigsawDownloadHandler(MaterialDownloadPageTabJigsawFragment fragment) {
        super();
        jigsawFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 27:
                if (msg.arg1 != 3)
                    return;
                // obj must be a String, or the cast throws.
                String sid = (String) msg.obj;
                if (jigsawFragment.items != null && jigsawFragment.items.size() > 0
                        && jigsawFragment.adapter != null) {
                    //重置与该ID对应的拼图的下载状态
                    for (JigsawInfo t : jigsawFragment.items) {
                        if (t.getJigsawId().equals(sid)) {
                            t.setDownloadState(0);
                            jigsawFragment.adapter.notifyDataSetChanged();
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
