/*
 * Handles a click that fetches a photo frame, dialog box or jigsaw material and reports its state
 * to a MaterialStateListener. The constructor picks the type and URL from the entity's class and
 * derives a save path. A click from a logged-in user reports state 1, then either reports a stored
 * local copy as state 2 or starts a DownloadThread. The thread's result reaches the listener
 * through the DownloadHandler created here.
 */
package com.brirefen.mengkatt.view;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.bean.EntityBase;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.bean.UserInfo;
import com.brirefen.mengkatt.callback2.MaterialStateListener;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.FileUtils;

public class MaterialDownloadClickListener implements View.OnClickListener {
	MaterialDownloadActivity activity;
	MaterialStateListener callback;
	EntityBase entity;
	DbUtils db;
	String url;
	String savePath;
	Handler handler;
	int position;
	/**
	 * Stays -1 for any other entity class, which leaves url and savePath null.
	 */
	int type = -1;// 下载类型：2：相框；3：气泡框；4：拼贴

	public MaterialDownloadClickListener(MaterialDownloadActivity a, int p, MaterialStateListener l, EntityBase e) {
		db = BaseApplication.db;
		// Built on the constructing thread, so download results are delivered on that thread's
		// Looper.
		handler = new DownloadHandler(this);
		activity = a;
		callback = l;
		entity = e;
		position = p;

		if (entity instanceof DialogBoxInfo) {
			type = 3;
			url = ((DialogBoxInfo) entity).getDialogBoxUrl();
		} else if (entity instanceof JigsawInfo) {
			type = 4;
			url = ((JigsawInfo) entity).getJigsawUrl();
		} else if (entity instanceof PhotoFrameInfo) {
			type = 2;
			url = ((PhotoFrameInfo) entity).getPhotoFrameUrl();
		}
		initSavePath();
	}

	private void initSavePath() {
		// Falls back to the current time in milliseconds when the entity supplied no URL.
		String name = Long.toString(System.currentTimeMillis());
		// Uses the last path segment without its extension, so ".../x/frame01.png" gives
		// "frame01". With no dot after the last slash, the whole last segment is used.
		if (!TextUtils.isEmpty(url)) {
			int start = url.lastIndexOf("/") + 1;
			int end = url.lastIndexOf(".");
			name = url.substring(start, end >= start ? end : url.length());
		}

		// Each type saves into its own FileUtils directory; any other type leaves savePath null.
		switch (type) {
		case 2:
			// photo frame
			savePath = FileUtils.getSaveDir(6) + name;
			break;
		case 3:
			// dialogbox
			savePath = FileUtils.getSaveDir(5) + name;
			break;
		case 4:
			// jigsaw
			savePath = FileUtils.getSaveDir(7) + name;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		final UserInfo mUser = BaseApplication.baseInstance().mUser;
		// User id -1 is treated as not logged in: show a toast and open the personal center
		// instead.
		if (mUser.getUserId() == -1) {
			activity.showShortToast(BaseApplication.baseInstance().getString(R.string.please_login));
			Intent personal = new Intent(activity, PersonalCenterActivity.class);
			activity.startActivity(personal);
			return;
		}

		// 为下载状态赋值
		if (callback != null)
			callback.onMaterialState(1, null, false, position, entity);

		// 检测本地是否有副本，有副本则直接回调，否则下载
		if (!checkLocalCopy()) {
			DownloadThread dt = new DownloadThread(this, url);
			// Runs on the application's shared executor when one exists, otherwise on a new thread
			// of its own.
			if (BaseApplication.baseInstance().limitedTaskExecutor != null) {
				BaseApplication.baseInstance().limitedTaskExecutor.execute(dt);
			} else {
				dt.start();
			}
		}
	}

	/**
	 * 
	 * @return whether local has a copy
	 */
	private boolean checkLocalCopy() {
		try {
			if (entity instanceof DialogBoxInfo) { // 下载类型：3:气泡框
				String id = ((DialogBoxInfo) entity).getDialogBoxId();
				// A row with the same id counts as a local copy; its stored URL and encryption
				// flag are reported as state 2 without downloading.
				DialogBoxInfo copy = db.findFirst(Selector.from(DialogBoxInfo.class).where("dialog_box_id", "=", id));
				if (copy != null) {
					callback.onMaterialState(2, copy.getDialogBoxUrl(), copy.isEncrypt(), position, entity);
					return true;
				}
			} else if (entity instanceof JigsawInfo) {// 下载类型：4:拼贴
				String id = ((JigsawInfo) entity).getJigsawId();
				JigsawInfo copy = db.findFirst(Selector.from(JigsawInfo.class).where("jigsaw_id", "=", id));
				if (copy != null) {
					callback.onMaterialState(2, copy.getJigsawUrl(), copy.isEncrypt(), position, entity);
					return true;
				}
			} else if (entity instanceof PhotoFrameInfo) {// 下载类型：2:相框
				String id = ((PhotoFrameInfo) entity).getPhotoFrameId();
				PhotoFrameInfo copy = db.findFirst(Selector.from(PhotoFrameInfo.class).where("photo_frame_id", "=", id));
				if (copy != null) {
					callback.onMaterialState(2, copy.getPhotoFrameUrl(), copy.isEncrypt(), position, entity);
					return true;
				}
			}
		} catch (DbException e) {
			// A database error is logged and treated as no copy, so the click falls through to a
			// download.
			e.printStackTrace();
		}

		return false;
	}

}
