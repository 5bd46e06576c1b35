/*
 * Hosts a four-tab material screen in which radio buttons choose among chartlet, photo-frame,
 * dialog and jigsaw fragments. Each fragment is created the first time its tab opens, placed in
 * R.id.material_content, and after that only hidden and shown. onCreate reads an optional
 * "currentIndex" extra, checks the matching button and calls showTab. Clicks go through onClick,
 * either to showTab or, for the header text, to ManageActivity with the current tab index. A
 * receiver registered in onCreate and unregistered in onDestroy passes material updates to
 * updateHandler. The public chartlet methods do nothing, or return false, until the chartlet
 * fragment exists.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.fragment.MaterialDownloadPageTabDialogFragment;
import com.brirefen.mengkatt.activity.fragment.MaterialDownloadPageTabJigsawFragment;
import com.brirefen.mengkatt.activity.fragment.MaterialDownloadPageTabPhotoFrameFragment;
import com.brirefen.mengkatt.activity.fragment.MaterialDownloadTabChartletFragment;
import com.brirefen.mengkatt.receiver.UpdateMaterialBroadReceiver;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.PhotoUtils;

public class MaterialDownloadActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private RadioButton chartletButton;
	private RadioButton dialogButton;
	private RadioButton jigsawButton;
	private RadioButton photoButton;
	private TextView managementText;
	/**
	 * Index of the fragment now on screen. It starts at -1, meaning none yet, so the first showTab
	 * call always gets past its early-return check.
	 */
	private int selectedTab = -1;
	/**
	 * Tab requested at start: 0 chartlet, 1 photo frame, 2 dialog, 3 jigsaw. This matches both
	 * showTab's cases and onClick's mapping.
	 */
	public int currentTab = 0;

	/**
	 * True whenever the launching intent carried any extras at all, whether or not they held
	 * "currentIndex".
	 */
	public boolean hasIndexExtra = false;

	/**
	 * Each fragment stays null until its tab is first shown, and every null check in this class
	 * relies on that.
	 */
	MaterialDownloadTabChartletFragment chartletFragment;
	MaterialDownloadPageTabPhotoFrameFragment photoFrameFragment;
	MaterialDownloadPageTabDialogFragment dialogFragment;
	MaterialDownloadPageTabJigsawFragment jigsawFragment;

	UpdateMaterialBroadReceiver materialReceiver;

	/**
	 * Created at construction so it already exists when registerMaterialReceiver passes it to the
	 * receiver.
	 */
	Handler updateHandler = new MaterialDownloadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_material_download);

		// Views must be looked up before listeners are bound and before the tab buttons below are
		// checked.
		initViews();
		bindTabClickListeners();

		registerMaterialReceiver();
		// A bundle without "currentIndex" makes getInt return 0, so the chartlet tab opens.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			hasIndexExtra = true;
			currentTab = extras.getInt("currentIndex");
		}

		// setTabDrawables has already checked the chartlet button. An index outside 0 to 3 leaves
		// that state as it is.
		if (currentTab == 0) {
			chartletButton.setChecked(true);
		} else if (currentTab == 1) {
			photoButton.setChecked(true);
		} else if (currentTab == 2) {
			dialogButton.setChecked(true);
		} else if (currentTab == 3) {
			jigsawButton.setChecked(true);
		}
		// Example: with currentIndex 2, dialogButton is checked and showTab(2) adds the dialog
		// fragment.
		showTab(currentTab);
	}

	public void setFragmentVisibility(boolean isVisible) {
		if (chartletFragment != null) {
			chartletFragment.setScrollState(true, isVisible);
		}
	}

	/**
	 * Returns the chartlet fragment's isScrollEnabled value, or false before that fragment exists.
	 */
	public boolean hasChartletChanges() {
		return chartletFragment != null ? chartletFragment.isScrollEnabled() : false;
	}

	public boolean isChartletLoaded() {
		return chartletFragment != null ? chartletFragment.isLoaded() : false;
	}

	/**
	 * Passes both indices and false to the chartlet fragment's handleScroll and returns its
	 * answer. Returns false when the fragment is absent.
	 */
	public boolean handleChartletResult(int toppingIndex, int stickerIndex) {
		return chartletFragment != null ? chartletFragment.handleScroll(
				toppingIndex, stickerIndex, false) : false;
	}

	/**
	 * Only broadcasts with this exact action string reach the receiver, which passes them on to
	 * updateHandler.
	 */
	private void registerMaterialReceiver() {
		materialReceiver = new UpdateMaterialBroadReceiver(updateHandler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.brirefen.mengkatt.receiver.updateMeterialBroadReceiver");
		registerReceiver(materialReceiver, filter);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only the chartlet fragment is told about the restart; the other tabs are left as they
		// are.
		if(chartletFragment != null) {
			chartletFragment.resumeTabs();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a receiver that was never registered. Unregistering here keeps the
		// receiver from outliving the activity.
		if (materialReceiver != null) {
			unregisterReceiver(materialReceiver);
		}
		System.gc();
	}

	private void bindTabClickListeners() {
		chartletButton.setOnClickListener(this);
		dialogButton.setOnClickListener(this);
		jigsawButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		// All five views share onClick, which tells them apart by view id.
		managementText.setOnClickListener(this);
	}

	private void initViews() {
		setHeaderTitle(getString(R.string.material_lib),
				R.drawable.second_back_bg_selector);
		getHeaderView(R.color.pink_fcd7e3);

		chartletButton = (RadioButton) findViewById(R.id.material_btn_chartlet);
		dialogButton = (RadioButton) findViewById(R.id.material_btn_dialog);
		jigsawButton = (RadioButton) findViewById(R.id.material_btn_jigsaw);
		photoButton = (RadioButton) findViewById(R.id.material_btn_photo);

		managementText = (TextView) findViewById(R.id.header_tv_management);

		RadioGroup group = (RadioGroup) findViewById(R.id.material_radio_group);
		// An alpha of 242 out of 255 leaves the tab bar background almost opaque.
		group.getBackground().setAlpha(242);

		GradientDrawable manageTextNormal = createStrokedBackground("#a47767");
		GradientDrawable manageTextPressed = createStrokedBackground("#ff597c");

		// The two drawables differ only in outline colour; the second one is used for the pressed
		// state of the management text.
		StateListDrawable manageTextStates = PhotoUtils.createStateDrawable(
				manageTextNormal, manageTextPressed);
		managementText.setBackgroundDrawable(manageTextStates);

		setTabDrawables();
	}

	/**
	 * Builds a transparent rounded rectangle with 5dp corners and a 1dp outline in the given hex
	 * colour. Color.parseColor throws IllegalArgumentException for a string it cannot parse.
	 */
	public GradientDrawable createStrokedBackground(String hex) {
		int strokeWidth = DisplayUtils.dpToPx(1.0F);
		int roundRadius = DisplayUtils.dpToPx(5.0F);
		int strokeColor = Color.parseColor(hex);
		int fillColor = getResources().getColor(R.color.transparent);

		GradientDrawable gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setCornerRadius(roundRadius);
		gd.setStroke(strokeWidth, strokeColor);
		return gd;
	}

	private void setTabDrawables() {
		// Set checkable drawables
		StateListDrawable chartletState = PhotoUtils.createCheckableDrawable(
				R.drawable.download_chartlet_normal,
				R.drawable.download_chartlet_pressed);
		chartletButton.setCompoundDrawablesWithIntrinsicBounds(null,
				chartletState, null, null);
		// Chartlet is checked by default; onCreate may move the check to another tab afterwards.
		chartletButton.setChecked(true);

		StateListDrawable dialogState = PhotoUtils.createCheckableDrawable(
				R.drawable.download_dialog_normal,
				R.drawable.download_dialog_pressed);
		dialogButton.setCompoundDrawablesWithIntrinsicBounds(null,
				dialogState, null, null);

		StateListDrawable jigsawState = PhotoUtils.createCheckableDrawable(
				R.drawable.download_jigsaw_normal,
				R.drawable.download_jigsaw_pressed);
		jigsawButton.setCompoundDrawablesWithIntrinsicBounds(null,
				jigsawState, null, null);

		StateListDrawable photoFrameState = PhotoUtils.createCheckableDrawable(
				R.drawable.download_photo_frame_normal,
				R.drawable.download_photo_frame_pressed);
		photoButton.setCompoundDrawablesWithIntrinsicBounds(null,
				photoFrameState, null, null);
	}

	/**
	 * Switches the content area to one tab in a single transaction. Every existing fragment is
	 * hidden, then the chosen one is added on first use or shown again, so fragments keep their
	 * state between switches.
	 */
	private void showTab(int tabIndex) {

		// Selecting the tab that is already visible does nothing, which avoids hiding and
		// reshowing the same fragment.
		if (selectedTab == tabIndex) {
			return;
		}

		// Set before the switch, so an index with no case, such as 5, still becomes selectedTab
		// and leaves every fragment hidden.
		selectedTab = tabIndex;
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		hideAllFragments(transaction);

		switch (tabIndex) {

		case 0:
			if (chartletFragment == null) {
				chartletFragment = new MaterialDownloadTabChartletFragment();
				transaction.add(R.id.material_content, chartletFragment);
			} else {
				transaction.show(chartletFragment);
			}
			break;

		case 1:
			if (photoFrameFragment == null) {
				photoFrameFragment = new MaterialDownloadPageTabPhotoFrameFragment();
				transaction.add(R.id.material_content, photoFrameFragment);
			} else {
				transaction.show(photoFrameFragment);
			}
			break;

		case 2:
			if (dialogFragment == null) {
				dialogFragment = new MaterialDownloadPageTabDialogFragment();
				transaction.add(R.id.material_content, dialogFragment);
			} else {
				transaction.show(dialogFragment);
			}
			break;

		case 3:
			if (jigsawFragment == null) {
				jigsawFragment = new MaterialDownloadPageTabJigsawFragment();
				transaction.add(R.id.material_content, jigsawFragment);
			} else {
				transaction.show(jigsawFragment);
			}
			break;
		}
		// commit only schedules the transaction; it is not applied synchronously.
		transaction.commit();
	}

	/**
	 * Adds a hide for each fragment created so far. Null fragments were never added, so there is
	 * nothing to hide for them.
	 */
	private void hideAllFragments(FragmentTransaction transaction) {
		if (chartletFragment != null) {
			transaction.hide(chartletFragment);
		}
		if (photoFrameFragment != null) {
			transaction.hide(photoFrameFragment);
		}
		if (dialogFragment != null) {
			transaction.hide(dialogFragment);
		}
		if (jigsawFragment != null) {
			transaction.hide(jigsawFragment);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.material_btn_chartlet:
			showTab(0);
			break;

		case R.id.material_btn_photo:
			showTab(1);
			break;

		case R.id.material_btn_dialog:
			showTab(2);
			break;

		case R.id.material_btn_jigsaw:
			showTab(3);
			break;

		case R.id.header_tv_management:
			Intent intent = new Intent(this, ManageActivity.class);
			// Sends the index of the tab now shown (0 to 3) under "selectIndex".
			intent.putExtra("selectIndex", selectedTab);
			startActivity(intent);
			break;
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Calls stopTabs on the chartlet fragment if it exists; otherwise does nothing.
	 */
	public void reloadChartlet() {
		if (chartletFragment != null) {
			chartletFragment.stopTabs();
		}
	}
}
