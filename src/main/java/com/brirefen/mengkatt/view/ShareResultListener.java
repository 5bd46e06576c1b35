/*
 * Share-result callback registered by ShareClickListener. onShow, logged as success, dismisses the
 * share dialog if it is showing and records the exchange; onHide, logged as failure, only logs.
 */
package com.brirefen.mengkatt.view;

import android.app.AlertDialog;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.callback2.StartStopListener;

//分享结果回调
class ShareResultListener implements StartStopListener{

	final AlertDialog dialog;
	final ShareClickListener outer;
	
	ShareResultListener(ShareClickListener sc, AlertDialog dialog){
		this.outer = sc;
		this.dialog = dialog;
	}
	
	@Override
	public void onShow()
	{
		LogUtils.e("分享成功");
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
		outer.recordExchange();
	}

	@Override
	public void onHide()
	{
		LogUtils.e("分享失败");
	}
	
}
