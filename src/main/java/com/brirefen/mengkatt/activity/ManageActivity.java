/*
 * Shows a material-management screen with four radio-button tabs: stickers, photo frames, dialogs
 * and jigsaws. The tabs share one content container. Each tab's fragment is created on first use
 * and added with a fixed tag. Later visits only hide and show fragments, so every fragment keeps
 * its state. When the activity is recreated, the tags are used to recover the fragments the
 * FragmentManager restored. The "selectIndex" extra chooses the starting tab, and clicks route
 * through onClick to showTab.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.fragment.ManageChartletTabFragment;
import com.brirefen.mengkatt.activity.fragment.ManagePageDialogFragment;
import com.brirefen.mengkatt.activity.fragment.ManagePageJigsawFragment;
import com.brirefen.mengkatt.activity.fragment.ManagePagePhotoFrameFragment;
import com.brirefen.mengkatt.util.PhotoUtils;

/**
 * 素材管理页面
 * 
 */
public class ManageActivity extends BaseFragmentActivity implements View.OnClickListener{

	private RadioButton chartletButton;
	private RadioButton photoButton;
	private RadioButton dialogButton;
	private RadioButton jigsawButton;

	private ManageChartletTabFragment chartletFragment;
	private ManagePagePhotoFrameFragment photoFrameFragment;
	private ManagePageDialogFragment dialogFragment;
	private ManagePageJigsawFragment jigsawFragment;
	
	//当前选中的item,0=贴图,1=相框,2=对话框,3=拼图
	private int selectIndex = 0;
	
