/*
 * Handles a click that redeems a chartlet group for user score. A user with id -1 is sent to the
 * personal center, and a user whose score is below the group's price is sent to the score page,
 * each with a toast. Otherwise the clicked view is disabled and an exchange record is posted
 * through HttpRequests, whose ExchangeRequestCallback re-enables the view if the request fails.
 */
package com.brirefen.mengkatt.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.MyScoreActivity;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.bean.UserInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.widget.ToastHelper;

public class ChartletExchangeClickListener implements View.OnClickListener{
	ChartletGroupInfo chartlet;
	Context context;
	
	public ChartletExchangeClickListener(Context c, ChartletGroupInfo aChartlet) {
		context = c;
		chartlet = aChartlet;
	}
	
	@Override
	public void onClick(View v) {
		exchange(v);
	}

	//兑换贴图品
	public void exchange(View v) {
		final UserInfo mUser = BaseApplication.baseInstance().mUser;
		if (mUser.getUserId()==-1) {
			ToastHelper.getInstance(context).show(context.getString(R.string.please_login), Toast.LENGTH_SHORT);
			Intent personal = new Intent(context, PersonalCenterActivity.class);
			context.startActivity(personal);
			return;
		}

		if (chartlet == null)
			return;
		// groupScore is a String, so it must parse as an integer or Integer.valueOf throws
		// NumberFormatException.
		if (mUser.getUserScore() < Integer.valueOf(chartlet.getGroupScore())) {
			ToastHelper.getInstance(context).show(context.getString(R.string.score_no_enough), Toast.LENGTH_SHORT);
			Intent myScore = new Intent(context, MyScoreActivity.class);
			context.startActivity(myScore);
			return;
		}
		// Blocks repeat clicks while the request is in flight.
		v.setClickable(false);

		HttpRequests request = new HttpRequests(new ExchangeRequestCallback(this, v));
		request.clientAddChartletExchangeRecord(chartlet.getChartletGroupId(), chartlet.getGroupScore(), "01");
	}
}
