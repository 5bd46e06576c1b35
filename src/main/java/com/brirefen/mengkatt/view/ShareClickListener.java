/*
 * Handles a tap on the share button of a share dialog. Users who are not logged in are sent to the
 * personal center; otherwise WXEntryActivity opens with a platform code. The constructor registers
 * a ShareResultListener on the application, which calls recordExchange on success to report the
 * exchange through HttpRequests.
 */
package com.brirefen.mengkatt.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.wxapi.WXEntryActivity;
import com.brirefen.mengkatt.widget.ToastHelper;

public class ShareClickListener implements View.OnClickListener
{
	Object shareItem;
	Constant.PlatForm platform;
	Activity activity;
	int type = -1;
	
	public ShareClickListener(Activity act, Constant.PlatForm plat, Object item, AlertDialog dialog)
	{
		platform = plat;
		shareItem = item;
		activity = act;
		
		// Type codes are 0 for a dialog box, 1 for a jigsaw, 2 for a photo frame and -1 for
		// anything else. recordExchange relies on them to cast shareItem.
		if (item instanceof DialogBoxInfo)
		{
			type = 0;
		} else if (item instanceof JigsawInfo) {
			type = 1;
		} else if (item instanceof PhotoFrameInfo) {
			type = 2;
		}

		//分享结果回调
		((BaseApplication)act.getApplication()).setUserShareResultListener(new ShareResultListener(this, dialog));
	}

	@Override
	public void onClick(View arg0)
	{
		//跳至授权
		int id = BaseApplication.baseInstance().mUser.getUserId();
		// A user id of -1 is treated as not logged in: the user is told to log in and is taken to
		// PersonalCenterActivity.
		if (id == -1) {
			ToastHelper.getInstance(activity).show(activity.getString(
					R.string.please_login), 0);
			Intent intent = new Intent(activity, PersonalCenterActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, WXEntryActivity.class);
			// 需要返回数据的参数
			intent.putExtra("isFromChartletPage", true);

			// Only WEICHART_FRIEND passes the item type; platforms not listed here start the
			// activity without a platform extra.
			switch (platform) {
			case WEICHART_FRIEND:
				intent.putExtra("platform", 0);
				intent.putExtra("type", type);
				break;
			case QQ_Space:
				intent.putExtra("platform", 1);
				break;
			case SINA:
				intent.putExtra("platform", 2);
				break;
			}

			activity.startActivity(intent);
		}

	}
	
	//转赠成功，记录数据
	final void recordExchange(){
		HttpRequests request = new HttpRequests();
		// With type -1 no request is sent.
		switch(type){
		case 0:
			request.clientDialogBoxExchangeRecord(
					((DialogBoxInfo)shareItem).getDialogBoxId(), 
					"02");
			break;
		case 1:
			request.clientJigsawExchangeRecord(
					((JigsawInfo)shareItem).getJigsawId(),
					"02");
			break;
		case 2:
			request.clientPhotoFrameExchangeRecord(
					((PhotoFrameInfo)shareItem).getPhotoFrameId(), 
					"02");
			break;
		}
	}
}
