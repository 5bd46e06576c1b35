/*
 * Hosts a photo-jigsaw editor. It sizes the puzzle area to a 3:4 portrait box, and once layout has
 * finished it hands control to JigsawLayoutListener. Template and background changes go through
 * combinerBuilder, and each first posts message 14 to the JigsawPuzzleHandler. Popup buttons and
 * the gallery result both end in handleAction, which acts on the path view held by
 * savePathViewInfo. The header, including the optional save button, is set up through
 * showLoadingOrNoData.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.bean.combiner.PicCombinerBuilder;
import com.brirefen.mengkatt.bean.combiner.SavePathViewInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.BitmapLoader;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.widget.CustomRelativeViewSwitcher;

import java.util.List;

/**
 * 拼图
 */
public class JigsawPuzzleActivity extends BaseFragmentActivity {
	public List<JigsawInfo> jigsawList;
	public int currentIndex;
	/**
	 * Set by applyJigsawBackground to the index of the background last applied.
	 */
	public int selectedIndex = 0;
	RelativeLayout puzzleLayout;
	PicCombinerBuilder combinerBuilder;
	CustomRelativeViewSwitcher bottomViewSwitcher;
	ImageView viewChangeButton;
	boolean popupShowing = false;
	View popView;

	/**
	 * While this is null, handleAction ignores every action.
	 */
	SavePathViewInfo savePathViewInfo;

	DbUtils db = BaseApplication.db;
	public ProgressBar loadingProgress;

	Dialog dialog;
	ImageView noDataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jigsaw_puzzle);
		initViews();
		initLayout();
		initDisplayInfo();
	}

	private void initViews() {
		puzzleLayout = (RelativeLayout) findViewById(R.id.jigsaw_puzzle_relative_view);
		bottomViewSwitcher = (CustomRelativeViewSwitcher) findViewById(R.id.jigsaw_puzzle_crv_bottom_all_view);
		viewChangeButton = (ImageView) findViewById(R.id.jigsaw_puzzle_iv_view_change);
		popView = findViewById(R.id.jigsaw_pop_view);
		loadingProgress = (ProgressBar) findViewById(R.id.jigsaw_open_pic_loading);
		noDataView = (ImageView) findViewById(R.id.iv_no_data);
	}

	private void initLayout() {
		int margin_horizontal = DisplayUtils.dpToPx(20.0F);
		int layoutWidth = Constant.DisplayInfo.widthPixels - margin_horizontal;
		// The height is four thirds of the width. For example, widthPixels 1080 with a 20dp margin
		// of 60px (at density 3) gives width 1020 and height 1360.
		int layoutHeight = Math.round(((float) layoutWidth / 3)*4);
		// This cast requires the puzzle layout's parent to be a FrameLayout.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) puzzleLayout
				.getLayoutParams();
		layoutParams.height = layoutHeight;
		layoutParams.width = layoutWidth;
		puzzleLayout.setLayoutParams(layoutParams);

		// Work that needs the real measured size is deferred to this listener, because sizes are
		// not known until a layout pass has run.
		puzzleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new JigsawLayoutListener(this));
	}

	/**
	 * 更换模板
	 * 
	 * @param index
	 */
	public void replaceTemplate(int index) {
		// sendMessage only queues message 14. When this runs on the main thread, the handler
		// processes it after combinerBuilder.replaceTemplate has returned.
		Message message = handler.obtainMessage();
		message.what = 14;
		handler.sendMessage(message);
		
		combinerBuilder.replaceTemplate(index);
	}

	public void applyJigsawBackground(JigsawInfo jigsawInfo, int index) {
		Message message = handler.obtainMessage();
		message.what = 14;
		handler.sendMessage(message);
		selectedIndex = index;
		combinerBuilder.setJigsawPuzzleBg(jigsawInfo);
	}

	/**
	 * Code 0 loads the picture at resultString, 1 rotates and 2 mirrors. Other codes do nothing,
	 * and resultString is used only for code 0.
	 */
	public void handleAction(int code, String resultString) {
		if (savePathViewInfo != null) {
			switch (code) {
			case 0:
				savePathViewInfo.getPathView().loadPicture(resultString);
				break;
			case 1:
				savePathViewInfo.getPathView().rotationBitmap();
				break;
			case 2:
				savePathViewInfo.getPathView().mirrorTheBitmap();
				break;
			}
		}
	}

	/**
	 * 初始化顶部操作bar的保存按钮
	 * 
	 * @param isSaveDialogNeeded
	 *            如果为true，则显示保存按钮文字
	 */
	private void setupTopBar(boolean isSaveDialogNeeded) {
		// An empty right-hand text leaves the header without a save label. The click listener is
		// attached either way.
		setHeaderTitleWithText(R.drawable.second_back_bg_selector,
				getString(R.string.template_jigsaw_puzzle),
				isSaveDialogNeeded ? getString(R.string.save) : "",
				new JigsawShareClickListener(this));
		// An alpha of 178 out of 255 leaves the white header about 70% opaque.
		getHeaderView(R.color.white).getBackground().setAlpha(178);
		viewChangeButton.setOnClickListener(new BottomViewToggleListener(this));
	}

	/**
	 * 初始化弹出菜单的按钮
	 */
	public void initDisplayInfo() {
		TextView reelectTv = (TextView) findViewById(R.id.jigsaw_puzzle_popu_reelect);
		TextView rotationTv = (TextView) findViewById(R.id.jigsaw_puzzle_popu_rotation);
		TextView mirrorTv = (TextView) findViewById(R.id.jigsaw_puzzle_popu_mirror);
		reelectTv.setOnClickListener(new PuzzleReselectClickListener(this));
		rotationTv.setOnClickListener(new JigsawMode1ClickListener(this));
		mirrorTv.setOnClickListener(new JigsawMode2ClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent, as on a cancelled pick, is ignored. Only request code 6 is handled.
		if (data != null) {
			switch (requestCode) {
			case 6: {
				// If resolving the image path fails, the exception is only printed and the current
				// picture stays unchanged.
				try {
					Uri selectedImage = data.getData();
					String path = BitmapLoader.getInstance().getImagePath(
							getApplicationContext(), selectedImage);
					handleAction(0, path);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			}
		}
	}

	/**
	 * JigsawLayoutListener's name for setupTopBar: the header, with "save" only when templates
	 * were found, and the bottom bar toggle.
	 */
	void showLoadingOrNoData(boolean hasData) {
		setupTopBar(hasData);
	}

	void replaceBottomFragment(Fragment f) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace removes whatever fragment is currently in the bottom container before adding f.
		ft.replace(R.id.jigsaw_puzzle_frame_bottom_layout, f);
		ft.commit();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list is cleared in place before being dropped, so any other holder of the same list
		// sees it empty.
		if(jigsawList != null){
			jigsawList.clear();
			jigsawList = null;
			System.gc();
		}
	}
	/**
	 * This initializer runs when the activity is constructed, so the handler exists before
	 * onCreate and before any message is sent.
	 */
	Handler handler = new JigsawPuzzleHandler(this);

}
