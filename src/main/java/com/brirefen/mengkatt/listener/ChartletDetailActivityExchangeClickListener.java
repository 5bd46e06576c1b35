/*
 * Click handler that exchanges a chartlet group for the current user's score. It reads the user
 * from BaseApplication and checks login first, then compares the score with the group's price.
 * Depending on the result it opens the login screen, opens BoutiqueAppActivity, or submits an
 * exchange record through HttpRequests with the code "01".
 */
package com.brirefen.mengkatt.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.BoutiqueAppActivity;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.unlockAndExchange.IExchangeResult;
import com.brirefen.mengkatt.bean.UserInfo;
import com.brirefen.mengkatt.widget.CustomToast;

/**表情详情列表  上面兑换按钮使用*/
public class ChartletDetailActivityExchangeClickListener implements View.OnClickListener {

	ChartletGroupInfo chartletGroupInfo;
	Context context;
	IExchangeResult exchangeResult;
	
	public ChartletDetailActivityExchangeClickListener(Context context, ChartletGroupInfo chartletGroupInfo) {
		this.context = context;
		this.chartletGroupInfo = chartletGroupInfo;
	}
	
	@Override
	public void onClick(View v) {
		exchangeMaterial();
	}

	/**兑换*/
	public void exchangeMaterial() {
		UserInfo user = BaseApplication.baseInstance().mUser;
		int userId = user.getUserId();
		int userScore = user.getUserScore();
		
		// A user id of -1 is treated as logged out, so the user gets a login prompt and the
		// personal center instead of an exchange.
		if (userId == -1 ) {
			CustomToast.getInstance(context).show(context.getString(R.string.please_login), 0);
			Intent intent = new Intent(context, PersonalCenterActivity.class);
			context.startActivity(intent);
		}else if (chartletGroupInfo != null) {
			// The group score is stored as a string and parsed here; for example, a user score of
			// 80 against "100" shows the not-enough toast and opens the shop.
			if (userScore < Integer.valueOf(chartletGroupInfo.getGroupScore())) {
				CustomToast.getInstance(context).show(context.getString(R.string.score_no_enough), 0);	
				Intent intent = new Intent(context, BoutiqueAppActivity.class);
				context.startActivity(intent);
			}else {
				HttpRequests httpRequestsMethod = new HttpRequests();
				// "01" marks a paid exchange; ChartletDownloadListener sends "00" for free groups
				// after download.
				httpRequestsMethod.clientAddChartletExchangeRecord(chartletGroupInfo.getChartletGroupId(), chartletGroupInfo.getGroupScore(), "01");
			}
		}
	}

}
