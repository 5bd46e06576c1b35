/*
 * Runs the photo editing screen, which has a center area holding one swappable fragment (preview,
 * crop, dialog-box text, graffiti or filter) and a bottom area holding either the main menu or a
 * tool panel. A tool is entered by setting choiceMode and swapping both areas. sureChoose or
 * cancelChoose then applies or drops the work, returns both areas to the preview and the main
 * menu, and resets choiceMode to 0. The dialog-box tool builds its dialog, color and font pickers
 * only on its first opening, from the local database and from HTTP callbacks. Public fields such
 * as resultBitmap, changed and the two chartlet objects carry state between the activity and its
 * fragments. onDestroy recycles the bitmap, unregisters the receivers and empties the lists.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.fragment.EditPageBottomDialogBoxFragment;
import com.brirefen.mengkatt.activity.fragment.EditPageBottomGraffitiFragment;
import com.brirefen.mengkatt.activity.fragment.EditPageBottomMainMenuFragment;
import com.brirefen.mengkatt.activity.fragment.EditPageBottomPhotoFrameFragment;
import com.brirefen.mengkatt.activity.fragment.EditPageCenterCropImageFragment;
import com.brirefen.mengkatt.activity.fragment.EditPageCenterDialogFragment;
import com.brirefen.mengkatt.activity.fragment.EditPageCenterFilterFragment;
import com.brirefen.mengkatt.activity.fragment.EditPageCenterFragment;
import com.brirefen.mengkatt.activity.fragment.EditPageCenterGraffitiFragment;
import com.brirefen.mengkatt.adapter.DialogBoxAdapter3;
import com.brirefen.mengkatt.adapter.GraffitiAdapter;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.bean.FontColorInfo;
import com.brirefen.mengkatt.bean.FontInfo;
import com.brirefen.mengkatt.bean.GraffitiInfo;
import com.brirefen.mengkatt.bean.PositionInfo;
import com.brirefen.mengkatt.bean.ScrawlVO;
import com.brirefen.mengkatt.chartlet.a.AssetChartletInfo;
import com.brirefen.mengkatt.chartlet.a.DialogChartletInfo;
import com.brirefen.mengkatt.chartlet.a.TextEditInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestFontList;
import com.brirefen.mengkatt.receiver.BroadcastReceiverOpration;
import com.brirefen.mengkatt.receiver.DeleteMaterialBroadReceiver;
import com.brirefen.mengkatt.receiver.MaterialDownloadBroadReceiver;
import com.brirefen.mengkatt.util.BitmapCache;
import com.brirefen.mengkatt.util.BitmapLoader;
import com.brirefen.mengkatt.util.BitmapUtils2;
import com.brirefen.mengkatt.util.CipherUtils;
import com.brirefen.mengkatt.util.DialogHelper;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.FileUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.widget.CustomCircleView;
import com.brirefen.mengkatt.widget.CustomHorizontalScrollView;
import com.brirefen.mengkatt.widget.CustomLinearViewSwitcher;
import com.brirefen.mengkatt.widget.CustomProgress;
import com.brirefen.mengkatt.widget.CustomRelativeViewSwitcher;
import com.brirefen.mengkatt.widget.HorizontalItemClickListener;
import com.brirefen.mengkatt.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑
 */
public class EditActivity extends BaseFragmentActivity {

	/**
	 * -1 means no filter result is waiting; applyFilterResult copies the filter output and marks
	 * the image changed only when this is not -1, then sets it back to -1.
	 */
	private int pendingChoice = -1;
	
	//调整角度
	private TextView rotationTab;
	
	//裁剪图片
	private TextView cropTab;
	
	//马赛克
	private TextView mosaicTab;
	
	//对话框
	private TextView dialogBoxTab;
	
	//心情
	private TextView moodTab;
	
	//固定位置
	private TextView fixedLocationTab;
	
	//上部选中菜单的标题
	public TextView titleView;
	
	//下部弹出式菜单项的父容器
	public CustomRelativeViewSwitcher popSwitcher;
	
	//主菜单第一页的视图切换器
	CustomLinearViewSwitcher firstChildSwitcher;
	
	//上部切换用的ViewSwitcher
	public ViewSwitcher topSwitcher;
	
	//图像预览所在的view
	public FrameLayout centerLayout;
	
	//中部编辑主页面
	public EditPageCenterFragment centerFragment;

	//画涂鸦页面
	public EditPageCenterGraffitiFragment graffitiCenterFragment;

	//滤镜处理页面
	public EditPageCenterFilterFragment filterFragment;

	//对话框编辑页面
	public EditPageCenterDialogFragment dialogFragment;
	/**
	 * A new instance is created on every showDialogBoxEditor call; refreshDialogBox resets its
	 * buttons only when one exists.
	 */
	EditPageBottomDialogBoxFragment bottomDialogFragment;
	
	//裁剪图片页面
	EditPageCenterCropImageFragment cropImageFragment;
	
	//下部固定菜单界面
	private EditPageBottomMainMenuFragment mainMenuFragment;
	
	//下部涂鸦设置页面
	EditPageBottomGraffitiFragment bottomGraffitiFragment;
	
	//中部和下部fragment的管理器
	private android.support.v4.app.FragmentManager centerFragmentManager;
	/**
	 * initState gives both managers the same support FragmentManager, so center and bottom
	 * transactions share one back stack.
	 */
	private android.support.v4.app.FragmentManager bottomFragmentManager;
	
	/**
	 * cancelChoose, sureChoose and onBackPressed check whether this is an EditPageCenterFragment
	 * to decide if the preview must be brought back.
	 */
	private Fragment currentCenterFragment;
	/**
	 * Stays null until the first showBottomFragment call, which adds the main menu without a
	 * back-stack entry; every later call replaces and pushes.
	 */
	private Fragment currentBottomFragment;
	
	/**
	 * Filled by loadDrawables with bounds already set, so they can be handed straight to
	 * compound-drawable setters.
	 */
	public Drawable editNormalIcon;
	public Drawable labelNormalIcon;
	public Drawable editPressedIcon;
	public Drawable labelPressedIcon;
	
	//加载框
	ProgressBar loadingBar;
	
	//当前所处的界面状态，0代表未选中，1代表裁剪，2代表旋转，3代表涂鸦，6代表相框，7代表对话框，8代表滤镜
	public int choiceMode = 0;
	
	//用来恢复到哪步编辑界面
	public int restoreViewIndex = -1;
	
	public Boolean keepOpen = false;
	
	//需要编辑的图片路径
	public String imagePath;
	
	//处理后的图片
	public Bitmap resultBitmap;
	
	//涂鸦所用的父容器
	CustomHorizontalScrollView graffitiScrollView;
	/**
	 * Filled from the database by initGraffitiList; bindGraffitiItem indexes it by grid position,
	 * so it must hold the position being bound.
	 */
	GraffitiAdapter graffitiAdapter;
	List<GraffitiInfo> graffitiInfos = null;
	
	//图片是否已被修改
	public boolean changed;
	
	/**
	 * Read from the "fromActiviy" extra; when it is "cameraPage", onDestroy deletes the file at
	 * imagePath.
	 */
	private String fromActivity;
	
	/**
	 * Set from the extras of a result with code 4, next to the added material chartlet.
	 */
	public PositionInfo positionInfo;
	
	public int pendingState = -1;
	
	/**
	 * 240 is also the alpha seek bar value that showDialogBoxEditor sets for a newly created
	 * dialog box.
	 */
	public int defaultAlpha = 240;
	
