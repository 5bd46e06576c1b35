/*
 * Acts on the server's unlock status after a payment. When unlocked, it sets the user's flag,
 * broadcasts the one-key unlock action, restyles the screen as VIP and clears locking. Otherwise
 * it goes by the saved pay time: at five minutes or more it queries the order again through the
 * last chosen pay method, and before that it reports failure.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondUnlockStatus;

class UnlockStatusCallback extends HttpCallback2 {
	final PersonalCenterActivity activity;
	final String orderInfo;
	
	UnlockStatusCallback(PersonalCenterActivity activity, String orderInfo) {
		super();
		this.activity = activity;
		this.orderInfo = orderInfo;
	}
	
	@Override
	public void onSuccess(String result) {
		RespondUnlockStatus unlockStatus = Constant.gson.fromJson(result, RespondUnlockStatus.class);
		if(unlockStatus != null) {
			if(unlockStatus.isUnlock()) {
				BaseApplication.baseInstance().mUser.setUnlockFlag(1);
				Intent intent = new Intent();
				intent.setAction("mengkatt.oneKeyUnlockBroadCast");
				activity.sendBroadcast(intent);
				activity.setVipStyle();
				activity.prefs.put("locking", false);
				activity.showShortToast(activity.getResources().getString(R.string.unlock_success));
			} else { // 服务器未解锁，验证一下上次支付时间
				// 5 * 60 * 1000 is five minutes in milliseconds; e.g. paying 6 minutes ago gives
				// 360000 >= 300000, so the order is queried again.
				if(System.currentTimeMillis() - activity.prefs.getLong("pay_time") >= 5 * 60 * 1000) {
					activity.updateVipItem(true);
					if(PayActivity.useAlipay) {
						activity.queryOrderInfo(orderInfo);
					} else {
						activity.queryWxOrder(orderInfo);
					}
				} else {
					activity.updateVipItem(false);
					activity.showShortToast(activity.getResources().getString(R.string.unlock_fail));
				}
				// locking is set true on both not-unlocked paths.
				activity.prefs.put("locking", true);
			}
		}
	}
}
