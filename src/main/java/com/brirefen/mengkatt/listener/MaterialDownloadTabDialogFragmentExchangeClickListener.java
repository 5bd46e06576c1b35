/*
 * Shows a confirm dialog for a sticker group with three choices: exchange it for points, go to the
 * payment screen, or cancel. A click builds a non-cancelable AlertDialog from the exchange_dialog
 * layout, puts the price into the content text, and makes each button dismiss the dialog. The
 * exchange path reads the current user from the application instance. A user id of -1 sends the
 * user to the personal center. A score below the group's price sends them to the boutique app
 * screen. Otherwise an exchange record is posted through HttpRequests.
 */
package com.brirefen.mengkatt.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.BoutiqueAppActivity;
import com.brirefen.mengkatt.activity.PayActivity;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.bean.UserInfo;
import com.brirefen.mengkatt.widget.CustomToast;

public class MaterialDownloadTabDialogFragmentExchangeClickListener implements
		View.OnClickListener {
	Activity activity;
	ChartletGroupInfo chartletGroupInfo;
	/**
	 * If it is empty at the first click, it is replaced for good with the unlock-price string, and
	 * later clicks reuse that value.
	 */
	String goodsPrice;

	public MaterialDownloadTabDialogFragmentExchangeClickListener(
			Activity activity, ChartletGroupInfo chartletGroupInfo,
			String goodsPrice) {
		this.activity = activity;
		this.chartletGroupInfo = chartletGroupInfo;
		this.goodsPrice = goodsPrice;
	}

	@Override
	public void onClick(View v) {
		final AlertDialog dialogCustom = new AlertDialog.Builder(activity)
				.create();
		final View newsDialogView = LayoutInflater.from(activity).inflate(
				R.layout.exchange_dialog, null);
		String content = activity.getString(R.string.exchange_dialog_content);

		// 对商品的价格进行判断
		if (TextUtils.isEmpty(goodsPrice)) {
			goodsPrice = activity.getString(R.string.onkeyUnlockPrice);
		}
		// The content resource is a format pattern whose first specifier takes goodsPrice.
		content = String.format(content, goodsPrice);
		TextView contentTv = (TextView) newsDialogView
				.findViewById(R.id.exchange_dialog_content);
		contentTv.setText(content);

		// 兑换按钮
		TextView exchangeButton = (TextView) newsDialogView
				.findViewById(R.id.exchange_dialog_exhange_tv);
		exchangeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The exchange runs before dismiss, so its toast or activity start happens while
				// the dialog is still showing.
				exchangeMaterial();
				dialogCustom.dismiss();
			}
		});

		// 解锁按钮
		TextView unlockButton = (TextView) newsDialogView
				.findViewById(R.id.exchange_dialog_unlock_tv);
		unlockButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogCustom.dismiss();
				Intent payIntent = new Intent(activity, PayActivity.class);
				activity.startActivity(payIntent);
			}
		});

		// 取消按钮
		TextView cancleButton = (TextView) newsDialogView
				.findViewById(R.id.exchange_dialog_cancle_tv);
		cancleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogCustom.dismiss();
			}
		});

		// With cancel disabled, back presses and outside taps do nothing, so the three buttons are
		// the only way to close the dialog.
		dialogCustom.setCancelable(false);
		dialogCustom.show();
		Window window = dialogCustom.getWindow();
		// The custom view is set after show() on the window that show() created, and it replaces
		// the default alert layout.
		window.setContentView(newsDialogView);
	}

	/**
	 * 兑换某个素材
	 */
	public void exchangeMaterial() {
		// mUser must be non-null here, since its id and score are read without a check.
		UserInfo user = BaseApplication.baseInstance().mUser;
		int userId = user.getUserId();
		int userScore = user.getUserScore();
		if (userId == -1) {
			CustomToast.getInstance(activity).show(
					activity.getString(R.string.please_login),
					Toast.LENGTH_SHORT);
			Intent intent = new Intent(activity, PersonalCenterActivity.class);
			activity.startActivity(intent);
		} else if (chartletGroupInfo != null) {
			// The group score is a string parsed with Integer.valueOf, so a non-numeric value
			// throws NumberFormatException. A score equal to the price is enough to exchange.
			if (userScore < Integer.valueOf(chartletGroupInfo.getGroupScore())) {
				CustomToast.getInstance(activity).show(
						activity.getString(R.string.score_no_enough),
						Toast.LENGTH_SHORT);
				Intent intent = new Intent(activity, BoutiqueAppActivity.class);
				activity.startActivity(intent);
			} else {
				HttpRequests httpRequestsMethod = new HttpRequests();
				httpRequestsMethod.clientAddChartletExchangeRecord(
						chartletGroupInfo.getChartletGroupId(),
						chartletGroupInfo.getGroupScore(), "01");
			}
		}
	}
}
