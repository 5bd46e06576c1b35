/*
 * Runs a lucky-wheel draw screen. It registers itself as the LuckyView's LuckyDrawListener and
 * shows the current user's remaining free draws. It starts two HttpRequests whose callbacks deal
 * with the draw times and the draw cost. showDescription renders the rules text from
 * dailyFreeTimes and drawCost. onDrawFinished re-reads the user's draw count after each draw.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.widget.LuckyDrawListener;
import com.brirefen.mengkatt.widget.LuckyView;

/**
 * 幸运大转盘 
 */
public class LuckyActivity extends BaseFragmentActivity implements LuckyDrawListener {
	LuckyView luckyView;
	View leftSide, rightSide;
	TextView descriptionView, drawTimesView;
	ViewGroup.LayoutParams layoutParams;
	/**
	 * These defaults are what the screen holds until something replaces them. For example,
	 * showDescription prints 1 daily draw and a cost of 1000 from them.
	 */
	int drawTimes = 1;
	String dailyFreeTimes = "1";
	int drawCost = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lucky);
		setupViews();

	}

	private void setupViews() {
		luckyView = (LuckyView) findViewById(R.id.my_luckyview);
		luckyView.setIfinish(this);

		leftSide = findViewById(R.id.lucky_side_left);
		rightSide = findViewById(R.id.lucky_side_right);

		
		// post runs the runnable after the view has been attached, so its layout is normally
		// available by then.
		luckyView.post(new LuckyLayoutRunnable(this));

		descriptionView = (TextView) findViewById(R.id.tv_game_description);
		drawTimesView = (TextView) findViewById(R.id.tv_draw_times);

		// This reads the count from BaseApplication's current user, so mUser must be non-null
		// here.
		drawTimes = BaseApplication.baseInstance().mUser.getDrawTimes();

		showDrawTimes(drawTimes);

		setHeaderTitle(getString(R.string.lottery_center),R.drawable.second_back_bg_selector);
		// An alpha of 127 out of 255 makes the header background about half transparent.
		getHeaderView(R.color.white).getBackground().setAlpha(127);
		getTopTextView().setTextColor(getResources().getColor(R.color.red_ff4b71));
		new HttpRequests(new LuckyDrawTimesCallback(this)).clientRequestDrawTimes();
		
		new HttpRequests(new LuckyDrawCostCallback(this)).clientRequestDrawCost();

	}

	@Override
	public Activity getActivity() {
		return this;
	}


	/**
	 * Called by LuckyView when a signed-out user taps draw: opens the personal center to sign in.
	 */
	@Override
	public void initDisplayInfo() {
		Intent intent = new Intent(getApplicationContext(),
				PersonalCenterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/**
	 *  显示剩余的免费抽奖次数
	 */
	private void showDrawTimes(int drawTimes){
		// Html.fromHtml applies the font colours. For example, drawTimes 3 renders the "3" in pink
		// between white text.
		String desc = "<font color='#ffffff'>您当前免费抽奖次数还剩余  </font><font color='#ff4b71'>" 
				 + drawTimes + "</font><font color='#ffffff'> 次</font>";
		drawTimesView.setText(Html.fromHtml(desc));
	}
	
	/**
	 *  设置抽奖页面文字说明
	 */
	final void showDescription() {
		// Both numbers are drawn underlined in a red tone, and each <br> starts a new numbered
		// rule line.
		String desc = "<font color='#7a6e70'>1、每天有  </font><font color='#ff6262'><u>" 
				+ dailyFreeTimes + "</u></font><font color='#7a6e70'> 次免费抽奖次数</font><br>"
				+ "<font color='#7a6e70'>2、免费抽奖次数与“再来一次”第二天重置，不累计</font><br>"
				+ "<font color='#7a6e70'>3、可以消耗   </font><font color='#ff6262'><u>" 
				+ drawCost + "</u></font><font color='#7a6e70'> 个包子进行一次抽奖</font><br>"
				+ "<font color='#7a6e70'>4、所抽到的虚拟奖品会即时反馈到您的账户上</font>";
		descriptionView.setText(Html.fromHtml(desc));
	}

	@Override
	public void onDrawFinished() {
		showDrawTimes(BaseApplication.baseInstance().mUser.getDrawTimes());
	}
}
