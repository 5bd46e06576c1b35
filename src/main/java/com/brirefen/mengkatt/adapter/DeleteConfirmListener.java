/*
 * Removes a photo frame once the user confirms: it deletes the database row, deletes the stored
 * file when no other user still has the frame, drops the frame from the adapter list and
 * broadcasts the removal. The dialog is dismissed whether the database work succeeds or fails.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.activity.ManageActivity;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.DialogHelper;

import java.io.File;

class DeleteConfirmListener implements View.OnClickListener {

	final PhotoFrameAdapter adapter;
	final PhotoFrameInfo info;
	final int position;
	final DialogHelper dialog;

	DeleteConfirmListener(PhotoFrameAdapter photoFrameAdapter, PhotoFrameInfo info, int position, DialogHelper dialog) {
		this.adapter = photoFrameAdapter;
		this.info = info;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		String photoFrameId = info.getPhotoFrameId();
		BaseApplication.baseInstance();
		DbUtils dbUtils = BaseApplication.db;
		dbUtils.configAllowTransaction(true);
		dbUtils.configDebug(true);
		try {
			// Looks for a record of the same frame owned by a different user; the file below is
			// removed only when none exists.
			PhotoFrameInfo disPhotoFrameInfo = dbUtils.findFirst(Selector.from(PhotoFrameInfo.class).where("photo_frame_id", "=", photoFrameId).and("user_id", "!=", BaseApplication.baseInstance().mUser.getUserId()));
			dbUtils.delete(info);
			if (disPhotoFrameInfo == null && !info.isLocalPath()) {
				File file = new File(info.getPhotoFrameUrl());
				if (file.exists()) {
					file.delete();
				}
			}
			adapter.photoFrames.remove(position);
			adapter.notifyDataSetChanged();
			// An emptied list is reported to the owning screen with message code 29.
			if (adapter.photoFrames != null && adapter.photoFrames.size() <= 0) {
				Message message = adapter.handler.obtainMessage();
				message.what = 29;
				adapter.handler.sendMessage(message);
			}
			Intent intent = new Intent("com.brirefen.mengkatt.DeleteChartletBroadReceiver");
			intent.putExtra("fromFlag", 1);
			intent.putExtra("photoFrameId", info.getPhotoFrameId());
			adapter.activity.sendBroadcast(intent);
		} catch (DbException e) {
			e.printStackTrace();
			((ManageActivity) adapter.activity).showShortToast("移除失败");
		}
		dialog.getDialog().dismiss();
	}
}