	public int centerLayoutWidth;
	public int centerLayoutHeight;
	
	//贴纸显示区域的高(offsetX)和宽(offsetY)，由EditPageCenterFragment.updateLayoutSize设置
	public int offsetX;
	public int offsetY;
	
	//加载框显示时为true，此时滤镜列表不响应点击
	public boolean busy;
	
	//当前编辑的对话框贴纸
	public DialogChartletInfo dialogBoxChartlet;
	/**
	 * The text half of the current dialog box; sureChoose copies the preview text into it and
	 * attaches it to dialogBoxChartlet.
	 */
	public TextEditInfo textChartlet;
	/**
	 * Index 0 is always the synthetic "no dialog box" entry with id "0" built in initDisplayInfo;
	 * database entries follow it.
	 */
	List<DialogBoxInfo> dialogBoxes;
	
	/**
	 * Both receivers are created in registerReceivers, on the first dialog editor opening, so
	 * onDestroy unregisters each one only if it is non-null.
	 */
	BroadcastReceiverOpration materialReceiverOperation;
	DeleteMaterialBroadReceiver deleteMaterialReceiver;
	
	//颜色选择
	LinearLayout colorContainer;
	CustomHorizontalScrollView colorScrollView;
	HorizontalItemClickListener colorSelector;
	SeekBar alphaSeekBar;
	/**
	 * Entry 0 is the color whose word color is rewritten to follow the selected dialog box;
	 * refreshSelectedColor redraws only that entry.
	 */
	List<FontColorInfo> fontColors;
	/**
	 * Parallel to the list passed to initColorPicker; selectDialogBox highlights by index into it.
	 */
	List<View> colorViews;
	
	//字体选择
	LinearLayout fontContainer;
	CustomHorizontalScrollView fontScrollView;
	/**
	 * Built in initFontList over the built-in fonts followed by the server fonts.
	 */
	HorizontalItemClickListener fontSelector;
	
	//对话框选择
	CustomHorizontalScrollView dialogScrollView;
	NoScrollGridView dialogGrid;
	/**
	 * Its selection is keyed by dialog box id rather than grid position.
	 */
	DialogBoxAdapter3 dialogAdapter;
	
	/**
	 * selectedDialogId is the dialog box id used for the adapter selection; selectedDialogPosition
	 * is the grid child index used to clear the previous highlight.
	 */
	int selectedDialogId = 0;
	int selectedDialogPosition = 0;
	/**
	 * Converted to pixels once; initDisplayInfo uses both to size the dialog grid.
	 */
	int dialogSpacing = DisplayUtils.dpToPx(5);
	int dialogColumnWidth = DisplayUtils.dpToPx(90);
	
	DbUtils db = BaseApplication.db;
	
	/**
	 * Receives messages from DeleteMaterialBroadReceiver and runs the delayed refresh and scroll
	 * runnables.
	 */
	Handler handler = new EditActivityHandler(this);
	
	Dialog dialog;
	
