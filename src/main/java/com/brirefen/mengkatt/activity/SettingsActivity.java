/*
 * Settings screen that shows the storage path, the camera sound switch, the update check, default
 * settings and about rows, and a logout button for signed-in users. onCreate inflates the layout
 * and looks up the views, then binds the listeners. Binding ends by loading the saved values into
 * the path text and the sound switch. A new path can arrive through an activity result and is
 * written back to PrefsManager. Logout goes through a confirmation dialog whose buttons each get
 * their own listener.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.update.UpdateChecker;
import com.brirefen.mengkatt.util.DialogHelper;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.FileUtils;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.widget.OnSwitchCheckedListener;
import com.brirefen.mengkatt.widget.SwitchButton;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseFragmentActivity {

	private LinearLayout storagePathLayout;

	private LinearLayout checkUpdateLayout;

	private LinearLayout defaultSettingLayout;

	private LinearLayout aboutUsLayout;

	private SwitchButton storageSwitch;

	private Button exitLoginButton;

	private RelativeLayout exitLayout;

	PrefsManager prefs = PrefsManager.getInstance();

	TextView storagePathText;

	String storagePath;

	/**
	 * One touch listener instance serves all four setting rows.
	 */
	View.OnTouchListener touchListener = new SettingsTouchListener(this);

	DbUtils dbUtils = BaseApplication.db;

	BaseApplication application;

	OnSwitchCheckedListener switchCheckedListener = new SettingsSoundSwitchListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		application = (BaseApplication) getApplication();
		initViews();
		bindListeners();
	}

	private void bindListeners() {
		storagePathLayout.setOnTouchListener(touchListener);
		checkUpdateLayout.setOnTouchListener(touchListener);
		defaultSettingLayout.setOnTouchListener(touchListener);
		aboutUsLayout.setOnTouchListener(touchListener);
		storageSwitch.setOnCheckedChangeListener(switchCheckedListener);
		exitLoginButton.setOnClickListener(new SettingsClickListener(this));
		// Needs initViews to have run first, since it writes into the path text and the switch.
		refreshSettings();
	}

	final void refreshSettings() {
		// A stored path is shown as it is, and an empty one falls back to FileUtils.getSaveDir(6).
		// The switch shows the saved camera sound flag, which is the same key the camera autofocus
		// reads.
		storagePath = prefs.getString("keyStoragePath");
		if (!storagePath.isEmpty()) {
			storagePathText.setText(storagePath);
		} else {
			storagePathText.setText(FileUtils.getSaveDir(6));
		}
		storageSwitch.setSwitchStatues(prefs.getBoolean("KeyCameraSound"));
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	private void initViews() {
		setHeaderTitle(getString(R.string.settings), R.drawable.second_back_bg_selector);
		storagePathLayout = (LinearLayout) this.findViewById(R.id.layout_storage_path);
		checkUpdateLayout = (LinearLayout) this.findViewById(R.id.layout_check_update);
		defaultSettingLayout = (LinearLayout) this.findViewById(R.id.layout_default_setting);
		aboutUsLayout = (LinearLayout) this.findViewById(R.id.layout_about_us);
		storagePathText = (TextView) this.findViewById(R.id.tv_storage_path);
		storageSwitch = (SwitchButton) this.findViewById(R.id.switch_btn);
		exitLoginButton = (Button) this.findViewById(R.id.btn_exit_login);
		exitLayout = (RelativeLayout) this.findViewById(R.id.relative_exit_layout);
		// The logout area keeps its layout default unless the user id is not -1. Only then is it
		// made visible and given a two-state rounded background built from two fill colours.
		if (BaseApplication.baseInstance().mUser.getUserId() != -1) {
			exitLayout.setVisibility(View.VISIBLE);
			exitLoginButton.setBackgroundDrawable(PhotoUtils.createStateDrawable(createGradientDrawable("#ff92a9"),
					createGradientDrawable("#ff7995")));
		}
	}

	/**
	 * Builds a solid rounded rectangle in the given colour, with a 25 dp corner radius and a
	 * zero-width transparent stroke. Color.parseColor throws on a malformed colour string.
	 */
	public GradientDrawable createGradientDrawable(String color) {
		int strokeRadius = DisplayUtils.dpToPx(25);
		int strokeWidth = 0;
		int strokeColor = Color.parseColor("#ffffff");
		int fillColor = Color.parseColor(color);
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setCornerRadius(strokeRadius);
		gd.setStroke(strokeWidth, getResources().getColor(R.color.transparent));
		return gd;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request code 7 carries a new storage path. It is saved and shown only on RESULT_OK
			// with a non-empty value; otherwise the old path stays.
			case 7:
				if (resultCode == RESULT_OK && !"".equals(data.getStringExtra("keyStoragePath"))) {
					storagePath = data.getStringExtra("keyStoragePath");
					prefs.putString2("keyStoragePath", storagePath);
					storagePathText.setText(storagePath);
				}
				break;
		}
	}

	/**
	 * Starts an update check whose result goes to SettingsUpdateCallback.
	 */
	protected void initDisplayInfo() {
		new UpdateChecker(this, new SettingsUpdateCallback(this)).checkUpdate();
	}

	/**
	 * 显示退出对话框
	 */
	final void showExitLoginDialog() {
		final DialogHelper mDialogHelper = new DialogHelper(this, R.layout.user_choose_dialog);
		TextView titleTV = (TextView) mDialogHelper.findViewById(R.id.delete_material_dialog_content);
		titleTV.setText(getString(R.string.whether_exit_current_user));
		Button okBtn = (Button) mDialogHelper.findViewById(R.id.delete_material_dialog_comitButton);
		okBtn.setText("退出");
		okBtn.setOnClickListener(new SettingsLogoutListener(this));
		Button cancelBtn = (Button) mDialogHelper.findViewById(R.id.delete_material_dialog_cancleButton);
		// The cancel listener is given this same dialog helper instance.
		cancelBtn.setOnClickListener(new SettingsDialogDismissListener(this, mDialogHelper));
		mDialogHelper.show();
	}

}
