/*
 * Handles a click on one share-platform button in a share-to-unlock flow for a dialog box, jigsaw
 * or photo frame item. The constructor maps the item's class to type 0, 1 or 2 and registers a
 * share-result callback on the application. When that callback reports success, the unlock dialog
 * closes and an exchange record for the item is posted. A click needs a logged-in user; otherwise
 * it opens WXEntryActivity with a platform code.
 */
package com.brirefen.mengkatt.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.callback2.StartStopListener;
import com.brirefen.mengkatt.widget.CustomToast;
import com.brirefen.mengkatt.wxapi.WXEntryActivity;

/**
 * 分享到某个平台之后的事件
 * 
 */
public class SharePlatFromListener implements View.OnClickListener {
	Constant.PlatForm platFormNum;
	Activity activity;
	Object object;
	/**
	 * Stays -1 if the object is none of the three classes. Then sendExchangeRecord posts nothing,
	 * and the friend share passes -1.
	 */
	int type = -1;

	public SharePlatFromListener(Activity activity,
			Constant.PlatForm platFormNum, Object object,
			final AlertDialog shareUnlockDialog) {
		this.platFormNum = platFormNum;
		this.object = object;
		this.activity = activity;

		if (object instanceof DialogBoxInfo) {
			type = 0;
		} else if (object instanceof JigsawInfo) {
			type = 1;
		} else if (object instanceof PhotoFrameInfo) {
			type = 2;
		}

		BaseApplication baseApp = (BaseApplication) activity.getApplication();
		baseApp.setUserShareResultListener(new StartStopListener() {

			@Override
			public void onShow() {
				LogUtils.e("分享成功");
				// The dialog may be null or already closed by the time the share result arrives.
				if (shareUnlockDialog != null && shareUnlockDialog.isShowing()) {
					shareUnlockDialog.dismiss();
				}
				sendExchangeRecord();
			}

			@Override
			public void onHide() {
				LogUtils.e("分享失败");
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A user id of -1 means nobody is logged in, and the user is sent to the personal center.
		if (BaseApplication.baseInstance().mUser.getUserId() == -1) {
			CustomToast.getInstance(activity).show(
					activity.getString(R.string.please_login),
					Toast.LENGTH_SHORT);
			Intent intent = new Intent(activity, PersonalCenterActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, WXEntryActivity.class);
			intent.putExtra("isFromChartletPage", true);
			// Platform codes are QQ_Space 1, WEICHART_FRIEND 0 and SINA 2, and only the friend
			// share also carries the item type. Any other value adds no platform extra but still
			// starts the activity.
			switch (platFormNum) {

			case QQ_Space:
				intent.putExtra("platform", 1);
				break;
			case WEICHART_FRIEND:
				intent.putExtra("platform", 0);

				intent.putExtra("type", type);
				break;
			case SINA:
				intent.putExtra("platform", 2);
				break;

			}
			activity.startActivity(intent);
		}
	}

	/**
	 * The casts match because type was set from instanceof checks on the same object in the
	 * constructor.
	 */
	private void sendExchangeRecord() {
		HttpRequests httpRequestsMethod = new HttpRequests();
		switch (type) {
		case 0:
			DialogBoxInfo dialogBoxInfo = (DialogBoxInfo) object;
			httpRequestsMethod.clientDialogBoxExchangeRecord(
					dialogBoxInfo.getDialogBoxId(), "02");
			break;
		case 1:
			JigsawInfo jigsawInfo = (JigsawInfo) object;
			httpRequestsMethod.clientJigsawExchangeRecord(
					jigsawInfo.getJigsawId(), "02");
			break;
		case 2:
			PhotoFrameInfo photoFrameInfo = (PhotoFrameInfo) object;
			httpRequestsMethod.clientPhotoFrameExchangeRecord(
					photoFrameInfo.getPhotoFrameId(), "02");
			break;

		}
	}
}
