/*
 * Handles LuckyView messages on a Handler, turning message codes into toasts and the draw-finished
 * callback while reading the view's prize list, selection and context directly.
 */
package com.brirefen.mengkatt.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brirefen.mengkatt.R;

class LuckyHandler extends Handler {
	
	final LuckyView luckyView;

	LuckyHandler(LuckyView luckyView) {
		this.luckyView = luckyView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 0：提示中奖结果并通知抽奖结束
		case 0:
			// prizeList.get(selectImgItem) needs selectImgItem to point into the list, as
			// PrizeResultCallback sets it on a matched prize.
			ToastHelper.getInstance(luckyView.context).show(luckyView.prizeList.get(luckyView.selectImgItem).getPrizeName(), Toast.LENGTH_SHORT);
			luckyView.finishCallback.onDrawFinished();
			break;
		// 1：弹出网络连接不可用提示
		case 1:
			ToastHelper
					.getInstance(luckyView.context)
					.show(luckyView.context
							.getString(R.string.network_connection_not_available_please_check_network),
							Toast.LENGTH_SHORT);
			break;
		}
	}

}
