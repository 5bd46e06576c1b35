/*
 * Hides the jigsaw management grid and shows the empty-state view when message 29 arrives; other
 * message codes change nothing.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 管理拼图页面Handler
 */
class ManagePageJigsawHandler
        extends Handler{

    final ManagePageJigsawFragment fragment;

    ManagePageJigsawHandler(ManagePageJigsawFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            //列表为空
            case 29:
                fragment.gridView.setVisibility(View.GONE);
                fragment.noDataView.setVisibility(View.VISIBLE);
                break;
        }
        // Handler's own handleMessage does nothing, so placing this call after the switch has no
        // effect on the result.
        super.handleMessage(msg);
    }
}
