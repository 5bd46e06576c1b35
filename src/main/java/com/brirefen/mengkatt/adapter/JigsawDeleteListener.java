/*
 * Removes one jigsaw after confirmation. It checks whether another user still has a record with
 * the same jigsaw id, deletes the current record, and deletes the image file only when no other
 * user has it and the path is not local. It then drops the row, signals the handler with 29 once
 * the list is empty and broadcasts with fromFlag 3. On a DbException a failure toast is shown and
 * the row stays in the list; the dialog is dismissed either way.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.activity.ManageActivity;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.DialogHelper;

import java.io.File;

/**
 * 移除拼图
 *
 */
class JigsawDeleteListener implements View.OnClickListener {
    final JigsawAdapter2 adapter;
    final JigsawInfo jigsaw;
    final int position;
    final DialogHelper dialog;

    JigsawDeleteListener(JigsawAdapter2 adapter, JigsawInfo jigsaw,
                                     int position, DialogHelper dialog) {
        this.adapter = adapter;
        this.jigsaw = jigsaw;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String jigsawId = jigsaw.getJigsawId();
        DbUtils db = BaseApplication.baseInstance().db;
        db.configAllowTransaction(true);
        db.configDebug(true);
        try {
            //判断是否还有其他用户拥有该拼图
            JigsawInfo mRepeatJigsaw = db.findFirst(Selector
                    .from(JigsawInfo.class).where("jigsaw_id", "=", jigsawId)
                    .and("user_id", "!=", BaseApplication.baseInstance().mUser.getUserId()));
            // The record is deleted whatever the lookup found; the lookup excludes the current
            // user, so only another user's copy keeps the file.
            db.delete(jigsaw);
            //没有其他用户拥有且不是本地路径时，删除拼图文件
            if (mRepeatJigsaw == null && !jigsaw.isLocalPath()) {
                File jigsawFile = new File(jigsaw.getJigsawUrl());
                if (jigsawFile.exists()) {
                    jigsawFile.delete();
                }
            }
            // Uses the position captured when the row was bound.
            adapter.jigsawList.remove(position);
            adapter.notifyDataSetChanged();
            if (adapter.jigsawList != null && adapter.jigsawList.size() <= 0) {
                Message msg = adapter.handler.obtainMessage();
                msg.what = 29;
                adapter.handler.sendMessage(msg);
            }
            // 发送广播：
            Intent intent = new Intent("com.brirefen.mengkatt.DeleteChartletBroadReceiver");
            // fromFlag 3 marks a jigsaw, sent with the same action string as sticker and bubble
            // removals.
            intent.putExtra("fromFlag", 3);
            intent.putExtra("jigsawId", jigsaw.getJigsawId());
            adapter.activity.sendBroadcast(intent);
        } catch (DbException e) {
            e.printStackTrace();
            ((ManageActivity) adapter.activity).showShortToast("移除失败");
        }
        // 关掉弹出框
        dialog.getDialog().dismiss();
    }

}