	/**
	 * Starts at -1, which matches no tab, so the first showTab call always builds a transaction,
	 * even for index 0.
	 */
	int currentIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage);
		
		initLayoutViews();
		bindClickListeners();
		// After recreation the FragmentManager has already restored the tab fragments. Looking
		// them up by tag keeps showTab from adding a second copy into the container.
		if (savedInstanceState != null) {
			chartletFragment = (ManageChartletTabFragment) getSupportFragmentManager().findFragmentByTag("manage_tab_0");
			photoFrameFragment = (ManagePagePhotoFrameFragment) getSupportFragmentManager().findFragmentByTag("manage_tab_1");
			dialogFragment = (ManagePageDialogFragment) getSupportFragmentManager().findFragmentByTag("manage_tab_2");
			jigsawFragment = (ManagePageJigsawFragment) getSupportFragmentManager().findFragmentByTag("manage_tab_3");
		}
		Bundle b = getIntent().getExtras();
		if(b != null){
			// getInt returns 0 when the key is missing. A value outside 0–3 checks no button, and
			// showTab then only hides existing fragments.
			selectIndex = b.getInt("selectIndex");
		}

		
		if (selectIndex == 0) {
			chartletButton.setChecked(true);
		} else if (selectIndex == 1) {
			photoButton.setChecked(true);
		} else if (selectIndex == 2) {
			dialogButton.setChecked(true);
		} else if (selectIndex == 3) {
			jigsawButton.setChecked(true);
		}
		
		showTab(selectIndex);
	}

	private void initLayoutViews() {
		setHeaderTitle(getString(R.string.my_material), R.drawable.second_back_bg_selector);
		getHeaderView(R.color.pink_fcd7e3);

		chartletButton = (RadioButton) findViewById(R.id.manage_btn_chartlet);
		dialogButton = (RadioButton) findViewById(R.id.manage_btn_dialog);
		jigsawButton = (RadioButton) findViewById(R.id.manage_btn_jigsaw);
		photoButton = (RadioButton) findViewById(R.id.manage_btn_photo);
		
		//下面的radio group 栏
		RadioGroup radioLayout = (RadioGroup) findViewById(R.id.manage_radio_group);
		// An alpha of 242 out of 255 keeps the bottom bar about 95% opaque.
		radioLayout.getBackground().setAlpha(242);
		
		setTabIcons();
	}

	private void bindClickListeners(){
		chartletButton.setOnClickListener(this);
		dialogButton.setOnClickListener(this);
		jigsawButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
	}
	
	private void setTabIcons(){
		// Each icon is built from a normal and a pressed drawable, so it changes with the button's
		// checked state.
		StateListDrawable iconDrawable = PhotoUtils.createCheckableDrawable(
				R.drawable.download_chartlet_normal,
				R.drawable.download_chartlet_pressed);
		chartletButton.setCompoundDrawablesWithIntrinsicBounds(null,iconDrawable, null, null);
				
		iconDrawable = PhotoUtils.createCheckableDrawable(
				R.drawable.download_dialog_normal,
				R.drawable.download_dialog_pressed);
		dialogButton.setCompoundDrawablesWithIntrinsicBounds(null,iconDrawable, null, null);
				
		iconDrawable = PhotoUtils.createCheckableDrawable(
				R.drawable.download_jigsaw_normal,
				R.drawable.download_jigsaw_pressed);
		jigsawButton.setCompoundDrawablesWithIntrinsicBounds(null,iconDrawable, null, null);
				
		iconDrawable = PhotoUtils.createCheckableDrawable(
				R.drawable.download_photo_frame_normal,
				R.drawable.download_photo_frame_pressed);
		photoButton.setCompoundDrawablesWithIntrinsicBounds(null,iconDrawable, null, null);
	}
	
	@Override
	public void onClick(View v) {
		// The ids map to the same indices as selectIndex: sticker 0, photo frame 1, dialog 2,
		// jigsaw 3.
		switch (v.getId()) {
		case R.id.manage_btn_chartlet:
			showTab(0);
			break;
		case R.id.manage_btn_photo:
			showTab(1);
			break;
		case R.id.manage_btn_dialog:
			showTab(2);
			break;
		case R.id.manage_btn_jigsaw:
			showTab(3);
			break;
		}
	}

	private void showTab(int index){
		// Tapping the tab that is already shown does nothing, because no transaction is built.
		if(currentIndex != index){
			currentIndex = index;
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// Hiding every existing fragment first means that only the chosen one is visible once
			// the transaction commits.
			hideAllFragments(ft);
			
			switch (index) {
			case 0:
				// The first visit creates and adds the fragment under its tag, and later visits
				// only show it. These tags must match the ones looked up in onCreate.
				if (chartletFragment == null) {
					chartletFragment = new ManageChartletTabFragment();
					ft.add(R.id.manage_center_content, chartletFragment, "manage_tab_0");
				} else {
					ft.show(chartletFragment);
				}
				break;
			case 1:
				if (photoFrameFragment == null) {
					photoFrameFragment = new ManagePagePhotoFrameFragment();
					ft.add(R.id.manage_center_content, photoFrameFragment, "manage_tab_1");
				} else {
					ft.show(photoFrameFragment);
				}
				break;

			case 2:
				if (dialogFragment == null) {
					dialogFragment = new ManagePageDialogFragment();
					ft.add(R.id.manage_center_content, dialogFragment, "manage_tab_2");
				} else {
					ft.show(dialogFragment);
				}
				break;
				
			case 3:
				if (jigsawFragment == null) {
					jigsawFragment = new ManagePageJigsawFragment();
					ft.add(R.id.manage_center_content, jigsawFragment, "manage_tab_3");
				} else {
					ft.show(jigsawFragment);
				}
				break;

			default:
				break;
			}
			ft.commit();
		}
	}
	
	/**
	 * 隐藏所有的fragment
	 */
	private void hideAllFragments(FragmentTransaction ft) {
		// Null checks skip tabs that have not been opened yet, since their fragments do not exist.
		if (chartletFragment != null) {
			ft.hide(chartletFragment);
		}
		if (photoFrameFragment != null) {
			ft.hide(photoFrameFragment);
		}
		if (dialogFragment != null) {
			ft.hide(dialogFragment);
		}
		if (jigsawFragment != null) {
			ft.hide(jigsawFragment);
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
