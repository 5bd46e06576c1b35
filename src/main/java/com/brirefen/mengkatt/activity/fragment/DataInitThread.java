/*
 * Runs on its own thread to prepare the material tables (dialog boxes, photo frames, jigsaws,
 * chartlet groups and messages) before the guide can move on. Each table is handled in turn by the
 * same rule: load it if the table is missing, otherwise settle which user owns the rows. When it
 * is done, a message with what 15 goes to the fragment's handler, so the UI work happens back on
 * that handler's thread.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.os.Message;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.bean.MessageInfo;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.global.BaseApplication;

import java.util.List;

class DataInitThread extends Thread {
	
	final HomePageGuideFragment fragment;

	DataInitThread(HomePageGuideFragment homepageguidefragment) {
		this.fragment = homepageguidefragment;
	}
	
	// Loads default materials for missing tables and assigns or removes downloaded ones for the current user
	@Override
	public void run() {
		// Graffiti data is loaded every time, without the table check used for the other kinds.
		this.fragment.loadGraffiti();
		
		// A user id of -1 is treated as "no user" in every branch below.
		int userId = BaseApplication.baseInstance().mUser.getUserId();
		
		if (!this.fragment.isTableExist(DialogBoxInfo.class)) {
			this.fragment.loadDialogBoxes();
		} else {
			try {
				// This finds a row that already has an owner. A null result means every row still
				// has user_id -1, or the table is empty.
				DialogBoxInfo dialogBoxInfo = (DialogBoxInfo) this.fragment.db.findFirst(Selector.from(DialogBoxInfo.class).where("user_id", "!=", Integer.valueOf(-1)));
				if (dialogBoxInfo == null) {
					// When a user is present, the rows outside ids 1 to 8 are given to that user.
					// The listed ids are never touched.
					if (userId != -1) {
						String string = "update tb_dialog_box_info set user_id = " + userId + " where dialog_box_id not in (1, 2, 3, 4, 5, 6, 7, 8)";
						this.fragment.db.execNonQuery(string);
					} else {
						// When no user is present, those same rows are deleted instead.
						String string = "delete from tb_dialog_box_info where dialog_box_id not in (1, 2, 3, 4, 5, 6, 7, 8)";
						this.fragment.db.execNonQuery(string);
					}
				}
			} catch (DbException dbexception) {
				// A database error is only printed, and the thread goes on to the next table, so
				// one failing table does not stop the rest.
				dbexception.printStackTrace();
			}
		}
		// Photo frames follow the same rule as dialog boxes, with the same fixed id list of 1 to
		// 8.
		if (!this.fragment.isTableExist(PhotoFrameInfo.class))
			this.fragment.loadPhotoFrames();
		else {
			try {
				PhotoFrameInfo photoFrameInfo = (PhotoFrameInfo) this.fragment.db.findFirst(Selector.from(PhotoFrameInfo.class).where("user_id", "!=", Integer.valueOf(-1)));
				if (photoFrameInfo == null) {
					if (userId != -1) {
						String string = "update tb_photo_frame_info set user_id = " + userId
								+ " where photo_frame_id not in (1, 2, 3, 4, 5, 6, 7, 8)";
						this.fragment.db.execNonQuery(string);
					} else {
						String string = "delete from tb_photo_frame_info where photo_frame_id not in (1, 2, 3, 4, 5, 6, 7, 8)";
						this.fragment.db.execNonQuery(string);
					}
				}
			} catch (DbException dbexception) {
				dbexception.printStackTrace();
			}
		}
		// Jigsaws use a longer protected list, ids 1 to 12.
		if (!this.fragment.isTableExist(JigsawInfo.class))
			this.fragment.loadJigsaws();
		else {
			try {
				JigsawInfo jigsawInfo = (JigsawInfo) this.fragment.db.findFirst(Selector.from(JigsawInfo.class).where("user_id", "!=", Integer.valueOf(-1)));
				if (jigsawInfo == null) {
					if (userId != -1) {
						String string = "update tb_jigsaw_info set user_id = " + userId
								+ " where jigsaw_id not in (1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)";
						this.fragment.db.execNonQuery(string);
					} else {
						String string = "delete from tb_jigsaw_info where jigsaw_id not in (1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)";
						this.fragment.db.execNonQuery(string);
					}
				}
			} catch (DbException dbexception) {
				dbexception.printStackTrace();
			}
		}
		// Chartlet groups protect ids 1 to 6.
		if (!this.fragment.isTableExist(ChartletGroupInfo.class))
			this.fragment.loadChartlets();
		else {
			try {
				ChartletGroupInfo info = (ChartletGroupInfo) this.fragment.db.findFirst(Selector.from(ChartletGroupInfo.class).where("user_id", "!=", Integer.valueOf(-1)));
				if (info == null) {
					if (userId != -1) {
						String string = "update tb_chartlet_group_info set user_id = " + userId
								+ " where chartlet_group_id not in (1, 2, 3, 4, 5, 6)";
						this.fragment.db.execNonQuery(string);
					} else {
						String string = "delete from tb_chartlet_group_info where chartlet_group_id not in (1, 2, 3, 4, 5, 6)";
						this.fragment.db.execNonQuery(string);
					}
				}
			} catch (DbException dbexception) {
				dbexception.printStackTrace();
			}
		}
		try {
			List list = this.fragment.db.findAll(Selector.from(MessageInfo.class));
			if (list != null && !list.isEmpty()) {
				// Messages have no protected ids. With a user present and no row owned yet, the
				// update has no where clause, so every message goes to that user.
				if (userId != -1) {
					MessageInfo messageInfo = (MessageInfo) this.fragment.db.findFirst(Selector.from(MessageInfo.class).where("user_id", "!=", Integer.valueOf(-1)));
					if (messageInfo == null) {
						String string = "update tb_message_info set user_id = " + userId;
						this.fragment.db.execNonQuery(string);
					}
				} else {
					// With no user present, every message row is deleted, using the list already
					// loaded.
					this.fragment.db.deleteAll(list);
				}
			}
		} catch (DbException dbexception) {
			dbexception.printStackTrace();
		}
		// The message is sent even if some steps above failed. GuideHandler reacts to what 15.
		Message message = new Message();
		message.what = 15;
		this.fragment.handler.sendMessage(message);
	}
}
