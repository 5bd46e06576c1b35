/*
 * Handles the draw-result HTTP response. On success it asks for a score-update broadcast, finds
 * the prize whose id equals the returned result object and hands its index to the LuckyView with
 * decelerating switched on. Result code 1003001 instead stops the draw, shows the score_no_enough
 * string and redraws the board.
 */
package com.brirefen.mengkatt.widget;

import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondResult;

class PrizeResultCallback extends HttpCallback2 {
	
	final LuckyView luckyView;

	PrizeResultCallback(LuckyView luckyView) {
		this.luckyView = luckyView;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		BaseApplication.baseInstance().sendUpdateScoreBroadcast();
		RespondResult result = Constant.gson.fromJson(response,
				RespondResult.class);
		String prizeID = result.getResultVO().getResultObj().toString();
		// If no prize id matches, selectImgItem and decelerating are left untouched.
		if (!prizeID.isEmpty()) {
			for (int i = 0; i < luckyView.prizeList.size(); i++) {
				if (prizeID.equals(luckyView.prizeList.get(i).getPrizeId())) {
					luckyView.selectImgItem = i;
					luckyView.decelerating = true;
				}
			}
		}
	}

	@Override
	public void onResultError(String resultCode) {
		super.onResultError(resultCode);
		if ("1003001".equals(resultCode)) {
			luckyView.setRunning(false);
			ToastHelper.getInstance(luckyView.context).show(
					luckyView.context.getString(R.string.score_no_enough),
					Toast.LENGTH_SHORT);
			luckyView.drawBoard();
		}
	}

}
