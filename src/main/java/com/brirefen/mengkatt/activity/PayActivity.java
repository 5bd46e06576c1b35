/*
 * Shows a VIP purchase page and starts payment by one of two routes. onCreate creates the IWXAPI,
 * builds the views with a default price of 12, binds the listeners, requests the recharge amount
 * and registers an unlock receiver. dispatchPay picks the route from the static useAlipay flag.
 * One route is AliPayHelper, which reports to payHandler; the other is a server order request
 * handled by WxOrderCallback. launchWxPay turns prepay fields into a PayReq and sends it through
 * the IWXAPI. onDestroy unregisters the receiver and clears the handler's pending messages.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.pay.alipay.AliPayHelper;
import com.brirefen.mengkatt.receiver.UserWxUnlockBroadReceiver;
import com.brirefen.mengkatt.util.DialogHelper;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayActivity extends BaseFragmentActivity {

	IWXAPI wxApi;

	/**
	 * Static, so the chosen route is shared by every instance of this activity within the process.
	 */
	public static boolean useAlipay = false;

	ProgressDialog progressDialog;

	TextView priceView;
	TextView nameView;
	ImageView alipayIcon;
	ImageView wxpayIcon;

	LinearLayout alipayLayout;
	LinearLayout wxpayLayout;
	Button tunePayButton;

	/**
	 * Shown as the price until changed; the label reads "￥ " followed by this value.
	 */
	String price = "12";
	String vipTitleLong = "萌咖贴贴开通VIP";
	String vipTitle = "萌咖贴贴 VIP";

	/**
	 * Stays empty until launchWxPay stores the order number that comes with the prepay fields.
	 */
	String outTradeNo = "";

	UserWxUnlockBroadReceiver unlockReceiver;
	PrefsManager prefs = PrefsManager.getInstance();

	/**
	 * Resolves the img sources in the privilege text built in initViews.
	 */
	final Html.ImageGetter imageGetter = new PayImageGetter(this);

	/**
	 * Both AliPayHelper and unlockReceiver send their messages to this handler.
	 */
	Handler payHandler = new PayResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		// Created first, since launchWxPay sends its request through it.
		wxApi = WXAPIFactory.createWXAPI(this,
				Constant.AppKey.WEICHART_SHARE_APP_ID);
		initViews();
		bindClickListeners();
		loadRechargeAmount();
		initDisplayInfo();
	}

	private void initDisplayInfo() {
		// Registers the unlock receiver for this one action; the receiver forwards to payHandler.
		unlockReceiver = new UserWxUnlockBroadReceiver(payHandler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.brirefen.mengkatt.receiver.UserWxUnlockBroadReceiver");
		registerReceiver(unlockReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (unlockReceiver != null) {
			unregisterReceiver(unlockReceiver);
		}
		// Drops queued payment or unlock messages so none are handled after the activity is gone.
		payHandler.removeCallbacksAndMessages(null);
	}

	private void bindClickListeners() {
		wxpayLayout.setOnClickListener(new SelectSecondPayMethodListener(this));
		alipayLayout.setOnClickListener(new SelectFirstPayMethodListener(this));
		tunePayButton.setOnClickListener(new PayButtonClickListener(this));
	}

	private void loadRechargeAmount() {
		HttpRequests requests = new HttpRequests(new RechargeAmountCallback(
				this));
		requests.clientRequestRechargeAmount();
	}

	private void initViews() {

		setHeaderTitle(getString(R.string.payment_order),
				R.drawable.second_back_bg_selector);

		TextView vipPrivilegeContent = (TextView) findViewById(R.id.tv_vip_privilege_content);

		priceView = (TextView) findViewById(R.id.activity_pay_price);
		priceView.setText("￥ " + price);

		nameView = (TextView) findViewById(R.id.activity_pay_name);

		alipayIcon = (ImageView) findViewById(R.id.pay_iv_alipay);
		wxpayIcon = (ImageView) findViewById(R.id.pay_iv_wxpay);

		alipayLayout = (LinearLayout) findViewById(R.id.pay_alipay_layout);
		wxpayLayout = (LinearLayout) findViewById(R.id.pay_wxpay_layout);
		tunePayButton = (Button) findViewById(R.id.pay_btn_tune_pay);
		tunePayButton.setBackgroundDrawable(PhotoUtils.createStateDrawable(
				createRoundBackground("#ff92a9"),
				createRoundBackground("#ff7995")));

		// Three lines, each an inline image resolved by imageGetter followed by grey text. The
		// null last argument means no tag handler.
		vipPrivilegeContent
				.setText(Html
						.fromHtml(
								"<img src=\"2130837826\" /><font color='#525252'>"
										+ "  无需兑换,免费使用所有贴图</font>"
										+ "<br><img src=\"2130837826\" /><font color='#525252'>"
										+ "  将陆续推出VIP专属贴图(无法使用包子兑换)</font>"
										+ "<br><img src=\"2130837826\" /><font color='#525252'>"
										+ "  更多特权敬请期待</font>", imageGetter,
								null));
	}

	/**
	 * Rounded fill in the given colour with 25dp corners and no visible stroke. It is used for
	 * both the normal and pressed states of the pay button.
	 */
	public GradientDrawable createRoundBackground(String color) {
		int buttonRadius = DisplayUtils.dpToPx(25.0F);

		int emptyColor = Color.parseColor("#ffffff");
		int fillColor = Color.parseColor(color);

		GradientDrawable gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setCornerRadius(buttonRadius);
		gd.setStroke(0, this.getResources().getColor(R.color.transparent));
		return gd;
	}

	/**
	 * Sends the amount down one payment route, so useAlipay must be set before this call.
	 */
	void dispatchPay(int rmb) {
		if (useAlipay) {
			launchAlipay(rmb);
		} else {
			requestWxOrder(rmb);
		}
	}

	void requestWxOrder(int rmb) {
		HttpRequests requests = new HttpRequests(new WxOrderCallback(this));
		requests.clientRequestWxOrder(rmb);
	}

	void launchWxPay(Map<String, String> prepayInfo) {
		PayReq payReq = new PayReq();
		payReq.appId = prepayInfo.get("appid");
		payReq.partnerId = prepayInfo.get("partnerid");
		payReq.prepayId = prepayInfo.get("prepayid");
		payReq.nonceStr = prepayInfo.get("noncestr");
		// String.valueOf turns a missing timestamp into the text "null" rather than null.
		String timestamp = String.valueOf(prepayInfo.get("timestamp"));
		payReq.timeStamp = timestamp;
		payReq.packageValue = prepayInfo.get("package");
		payReq.sign = prepayInfo.get("sign");

		Log.i("message", "appid=" + payReq.appId + "--partnerId="
				+ payReq.partnerId + "--prepayId=" + payReq.prepayId
				+ "--nonceStr=" + payReq.nonceStr + "--timeStamp="
				+ payReq.timeStamp + "--sign=" + payReq.sign + "--packageValue="
				+ payReq.packageValue);

		// After sending, stores the order number, dismisses the progress dialog and makes the pay
		// button clickable again.
		wxApi.sendReq(payReq);
		outTradeNo = prepayInfo.get("outTradeNo");
		DialogHelper.dismissDialog(progressDialog);
		tunePayButton.setClickable(true);
	}

	/**
	 * Passes "01" and the amount, both as text and as an int, to the helper, which reports back
	 * through payHandler. The pay button is made clickable again right after the request.
	 */
	private void launchAlipay(int rmb) {
		AliPayHelper helper = new AliPayHelper(this, payHandler, "01",
				"" + rmb, rmb);
		helper.requestTrade();
		tunePayButton.setClickable(true);
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
