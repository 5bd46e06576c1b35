/*
 * Resets one dialog box's download state in the material download tab. On message 27 with arg1 2,
 * the entry in the fragment's dialogBoxes whose ID equals msg.obj gets download state 0, and the
 * adapter redraws.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.brirefen.mengkatt.bean.DialogBoxInfo;

class MaterialDownloadDialogBoxHandler
extends Handler {

    final MaterialDownloadPageTabDialogFragment fragment;

    MaterialDownloadDialogBoxHandler(MaterialDownloadPageTabDialogFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            //重置对应对话框的下载状态
            case 27:
                if(msg.arg1 == 2){

                    String dialogBoxId = (String) msg.obj;
                    // Nothing happens if the list is null or empty or the adapter is not set yet.
                    // Only the first matching ID is reset, and then the loop stops.
                    if(null != fragment.dialogBoxes && fragment.dialogBoxes.size() > 0 && null != fragment.adapter){
                        for(DialogBoxInfo dialogBoxInfo : fragment.dialogBoxes){

                            if(dialogBoxInfo.getDialogBoxId().equals(dialogBoxId)){

                                dialogBoxInfo.setDownloadState(0);
                                fragment.adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                break;
        }
    }
}