	/**
	 * Stays true until showDialogBoxEditor has built the dialog, color and font pickers once.
	 */
	boolean firstLoad = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be looked up before initState touches popSwitcher and topSwitcher, and
		// listeners are attached to the tabs last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		initViews();
		initState();
		setClickListeners();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		rotationTab = (TextView) findViewById(R.id.edit_tv_pop_rotation);
		cropTab = (TextView) findViewById(R.id.edit_tv_pop_crop_image);
		mosaicTab = (TextView) findViewById(R.id.edit_tv_pop_mosaic);
		dialogBoxTab = (TextView) findViewById(R.id.edit_tv_pop_diolog_box);
		moodTab = (TextView) findViewById(R.id.edit_tv_pop_mood);
		fixedLocationTab = (TextView) findViewById(R.id.edit_tv_pop_fixed_location);
		titleView = (TextView) findViewById(R.id.tv_edit_title);
		popSwitcher = (CustomRelativeViewSwitcher) findViewById(R.id.edit_relative_view_switcher_pop);
		firstChildSwitcher = (CustomLinearViewSwitcher) findViewById(R.id.edit_linear_view_swicher_first_child);
		topSwitcher = (ViewSwitcher) findViewById(R.id.edit_viewswitcher_top);
		centerLayout = (FrameLayout) findViewById(R.id.edit_center_layout);
		// setLoadingVisible shows and hides this bar and sets the busy flag with it.
		loadingBar = (ProgressBar) findViewById(R.id.edit_open_pic_loading);
	}

	/**
	 * 初始化状态
	 */
	private void initState() {
		//初始化弹出菜单项，将它们全部隐藏
		popSwitcher.hideAll(true);
		//初始化fragment管理器
		centerFragmentManager = getSupportFragmentManager();
		// The same manager as the center one.
		bottomFragmentManager = getSupportFragmentManager();

		//设置头部半透明
		topSwitcher.getChildAt(1).getBackground().setAlpha(178);
		
		// Created once and reused: after a tool panel is popped off the back stack,
		// currentBottomFragment is pointed back at this instance.
		mainMenuFragment = new EditPageBottomMainMenuFragment();
		
		loadDrawables();
		
		//显示第一页的中部fragment，即图像显示与处理页
		showCenterFragment(1);
		//显示底部的主菜单页
		showBottomFragment(mainMenuFragment);
		
		// Alpha 127 of 255 makes each pop-up item background about half transparent.
		dimPopChildren();
		
		// The listener runs on every global layout pass of the tree, so it sees the measured size
		// of the preview area instead of the zero size present during onCreate.
		centerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new EditLayoutListener(this));
	}

	/**
	 * 设置弹出菜单项背景半透明
	 */
	private void dimPopChildren() {
		for (int i = 0; i < popSwitcher.getChildCount(); i++) {
			popSwitcher.getChildAt(i).getBackground().setAlpha(127);
		}
	}
	
	public void setLoadingVisible(Boolean visible) {
		// While busy is true the filter list ignores taps.
		busy = visible;
		if (visible) {
			loadingBar.setVisibility(View.VISIBLE);
		} else {
			loadingBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 注冊廣播
	 */
	private void registerReceivers() {
		// Dialog-box download broadcasts reach DialogBoxUpdateListener through this receiver,
		// which the wrapper registers under the given action name.
		MaterialDownloadBroadReceiver dialogBoxBroadcastReceiver = new MaterialDownloadBroadReceiver(new DialogBoxUpdateListener(this));
		
		materialReceiverOperation = new BroadcastReceiverOpration(this, dialogBoxBroadcastReceiver, "com.brirefen.mengkatt.receiver.MaterialDownloadBroadReceiver");
		materialReceiverOperation.onRegister();
		
		// Delete broadcasts are forwarded to the activity handler.
		deleteMaterialReceiver = new DeleteMaterialBroadReceiver(handler);
		IntentFilter deleteMaterialFilter = new IntentFilter();
		deleteMaterialFilter.addAction("com.brirefen.mengkatt.DeleteChartletBroadReceiver");
		registerReceiver(deleteMaterialReceiver, deleteMaterialFilter);
	}
	
	/**
	 * 加载數據
	 */
	public void initDisplayInfo() {
		// Called only on the firstLoad path of showDialogBoxEditor, so the receivers are
		// registered once for each activity.
		registerReceivers();
		
		// The leading entry stands for "no dialog box": it is a local asset icon with id "0", and
		// onDialogBoxSelected treats position 0 as this entry.
		dialogBoxes = new ArrayList<DialogBoxInfo>();
		DialogBoxInfo tempDialogBox = new DialogBoxInfo();
		tempDialogBox.setLocalPath(true);
		tempDialogBox.setDialogBoxId("0");
		tempDialogBox.setDialogBoxUrl("more_no_icon/no_choose.png");
		dialogBoxes.add(tempDialogBox);
		try {
			// Loads the shared entries (user_id -1) together with the current user's entries,
			// ordered by id descending.
			List<DialogBoxInfo> temps = db.findAll(Selector.from(DialogBoxInfo.class).where("user_id", "in", 
					new int[]{-1, BaseApplication.baseInstance().mUser.getUserId()}).orderBy("id",true));
			if (temps != null && !temps.isEmpty()) {
				for (int i = 0; i < temps.size(); i++) {
					DialogBoxInfo tempDialog = temps.get(i);
					String path = tempDialog.getDialogBoxUrl();
					File file = new File(path);
					// A downloaded (non-local) entry whose file is missing or empty is dropped
					// from both the list and the database; local entries are always kept.
					if (!tempDialog.isLocalPath() && (!file.exists() || file.length() <= 0)) {
						// remove(Object) shifts the next element into index i, so the i-- below
						// makes the loop check it instead of skipping it.
						temps.remove(tempDialog);
						db.delete(tempDialog);
						//删除后下一项移到当前下标
						i--;
					}
				}
				dialogBoxes.addAll(temps);
			}
		} catch (DbException e) {
			// If the query fails, the list holds only the "no dialog box" entry.
			e.printStackTrace();
		}
		
		ImageView downLoadMore = (ImageView) findViewById(R.id.iv_dialog_download_more);
		downLoadMore.setOnClickListener(new MaterialDownloadClickListener(this));
		
		dialogScrollView = (CustomHorizontalScrollView) findViewById(R.id.dialog_page_dialog_horizontalScrollView);
		dialogGrid = (NoScrollGridView) findViewById(R.id.edit_gv_bottom_dialog);
		if (dialogBoxes != null && dialogBoxes.size() > 0) {
			int dialogSize = dialogBoxes.size();
			dialogAdapter = new DialogBoxAdapter3(getApplicationContext(), dialogBoxes);
			dialogGrid.setAdapter(dialogAdapter);
			dialogGrid.setHorizontalSpacing(dialogSpacing);
			dialogGrid.setColumnWidth(dialogColumnWidth);
			// Sizes the grid to one row holding every item, for example 4 items give 4 × 90dp + 3
			// × 5dp = 375dp, so the horizontal scroll view can scroll across them all.
			int refreashWidth = dialogColumnWidth * dialogSize + (dialogSize - 1) * dialogSpacing;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(refreashWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			dialogGrid.setLayoutParams(layoutParams);
		}

		dialogGrid.setOnItemClickListener(new DialogBoxItemClickListener(this));
	}
	
	/**
	 * 对话框列表点击事件
	 * @param selectedDialogId 对话框ID
	 * @param position 列表中的位置
	 * @param element 当前对话框信息
	 * @param textParent 被点击的视图
	 */
	void onDialogBoxSelected(int selectedDialogId, int position, DialogBoxInfo element, View textParent) {
		// Position 0 is the "no dialog box" entry: an existing box is stripped of its background,
		// colors and text, otherwise fresh chartlet objects are made. Any other position loads the
		// chosen background into the preview.
		if (position == 0) {
			fontColors.get(0).setWordColor("#000000");
			
			if (dialogFragment.hasDialogBox) {
				dialogBoxChartlet = dialogFragment.dialogBox;
				dialogBoxChartlet.setDialogPath(null);
				dialogBoxChartlet.getDialogBoxInfo().setDialogBoxUrl(null);
				textChartlet.setWordColor(getResources().getColor(R.color.light_black_one));
				textChartlet.setShadowColor(getResources().getColor(R.color.transparent));
				textChartlet.setContent(null);
			} else {
				dialogBoxChartlet = new DialogChartletInfo();
				textChartlet = new TextEditInfo();
			}
			
			// The padding is one sixth of 150dp in pixels on every side, for example 300px at
			// density 2 gives 50px; setTextSize(20) is in scaled pixels.
			int textSize = DisplayUtils.dpToPx(150);
			int topAndDownPadding = textSize / 6;
			int leftAndRightPadding = textSize / 6;
			dialogFragment.previewText.setTextSize(20);
			dialogFragment.previewText.setPadding(leftAndRightPadding, topAndDownPadding, leftAndRightPadding, topAndDownPadding);
			dialogFragment.previewText.setTextColor(getResources().getColor(R.color.light_black_one));
			dialogFragment.previewText.setBackgroundResource(R.color.transparent);
			// The "none" entry is attached in both branches, so a later selection always finds
			// dialogBoxInfo set.
			dialogBoxChartlet.setDialogBoxInfo(element);
		} else {
			if (dialogFragment.previewText != null && dialogBoxes != null) {
				// Box word colors are stored without '#', so one is added; an empty value falls
				// back to black, and color entry 0 then follows the box.
				String wordColorString = element.getWordColor();
				if (!TextUtils.isEmpty(wordColorString)) {
					fontColors.get(0).setWordColor("#" + wordColorString);
				} else {
					fontColors.get(0).setWordColor("#000000");
				}
				dialogBoxChartlet.setDialogBoxInfo(element);
				dialogBoxChartlet.setDialogBoxId(element.getDialogBoxId());
				String backGround = element.getDialogBoxUrl();
				dialogBoxChartlet.setDialogPath(backGround);
				dialogFragment.loadDialogBox(element, false);
			}
		}
		// Scrolls so the tapped item lands about one item width from the left edge, for example
		// left 380 and width 180 scroll to x 200.
		dialogScrollView.smoothScrollTo(textParent.getLeft() - textParent.getWidth(), 0);
		dialogAdapter.hasSelection = false;
		// The adapter is told the dialog box id, not the grid position.
		dialogAdapter.setSelectedPosition(selectedDialogId);
		this.selectedDialogId = selectedDialogId;
		dialogBoxChartlet.setChartletIndex(selectedDialogId);
		
		// The new cell is highlighted and the one at selectedDialogPosition is cleared; the stored
		// position changes only when the new cell's layout is found.
		View dialogView = dialogGrid.getChildAt(position);
		if (dialogView != null) {
			RelativeLayout relativeLayout = (RelativeLayout) dialogView.findViewById(R.id.relative_photo_frame_layout);
			if (relativeLayout != null) {
				relativeLayout.setBackgroundResource(R.drawable.photo_frame_select_bg);
				
				View lastView = dialogGrid.getChildAt(selectedDialogPosition);
				if (lastView != null) {
					RelativeLayout lastLayout = (RelativeLayout) lastView.findViewById(R.id.relative_photo_frame_layout);
					if (lastLayout != null) {
						lastLayout.setBackgroundResource(R.color.transparent);
					}
				}
				
				selectedDialogPosition = position;
			}
		}
		// Color entry 0 may have been given a new word color above, so its circle is redrawn.
		refreshSelectedColor();
	}

	/**
	 * 选择某个编辑文字的对话框
	 * @param dialogId 对话框ID
	 * @param position 颜色选项的下标
	 * @param index 字体列表的滚动位置
	 */
	public void selectDialogBox(int dialogId, int position, int index) {
		if (dialogAdapter != null) {
			try {
				// Maps the id to a grid position; a non-numeric id throws, the catch ends the
				// search, and selectedDialogPosition keeps its old value.
				for (int i = 0; i < dialogBoxes.size(); i++) {
					int dialogBoxId = Integer.parseInt(dialogBoxes.get(i).getDialogBoxId());

					if (dialogBoxId == dialogId) {
						this.selectedDialogPosition = i;
						break;
					}
				}
			} catch (Exception e) {
			}
			
			selectedDialogId = dialogId;
			dialogAdapter.hasSelection = false;
			dialogAdapter.setSelectedPosition(dialogId);
			dialogAdapter.notifyDataSetChanged();
			// Posted rather than run directly so the scroll happens after the adapter change has
			// been laid out.
			handler.post(new ScrollToCurrentRunnable(this));
		}

		// A negative position skips both the color highlight and the font list scroll.
		if (colorViews != null && position >= 0) {
			for (int i = 0; i < colorViews.size(); i++) {
				View colorView = colorViews.get(i);
				
				if (i == position) {
					colorView.setBackgroundResource(R.drawable.photo_frame_select_bg);
				} else {
					colorView.setBackgroundResource(R.color.transparent);
				}
			}
			
			if (fontScrollView != null) {
				// The third argument is used as an x scroll offset for the font list, not as an
				// item index.
				fontScrollView.smoothScrollTo(index, 0);
			}
		}
	}
	
	/**
	 * 对话框初始颜色
	 */
	public void initFontColors() {
		fontColors = new ArrayList<FontColorInfo>();
		alphaSeekBar = (SeekBar) findViewById(R.id.font_view_t_fontAlpha);
		alphaSeekBar.setOnSeekBarChangeListener(new TextAlphaSeekBarListener(this));
		// Default palette: each word color is paired with the shadow color at the same index, and
		// the loop is bounded by the shadow array.
		String[] wordColor = {"#000000", "#b74500", "#ffbb00", "#fefa25", "#f5f8fd",
				"#ffe473", "#ff758c", "#f7eeef", "#d8e0f4", "#d8f4ee",
				"#fedfcb", "#d4ffd4", "#ffd4ff", "#eefee1", "#eefee1"};
		String[] shadowColor = {"#00000000", "#ffedc9", "#c04a00", "#cdbafc", "#44a7fe",
				"#ff5838", "#fbf0de", "#ee246e", "#425a96", "#43a08d",
				"#f68c1e", "#78e178", "#ed04f5", "#fcc37c"};
		for (int i = 0; i < shadowColor.length; i++) {
			FontColorInfo fontColorInfo = new FontColorInfo();
			fontColorInfo.setWordColor(wordColor[i]);
			fontColorInfo.setShadowColor(shadowColor[i]);
			fontColors.add(fontColorInfo);
		}
		// The defaults exist before the request is sent; the server response arrives later through
		// FontColorRequestCallback.
		HttpRequests request = new HttpRequests(new FontColorRequestCallback(this));
		request.clientQueryFontColorList();
	}
	
	/**
	 * 刷新对话框中字体颜色
	 */
	private void refreshSelectedColor() {
		if (colorViews != null && !colorViews.isEmpty() && fontColors != null && !fontColors.isEmpty()) {
			// Only entry 0 is redrawn; the circle is read as the first child of the item layout,
			// while initColorPicker finds it by id.
			int textColor = Color.parseColor(fontColors.get(0).getWordColor());
			int shadowColor = Color.parseColor(fontColors.get(0).getShadowColor());
			RelativeLayout selectedLayout = (RelativeLayout) colorViews.get(0);
			CustomCircleView customCircleView = (CustomCircleView) selectedLayout.getChildAt(0);
			customCircleView.setColors(textColor, shadowColor);
		}
	}
	
	/**
	 * 初始化颜色选择列表
	 * @param colorInfos 颜色列表
	 */
	void initColorPicker(List<FontColorInfo> colorInfos) {
		colorViews = new ArrayList<View>();
		
		colorContainer = (LinearLayout) findViewById(R.id.dialog_page_color_horizontalScrollView_childer);
		colorScrollView = (CustomHorizontalScrollView) findViewById(R.id.dialog_page_color_horizontalScrollView);
		// Each color item is added to colorContainer, and taps go to FontColorClickListener
		// together with the same colorInfos list.
		colorSelector = new HorizontalItemClickListener(colorScrollView, colorContainer, new FontColorClickListener(this, colorInfos));
		for (int i = 0; i < colorInfos.size(); i++) {
			View colorView = getLayoutInflater().inflate(R.layout.color_selecte_item, null);
			CustomCircleView circleView = (CustomCircleView) colorView.findViewById(R.id.color_selecte_item_image);
			FontColorInfo colorInfo = colorInfos.get(i);
			
			int textColor = Color.parseColor(colorInfo.getWordColor());
			int shadowColor = Color.parseColor(colorInfo.getShadowColor());
			
			circleView.setColors(textColor, shadowColor);
			
			// Only the first item keeps the background from its layout; every other item is made
			// transparent.
			if (i != 0) {
				colorView.setBackgroundColor(getResources().getColor(R.color.transparent));
			}

			colorViews.add(colorView);
			colorSelector.addItem(colorView, true);
		}
	}

	/**
	 * 请求字体列表的实现
	 */
	public void requestFontList() {
		RequestFontList fontListRequest = new RequestFontList();
		fontListRequest.setParamProperty("init");
		HttpRequests httpRequests = new HttpRequests(new FontListRequestCallback(this));
		httpRequests.clientFontList(fontListRequest);
	}

	/**
	 * 初始化字体列表
	 * @param fontInfos 字体列表
	 */
	void initFontList(List<FontInfo> fontInfos) {
		// Built-in fonts from the assets "font" folder get ids 0, -1, -2 and so on, and icons
		// numbered from 1, for example the third font gets id -2 and font_image_3.png.
		List<FontInfo> defaultFonts = new ArrayList<FontInfo>();	//内置字体列表
		String[] fontNames = FileUtils.getAssetList("font", this);
		for (int i = 0; i < fontNames.length; i++) {
			File fontFile = new File(fontNames[i]);
			fontNames[i] = "assets/font/" + fontFile.getName();
			FontInfo fontInfo = new FontInfo();
			fontInfo.setFontId(0 - i);
			fontInfo.setFontFileUrl(fontNames[i]);
			fontInfo.setFontNameIcon("assets/font_icon/font_image_" + (i + 1) + ".png");
			defaultFonts.add(fontInfo);
		}
		
		// For each server font, a database row with the same font_id replaces the server's file
		// URL with the stored one.
		if (fontInfos != null) {
			DbUtils dbUtils = BaseApplication.db;
			for (FontInfo fontInfo : fontInfos) {
				try {
					FontInfo dbFontInfo = dbUtils.findFirst(Selector.from(FontInfo.class).where("font_id", "=", fontInfo.getFontId()));
					if (dbFontInfo != null) {
						fontInfo.setFontFileUrl(dbFontInfo.getFontFileUrl());
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			defaultFonts.addAll(fontInfos);
		}
		
		fontContainer = (LinearLayout) findViewById(R.id.dialog_page_font_horizontalScrollView_childer);
		fontScrollView = (CustomHorizontalScrollView) findViewById(R.id.dialog_page_font_horizontalScrollView);
		fontSelector = new HorizontalItemClickListener(fontScrollView, fontContainer, 
				new FontItemClickListener(this, defaultFonts));
		fontSelector.setHighlightSelected(false);
		BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
		for (FontInfo fontInfo : defaultFonts) {
			View fontView = getLayoutInflater().inflate(R.layout.font_selecte_item, null);
			ImageView fontImage = (ImageView) fontView.findViewById(R.id.font_selecte_item_font_icon);
			bitmapUtils.display(fontImage, fontInfo.getFontNameIcon());
			CustomProgress progress = (CustomProgress) fontView.findViewById(R.id.font_selecte_item_font_download_cp);
			if (!TextUtils.isEmpty(fontInfo.getFontFileUrl()) && fontInfo.getFontFileUrl().contains("http://")) {
				progress.setProgress(0);
				progress.setTextColor(getResources().getColor(R.color.pink_ffccdd));
				progress.setText(getString(R.string.download));
			} else {
				progress.setVisibility(View.GONE);
			}
			fontSelector.addItem(fontView, true);
		}
	}
	
	/**
	 * 显示对应的中部fragment
	 */
	public void showCenterFragment(int fragment) {
		// Hides every existing center fragment, then adds or shows the requested one; an unknown
		// number only hides them all and leaves currentCenterFragment unchanged.
		android.support.v4.app.FragmentTransaction transaction = centerFragmentManager.beginTransaction();
		//先隐藏所有的片段
		hideCenterFragments(transaction);
		switch (fragment) {
		case 1: // 显示编辑主界面
			if (centerFragment == null) {
				centerFragment = new EditPageCenterFragment();
				transaction.add(R.id.edit_center_layout, centerFragment);
			} else {
				transaction.show(centerFragment);
			}
			currentCenterFragment = centerFragment;
			break;
		case 2: // 显示裁剪图像页
			// Crop is the one page that is always rebuilt: the old instance is removed and a fresh
			// one is added each time.
			if (cropImageFragment != null) {
				transaction.remove(cropImageFragment);
			}
			cropImageFragment = new EditPageCenterCropImageFragment();
			transaction.add(R.id.edit_center_layout, cropImageFragment);
			currentCenterFragment = cropImageFragment;
			break;
		case 3: // 显示对话框编辑页
			if (dialogFragment == null) {
				dialogFragment = new EditPageCenterDialogFragment();
				transaction.add(R.id.edit_center_layout, dialogFragment);
			} else {
				transaction.show(dialogFragment);
			}
			currentCenterFragment = dialogFragment;
			break;
		case 4: // 显示涂鸦页
			if (graffitiCenterFragment == null) {
				graffitiCenterFragment = new EditPageCenterGraffitiFragment();
				transaction.add(R.id.edit_center_layout, graffitiCenterFragment);
			} else {
				// Re-added when the fragment object exists but is no longer attached to the
				// manager.
				if (!graffitiCenterFragment.isAdded()) {
					transaction.add(R.id.edit_center_layout, graffitiCenterFragment);
				}
				transaction.show(graffitiCenterFragment);
			}
			currentCenterFragment = graffitiCenterFragment;
			break;
		case 5: //显示滤镜处理页面
			if (filterFragment == null) {
				filterFragment = new EditPageCenterFilterFragment();
				transaction.add(R.id.edit_center_layout, filterFragment);
			} else {
				if (!filterFragment.isAdded()) {
					transaction.add(R.id.edit_center_layout, filterFragment);
				}
				transaction.show(filterFragment);
			}
			currentCenterFragment = filterFragment;
			break;
		}
		transaction.commit();
		// Runs the transaction at once, so the shown fragment's view exists when the caller
		// continues, as showDialogBoxEditor does by calling bindDialogBox next.
		centerFragmentManager.executePendingTransactions();
	}
	
	/**
	 * 隐藏中部的所有fragment
	 */
	private void hideCenterFragments(android.support.v4.app.FragmentTransaction transaction) {
		if (centerFragment != null) {
			transaction.hide(centerFragment);
		}
		if (cropImageFragment != null) {
			transaction.hide(cropImageFragment);
		}
		if (dialogFragment != null) {
			transaction.hide(dialogFragment);
		}
		if (graffitiCenterFragment != null) {
			transaction.hide(graffitiCenterFragment);
		}
		if (filterFragment != null) {
			transaction.hide(filterFragment);
		}
	}
	
	public void showBottomFragment(Fragment fragment) {
		android.support.v4.app.FragmentTransaction transaction = bottomFragmentManager.beginTransaction();
		// After the first panel, each replace is pushed on the back stack, so popBackStack in
		// cancelChoose, sureChoose and onBackPressed brings back the main menu.
		if (currentBottomFragment != null) {
			transaction.replace(R.id.edit_bottom_layout, fragment).attach(fragment).addToBackStack((String) null).commit();
		} else {
			transaction.add(R.id.edit_bottom_layout, fragment);
			transaction.commit();
		}
		bottomFragmentManager.executePendingTransactions();
		currentBottomFragment = fragment;
	}
	
	/**
	 * 每个菜单项的监听事件
	 */
	private void setClickListeners() {
		// The numbers for crop, rotation, graffiti and dialog box match the choiceMode codes that
		// cancelChoose and sureChoose switch on.
		rotationTab.setOnClickListener(new EditMenuClickListener(this, 2));	//旋转
		cropTab.setOnClickListener(new EditMenuClickListener(this, 1));		//裁剪
		mosaicTab.setOnClickListener(new EditMenuClickListener(this, 3));	//涂鸦
		moodTab.setOnClickListener(new EditMenuClickListener(this, 4));
		fixedLocationTab.setOnClickListener(new EditMenuClickListener(this, 5));
		dialogBoxTab.setOnClickListener(new EditMenuClickListener(this, 7));	//对话框
	}

	/**
	 * 从主界面传过来的标志符，来设置一些参数
	 */
	final void initFromIntent() {
		String picturFreom="";
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			fromActivity = extra.getString("fromActiviy");
			boolean fromMain=extra.getBoolean("isFromMainActiviy");
			// Picks the source label: coming from the main screen, camera gives the camera label
			// and album the album label; otherwise the two labels are swapped. With no extras the
			// label stays empty.
			if (fromActivity.equals("cameraPage") && fromMain){
				picturFreom = getString(R.string.camera);
			} else if (fromActivity.equals("albumPage") && fromMain){
				picturFreom = getString(R.string.album);
			} else if (fromActivity.equals("cameraPage") && !fromMain){
				picturFreom = getString(R.string.album);
			} else if (fromActivity.equals("albumPage") && !fromMain){
				picturFreom = getString(R.string.camera);
			}
			
			imagePath = extra.getString("path");
			// Schedules a refresh on the handler 600 ms after the image path is read.
			handler.postDelayed(new ActivityRefreshRunnable(this), 600);
		}

		setHeaderTexts(picturFreom, getString(R.string.home_page),
				getString(R.string.save),
				new HideOverlayClickListener(this),
				new SavePictureClickListener(this),
				new ShowOverlayClickListener(this));
		// 白色区域半透明
		getHeaderView(R.color.white).getBackground().setAlpha(178);
	}
	
	/**
	 * 加载需要编辑的图片
	 */
	final void loadEditImage() {
		// A transparent placeholder is used for loading, empty and failed states, with memory and
		// disk caching, EXIF rotation, a 100 ms fade-in, integer sample-size decoding and full
		// ARGB_8888 color.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.filter_transparent_bg)
		.showImageForEmptyUri(R.drawable.filter_transparent_bg).showImageOnFail(R.drawable.filter_transparent_bg).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(100, true, true, true))
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		ImageLoader.getInstance().loadImage("file://" + imagePath, options, new PictureLoadingListener(this));
	}

	/**
	 * 取消选择裁剪、涂鸦、photo frame、滤镜效果
	 */
	public void cancelChoose(View v) {
		// Both areas go back to preview and main menu before the per-mode cleanup, so that cleanup
		// always runs against the preview fragment.
		if (!(currentCenterFragment instanceof EditPageCenterFragment)) {
			showCenterFragment(1);
			currentCenterFragment = centerFragment;
		}
		if (!(currentBottomFragment instanceof EditPageBottomMainMenuFragment)) {
			bottomFragmentManager.popBackStack();
			currentBottomFragment = mainMenuFragment;
		}
		topSwitcher.setDisplayedChild(0);
		switch (choiceMode) {
		case 1: // 取消裁剪
			// Brings back the items of the first menu page that the crop mode hides.
			firstChildSwitcher.showAllChildren();
			centerFragment.imageChanged = true;
			if (centerFragment != null) {
				centerFragment.cancelChoose(0);
			}
			break;
		case 2: // 取消选择旋转模式
			centerFragment.imageChanged = true;
			if (centerFragment != null) {
				centerFragment.cancelChoose(0);
			}
			break;
		case 3: // 取消涂鸦
			centerFragment.imageChanged = true;
			if (centerFragment != null) {
				centerFragment.cancelChoose(2);
			}
			// Clearing the scrawl path makes the next graffiti session start with nothing drawn.
			graffitiCenterFragment.getScrawl().setPath(null);
			//当取消涂鸦，恢复涂鸦贴纸的显示
			centerFragment.setChartletVisible(true);
			break;
		case 6: // 取消photo frame效果
			if (centerFragment != null) {
				centerFragment.cancelChoose(1);
				centerFragment.showFrame(false, null);
			}
			break;
		case 7: // 取消对话框内容编辑
			// -1 marks the dialog box as having no placeholder.
			if (dialogBoxChartlet.getPlaceholderId() != -1) {
				dialogBoxChartlet.setPlaceholderId(-1);
			}
			break;
		case 8: //取消滤镜效果
			if (centerFragment != null) {
				centerFragment.setChartletVisible(true);
			}
			break;
		default:
			break;
		}
		// When a pop-up panel was open before the tool, it is shown again without animation and
		// its menu item is selected; otherwise all panels stay hidden.
		if (restoreViewIndex != -1) {
			popSwitcher.setNoAnimationShowView(restoreViewIndex);
			mainMenuFragment.selectMenu(restoreViewIndex);
		} else {
			popSwitcher.hideAll(true);
		}
		choiceMode = 0;
	}

	/**
	 * 选择确定 裁剪、涂鸦、photo frame、滤镜效果
	 */
	public void sureChoose(View v) {
		//对话框内容为空，不进入其他界面
		if (choiceMode == 7) {
			// An empty dialog text shows a toast and returns before any area or mode changes, so
			// the user stays in the dialog editor.
			String scrawStr = dialogFragment.previewText.getText().toString();
			if (TextUtils.isEmpty(scrawStr)) {
				showShortToast(getString(R.string.please_edit_content));
				return;
			}
		}
		if (!(currentBottomFragment instanceof EditPageBottomMainMenuFragment)) {
			bottomFragmentManager.popBackStack();
			currentBottomFragment = mainMenuFragment;
		}
		if (!(currentCenterFragment instanceof EditPageCenterFragment)) {
			showCenterFragment(1);
			currentCenterFragment = centerFragment;
		}
		topSwitcher.setDisplayedChild(0);
		switch (choiceMode) {
		case 1: // 确定裁剪
			firstChildSwitcher.showAllChildren();
			if (cropImageFragment != null) {
				// When applyCrop returns false the preview is not updated, though the screen still
				// returns to the main menu.
				if (cropImageFragment.applyCrop()) {
					if (centerFragment != null) {
						centerFragment.sureChoose(2);
					}
				}
			}
			break;
		case 2: // 保存旋转效果
			if (centerFragment != null) {
				centerFragment.sureChoose(0);
			}
			break;
		case 3: // 确定涂鸦
			if (graffitiCenterFragment.tracksView != null) {
				// The drawn bitmap is taken before the preview's sureChoose(3) runs.
				resultBitmap = graffitiCenterFragment.tracksView.getBitmap();
			}
			if (centerFragment != null) {
				centerFragment.sureChoose(3);
			}

			//当确定涂鸦，恢复涂鸦贴纸的显示
			centerFragment.setChartletVisible(true);

			//有新的涂鸦时才标记为已修改
			if (graffitiCenterFragment.tracksView.hasTracks()) {
				// changed is set only when the canvas has tracks, so confirming an empty graffiti
				// does not mark the image modified.
				changed = true;
			}

			//开启新的涂鸦编辑
			graffitiCenterFragment.getScrawl().setPath(null);

			break;
		case 6: // 确定应用photo frame效果
			if (centerFragment != null) {
				centerFragment.sureChoose(1);
				centerFragment.showFrame(false, null);
			}
			break;
		case 7: // 确定编辑对话框文本
			if (centerFragment.chartletLayout != null) {
				// The text is copied and attached only when the preview has a chartlet layout; the
				// dialog chartlet is then added through chartletHolder.
				textChartlet.setContent(dialogFragment.previewText.getText().toString());
				dialogBoxChartlet.setTextEditInfo(textChartlet);
				centerFragment.chartletHolder.addDialogChartlet(dialogBoxChartlet);
			}
			break;
		case 8: // 确定滤镜处理
			applyFilterResult();
			popSwitcher.hideAll(true);
			centerFragment.setChartletVisible(true);
			break;
		default:
			break;
		}
		if (restoreViewIndex != -1) {
			popSwitcher.setNoAnimationShowView(restoreViewIndex);
			mainMenuFragment.selectMenu(restoreViewIndex);
		} else {
			popSwitcher.hideAll(true);
		}
		choiceMode = 0;
	}

	/**
	 * 应用滤镜处理结果
	 */
	public void applyFilterResult() {
		// Does nothing until a filter has been picked, since pendingChoice is -1 until
		// setPendingChoice is called with another value.
		if (pendingChoice != -1) {
			changed = true;
			setPendingChoice(-1);
			resultBitmap = filterFragment.getCutLayoutBitmap();
			centerFragment.sureChoose(4);
		}
	}

	/**
	 * 显示photo frame选择影像修饰框的片段
	 */
	public void showPhotoFrameEditor() {
		// Code 6 tells cancelChoose and sureChoose to drop or apply the frame.
		choiceMode = 6;
		topSwitcher.setDisplayedChild(1);
		popSwitcher.hideAll(true);
		// The title is rewritten only when it is empty or shows another label.
		if (TextUtils.isEmpty(titleView.getText()) || !titleView.getText().equals(getString(R.string.photo_frame))) {
			titleView.setText(getString(R.string.photo_frame));
		}
		centerFragment.setChartletVisible(false);
		EditPageBottomPhotoFrameFragment fragment = new EditPageBottomPhotoFrameFragment();
		showBottomFragment(fragment);
		// showBottomFragment has already run the transaction, so the new panel can preselect the
		// frame chosen earlier.
		if (centerFragment.frameChosen) {
			fragment.selectPhotoFrame(centerFragment.frameIndex);
		}
	}

	/**
	 * 初始化涂鸦列表
	 */
	void initGraffitiList(final EditPageBottomGraffitiFragment bottomFragment) {
		graffitiScrollView = (CustomHorizontalScrollView) findViewById(R.id.edit_page_chs_graffiti);
		final NoScrollGridView graffitiGrid = (NoScrollGridView) findViewById(R.id.edit_page_gv_graffiti);

		try {
			// On a database error graffitiInfos stays null and the whole grid setup below is
			// skipped.
			graffitiInfos = BaseApplication.db.findAll(GraffitiInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}

		if (graffitiInfos != null) {
			graffitiAdapter = new GraffitiAdapter(getApplicationContext(), graffitiInfos, graffitiGrid);
			// Item 2 is the default brush; the same index is bound below so the brush matches the
			// highlighted item.
			graffitiAdapter.select(2);
			graffitiGrid.setAdapter(graffitiAdapter);
			int graffitiSize = graffitiInfos.size();
			int itemHeightAndSpacing = DisplayUtils.dpToPx(5);
			int itemWidth = DisplayUtils.dpToPx(60);
			graffitiGrid.setHorizontalSpacing(itemHeightAndSpacing);
			graffitiGrid.setColumnWidth(itemWidth);
			// One row wide enough for every brush, for example 6 items give 6 × 60dp + 5 × 5dp =
			// 385dp.
			int graffitiWidth = itemWidth * graffitiSize + (graffitiSize - 1) * itemHeightAndSpacing;
			LinearLayout.LayoutParams fMParams = new LinearLayout.LayoutParams(graffitiWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			graffitiGrid.setLayoutParams(fMParams);

			// Binding needs the graffiti canvas, so the default brush is applied only once its
			// tracks view exists.
			if (graffitiCenterFragment != null && graffitiCenterFragment.tracksView != null) {
				bindGraffitiItem(bottomFragment, graffitiAdapter, 2);
			}

			graffitiScrollView.smoothScrollTo(0, 0);

			graffitiGrid.setOnItemClickListener(new BottomGraffitiItemClickListener(this, bottomFragment));
		}
	}

	/**
	 * 绑定涂鸦项目
	 */
	void bindGraffitiItem(EditPageBottomGraffitiFragment bottomFragment, GraffitiAdapter adapter, int position) {
		// position is both the index into graffitiInfos and the mode given to the bottom panel; it
		// must be within the list.
		GraffitiInfo graffitiInfo = graffitiInfos.get(position);
		if (!graffitiInfo.isLocal()) {
			// Downloaded brushes load their icon through the adapter, while local ones load
			// synchronously from assets.
			bottomFragment.setSelectImage(adapter.loadIcon(graffitiInfo.getIcon()));
		} else {
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync("assets://" + graffitiInfo.getIcon());
			bottomFragment.setSelectImage(bitmap);
		}
		int mode = position;
		bottomFragment.setMode(mode);
		ScrawlVO scrawlVO = graffitiCenterFragment.tracksView.getScrawlVO();
		scrawlVO.setScrawlType(graffitiInfo.getScrawlType());
		// A remote brush bitmap is first looked up in BitmapCache; on a miss its bytes are loaded,
		// decrypted with CipherUtils, decoded and cached. On any failure the bitmap is left unset
		// and the type alone applies.
		if (!TextUtils.isEmpty(graffitiInfo.getScrawlBitmapUri())) {
			Bitmap grapith = null;
			if (!graffitiInfo.isLocal()) {
				grapith = BitmapCache.getInstance().get(graffitiInfo.getScrawlBitmapUri());
				if (grapith != null) {
					scrawlVO.setScrawlBitmap(grapith);
				} else {
					byte[] byteArray = BitmapLoader.getInstance().loadBytes(graffitiInfo.getScrawlBitmapUri());
					try {
						byte[] bs = CipherUtils.decrypt(byteArray, "SCRAWL_DECRYPT_KEY");
						Bitmap bitmap = BitmapUtils2.getInstance().decodeBitmap(bs);
						if (bitmap != null) {
							BitmapCache.getInstance().put(graffitiInfo.getScrawlBitmapUri(), bitmap);
							grapith = bitmap;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				grapith = ImageLoader.getInstance().loadImageSync("assets://" + graffitiInfo.getScrawlBitmapUri());
			}
			if (grapith != null) {
				scrawlVO.setScrawlBitmap(grapith);
			}
		}
		// The same ScrawlVO is handed to both the canvas and the bottom panel, so both hold the
		// chosen brush.
		graffitiCenterFragment.setScrawl(scrawlVO);
		bottomFragment.applyScrawl(scrawlVO);
	}

	public void setPendingChoice(int pendingChoice) {
		this.pendingChoice = pendingChoice;
	}

	/**
	 * 显示对话框编辑fragment
	 */
	public void showDialogBoxEditor(DialogChartletInfo dialogBox) {
		topSwitcher.setDisplayedChild(1);
		popSwitcher.hideAll(true);
		// On first opening the pickers are built and requested, and no selection is applied; later
		// openings only set the selection.
		if (firstLoad) {
			initDisplayInfo();
			initFontColors();
			requestFontList();
			popSwitcher.setDisplayedChild(4);
			firstLoad = false;
		} else {
			int seekBarIndex;
			// A new dialog box starts on the "none" entry with color 0 reset to black and alpha
			// 240.
			if (dialogBox == null) {
				selectedDialogId = 0;
				fontColors.get(0).setWordColor("#000000");
				selectDialogBox(selectedDialogId, 0, 0);
				seekBarIndex = 240;
				popSwitcher.setDisplayedChild(4);
			} else {
				int dialogId = dialogBox.getChartletIndex();
				int backgroundSelectedOffsetX;
				int backgroundSelectedOffsetY;
				if (dialogBox.getTextEditInfo() != null) {
					// The text's shadow offset is passed as the color index and its shadow radius
					// as the font scroll offset; without text info the index is -1, which skips
					// both.
					backgroundSelectedOffsetX = dialogBox.getTextEditInfo().getShadowOffset();
					backgroundSelectedOffsetY = dialogBox.getTextEditInfo().getShadowRadius();
					
					seekBarIndex = dialogBox.getTextEditInfo().getAlpha();	//文字颜色的不透明度
				} else {
					backgroundSelectedOffsetX = -1;
					seekBarIndex = 0;
					backgroundSelectedOffsetY = 0;
				}
				selectDialogBox(dialogId, backgroundSelectedOffsetX, backgroundSelectedOffsetY);
				String wordColorString = dialogBox.getDialogBoxInfo().getWordColor();
				if (!TextUtils.isEmpty(wordColorString)) {
					fontColors.get(0).setWordColor("#" + wordColorString);
				} else {
					fontColors.get(0).setWordColor("#000000");
				}
			}
			// Redraws color 0 after its word color was set from the box, then moves the alpha bar
			// to the chosen value.
			refreshSelectedColor();
			if (alphaSeekBar != null) {
				alphaSeekBar.setProgress(seekBarIndex);
			}
		}
		
		if (TextUtils.isEmpty(titleView.getText()) || !titleView.getText().equals(getString(R.string.dialog_box))) {
			titleView.setText(getString(R.string.dialog_box));
		}
		bottomDialogFragment = new EditPageBottomDialogBoxFragment();
		showBottomFragment(bottomDialogFragment);
		// The center dialog fragment is created and attached here, before bindDialogBox uses it;
		// dialogBox may be null for a new box.
		showCenterFragment(3);
		dialogFragment.bindDialogBox(dialogBox);
	}
	
	public void refreshDialogBox() {
		if (bottomDialogFragment != null) {
			bottomDialogFragment.resetButtons();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing happens without result data or before the preview has a chartlet holder; the
		// switch is on resultCode, not requestCode.
		if (data == null || centerFragment.chartletHolder == null)
			return;
		switch (resultCode) {
		case 1: // 地址
			// Hides pop-ups while the address chartlet is added, then restores the panel that was
			// open, as the mood branch does.
			popSwitcher.hideAll(true);
			String address = data.getExtras().getString("address");
			centerFragment.chartletHolder.addAddress(address);
			if (restoreViewIndex != -1) {
				popSwitcher.setNoAnimationShowView(restoreViewIndex);
				mainMenuFragment.selectMenu(restoreViewIndex);
			} else {
				popSwitcher.hideAll(true);
			}
			break;
		case 2: // 心情
			popSwitcher.hideAll(true);
			String mood = data.getExtras().getString("mood");
			centerFragment.chartletHolder.addMood(mood);
			if (restoreViewIndex != -1) {
				popSwitcher.setNoAnimationShowView(restoreViewIndex);
				mainMenuFragment.selectMenu(restoreViewIndex);
			} else {
				popSwitcher.hideAll(true);
			}
			break;
		case 4:
			AssetChartletInfo materialChartletInfo = (AssetChartletInfo) data.getExtras().getSerializable("materialChartletInfo");
			// Also records the material in the recently used list before adding it as a chartlet.
			positionInfo = (PositionInfo) data.getExtras().getSerializable("positionInfo");
			updateLastUsedMaterial(materialChartletInfo.getName());
			centerFragment.chartletHolder.addAssetChartlet(materialChartletInfo);
			break;
		}
	}
	
	/**
	 * 更新最后使用素材
	 */
	private void updateLastUsedMaterial(String chartletWebAddress) {
		// Keeps a comma-joined most-recent-first list of at most 8 names in preferences.
		PrefsManager prefsManager = PrefsManager.getInstance();
		String lastUseMaterialKey = Constant.LastUseMaterial.getLastUseMaterialKey();
		String lastUserMaterials = prefsManager.getString(lastUseMaterialKey);
		// An empty stored value splits to one empty element, so a first name is found missing and
		// is stored alone.
		String[] lastUseMaterials = lastUserMaterials.split(",");
		int position = 0;
		for (int i = 0; i < lastUseMaterials.length; i++) {
			if (lastUseMaterials[i].equals(chartletWebAddress)) {
				break;
			}
			position ++;
		}
		if (position < lastUseMaterials.length) {
			// Moves the found name to the front, for example "a,b,c,d" with "c" gives position 2,
			// shifts to "a,a,b,d", then sets "c,a,b,d".
			for (int i = 0; i < position; i++) {
				lastUseMaterials[position - i] = lastUseMaterials[position - i - 1];
			}
			lastUseMaterials[0] = chartletWebAddress;
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < lastUseMaterials.length; i++) {
				stringBuffer.append(lastUseMaterials[i]);
				if (i != lastUseMaterials.length - 1) {
					stringBuffer.append(",");
				}
			}
			chartletWebAddress = stringBuffer.toString();
		} else {
			if (lastUseMaterials.length < 8) {
				if (!"".equals(lastUserMaterials)) {
					chartletWebAddress = chartletWebAddress + "," + lastUserMaterials;
				}
			} else {
				// A full list of 8 drops its last name and comma before the new name is put in
				// front, for example "x" before h1 to h8 gives "x,h1,…,h7".
				chartletWebAddress = chartletWebAddress + "," + 
						lastUserMaterials.substring(0, lastUserMaterials.length() - 
						lastUseMaterials[lastUseMaterials.length - 1].length() - ",".length());
			}
		}
		prefsManager.putString2(lastUseMaterialKey, chartletWebAddress);
	}

	@Override
	public void onBackPressed() {
		// cropLarger stays true only when both areas already show the preview and the main menu,
		// and only then is the exit dialog shown.
		boolean cropLarger;
		if (!(currentCenterFragment instanceof EditPageCenterFragment)) {
			showCenterFragment(1);
			currentCenterFragment = centerFragment;
			cropLarger = false;
		} else {
			cropLarger = true;
		}
		if (!(currentBottomFragment instanceof EditPageBottomMainMenuFragment)) {
			bottomFragmentManager.popBackStack();
			currentBottomFragment = mainMenuFragment;
			cropLarger = false;
		}
		if (cropLarger) {
			showConfirmDialog(true, false);
		} else {
			popSwitcher.hideAll(true);
			firstChildSwitcher.showAllChildren();
			topSwitcher.setDisplayedChild(0);
			// Otherwise Back works like cancel: the current tool's work is dropped and the screen
			// returns to the main menu.
			cancelChoose(null);
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	private void loadDrawables() {
		editNormalIcon = getDrawableWithBounds(R.drawable.edit_edit_normal);
		labelNormalIcon = getDrawableWithBounds(R.drawable.edit_label_normal);
		editPressedIcon = getDrawableWithBounds(R.drawable.edit_edit_pressed);
		labelPressedIcon = getDrawableWithBounds(R.drawable.edit_label_pressed);
	}
	
	public Drawable getDrawableWithBounds(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		// Sets bounds to the drawable's minimum size, which compound drawables need before they
		// are drawn.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}
	
	/**
	 * 是否放弃修改图片
	 * @param exit 是否退出
	 * @param restored 是否恢复
	 */
	void showConfirmDialog(boolean exit, boolean restored) {
		DialogHelper dialogHelper = new DialogHelper(this, R.layout.user_choose_dialog);
		TextView textView = (TextView) dialogHelper.findViewById(R.id.delete_material_dialog_content);
		// restored selects the restore prompt, otherwise the discard-edits prompt; both flags go
		// on to ExitClickListener.
		if (restored) {
			textView.setText(getString(R.string.whether_restore_not_decorative));
		} else {
			textView.setText(getString(R.string.give_up_picture_operation));
		}
		Button comitButton = (Button) dialogHelper.findViewById(R.id.delete_material_dialog_comitButton);
		comitButton.setOnClickListener(new ExitClickListener(this, restored, exit, dialogHelper));
		Button cancleButton = (Button) dialogHelper.findViewById(R.id.delete_material_dialog_cancleButton);
		cancleButton.setOnClickListener(new DismissDialogClickListener(this, dialogHelper));
		dialogHelper.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Recycles the last result bitmap so its pixel memory is freed with the screen.
		if (resultBitmap != null && !resultBitmap.isRecycled()) {
			resultBitmap.recycle();
			resultBitmap = null;
		}

		// An image that came from the camera page is deleted from disk when the editor closes.
		if ("cameraPage".equals(fromActivity) && !TextUtils.isEmpty(imagePath)) {
			File nopressFile = new File(imagePath);
			if (nopressFile.exists()) {
				nopressFile.delete();
			}
		}
		
		if (materialReceiverOperation != null) {
			materialReceiverOperation.onUnregister();
		}
		
		if (deleteMaterialReceiver != null) {
			unregisterReceiver(deleteMaterialReceiver);
		}
		
		// Empties the lists so their items are not kept alive through any outside reference to
		// them; System.gc only asks for a collection.
		clearList(graffitiInfos);
		clearList(dialogBoxes);
		clearList(fontColors);
		clearList(colorViews);
		
		System.gc();
	}
	
	/**
	 * Accepts null, since each list is built only if its feature was opened.
	 */
	private <T> void clearList(List<T> list) {
		if (list != null) {
			list.clear();
		}
	}
}
