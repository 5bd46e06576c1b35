/*
 * Removes one bubble after confirmation. It checks whether another user still has a record with
 * the same bubble id, deletes the current record, and deletes the image file only when no other
 * user has it and the path is not local. It then drops the row, signals the handler with 29 once
 * the list is empty and broadcasts the removal with fromFlag 2. On a DbException a failure toast
 * is shown and the row stays in the list; the dialog is dismissed either way.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.activity.ManageActivity;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.DialogHelper;

import java.io.File;

/**
 * 移除气泡
 *
 */
class DialogBoxDeleteListener implements View.OnClickListener {
    final DialogBoxAdapter adapter;
    final DialogBoxInfo dialogBox;
    final int position;
    final DialogHelper dialog;

    DialogBoxDeleteListener(DialogBoxAdapter adapter, DialogBoxInfo dialogBox, int position, DialogHelper dialog) {
        this.adapter = adapter;
        this.dialogBox = dialogBox;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String dialogBoxId = dialogBox.getDialogBoxId();
        DbUtils db = BaseApplication.baseInstance().db;
        db.configAllowTransaction(true);
        db.configDebug(true);
        try {
            //判断是否还有其他用户拥有该气泡
            DialogBoxInfo mRepeatDialogBox = db.findFirst(Selector
                    .from(DialogBoxInfo.class)
                    .where("dialog_box_id", "=", dialogBoxId)
                    .and("user_id", "!=", BaseApplication.baseInstance().mUser.getUserId()));
            // The record is deleted whatever the lookup found; the lookup excludes the current
            // user, so only another user's copy keeps the file.
            db.delete(dialogBox);
            //没有其他用户拥有且不是本地路径时，删除气泡文件
            if (mRepeatDialogBox == null && !dialogBox.isLocalPath()) {
                File dialogBoxFile = new File(dialogBox.getDialogBoxUrl());
                if (dialogBoxFile.exists()) {
                    dialogBoxFile.delete();
                }
            }
            // Uses the position captured when the row was bound.
            adapter.dialogBoxList.remove(position);
            adapter.notifyDataSetChanged();
            if (adapter.dialogBoxList != null && adapter.dialogBoxList.size() <= 0) {
                Message msg = adapter.handler.obtainMessage();
                msg.what = 29;
                adapter.handler.sendMessage(msg);
            }
            // 发送广播：
            Intent intent = new Intent("com.brirefen.mengkatt.DeleteChartletBroadReceiver");
            // fromFlag 2 marks a bubble, sent with the same action string as sticker and jigsaw
            // removals.
            intent.putExtra("fromFlag", 2);
            intent.putExtra("dialogBoxId", dialogBox.getDialogBoxId());
            adapter.activity.sendBroadcast(intent);
        } catch (DbException e) {
            e.printStackTrace();
            ((ManageActivity) adapter.activity).showShortToast("移除失败");
        }
        // 关掉弹出框
        dialog.getDialog().dismiss();
    }

}
