/*
 * Shows one sticker group and runs its download. onCreate builds the views and, when online, takes
 * the group from the intent or fetches it by id. bindGroupViews then shows a download button for
 * groups with score "0" or isHave "1", or exchange and pay buttons for the rest, and requests the
 * detail list. initDisplayInfo starts a ChartletDownloadThread, or a timer-driven progress task
 * when the group row is already stored. saveDetail stores each item and posts to the shared
 * handler, which the download broadcast receivers also feed. onDestroy null-checks the receivers
 * because registerReceivers may never have run.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.fragment.UserBunsFragment;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.callback2.SelectionListener;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestChartletGroupInfo;
import com.brirefen.mengkatt.receiver.BroadcastReceiverOpration;
import com.brirefen.mengkatt.receiver.UpdateMaterialBroadReceiver;
import com.brirefen.mengkatt.receiver.UserOperationDownloadStateBroadReceiver;
import com.brirefen.mengkatt.unlockAndExchange.ExchangeUnlockReceiver;
import com.brirefen.mengkatt.unlockAndExchange.OneKeyUnlockReceiver;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.view.ChartletExchangeClickListener;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.viewstate.ViewState;
import com.brirefen.mengkatt.viewstate.ViewStateController;
import com.brirefen.mengkatt.widget.CustomProgress;
import com.brirefen.mengkatt.widget.CustomRelativeViewSwitcher;
import com.brirefen.mengkatt.widget.CustomScrollView;

import java.util.List;
import java.util.Timer;

public class ChartletDetailActivity extends BaseFragmentActivity implements SelectionListener
{

	/**
	 * Application-wide database handle used for every group and detail lookup and write in this
	 * class.
	 */
	DbUtils dbUtils = BaseApplication.db;
	DisplayImageOptions displayOptions;

	/**
	 * Starting value given to the download progress bar in initDisplayInfo.
	 */
	int currentProgress = 0;

	// 是否需要发送广播
	boolean sendBroadReceiver = false;

	boolean loaded = false;

	RelativeLayout networkView;

	/**
	 * Group being shown; it stays null until the intent or the group query supplies it, and
	 * updateDownloadButton and initDisplayInfo dereference it without a check.
	 */
	ChartletGroupInfo groupInfo;

	CustomScrollView scrollView;

	BaseApplication app;

	/**
	 * Items of the group; their count becomes the progress bar's maximum, the same list goes to
	 * the download thread, and it is set to null once cleared.
	 */
	List<ChartletDetailInfo> detailInfos;

	View bottomView;

	CustomProgress downloadProgress;

	/**
	 * Set by onBackPressed when the download button is non-clickable at exit.
	 */
	boolean exitedDuringDownload = false;

	UpdateMaterialBroadReceiver materialUpdateReceiver;
	UserOperationDownloadStateBroadReceiver downloadStateReceiver;

	CustomRelativeViewSwitcher topSwitcher;

	ViewStateController viewStateController;
	
	
	/**
	 * Once true, saveDetail skips sending the exchange record for the last file.
	 */
	boolean exchangeRecorded = false;

	BroadcastReceiverOpration oneKeyUnlockOperation;
	BroadcastReceiverOpration exchangeUnlockOperation;
	
	String groupName;
	
	/**
	 * Messages reach this handler from both download broadcast receivers and from saveDetail,
	 * which posts code 21 after each stored item.
	 */
	Handler handler = new ChartletDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chartlet_detial);
		app = (BaseApplication) this.getApplication();
		
		// Loading, empty-URI and failed loads all show the same placeholder. RGB_565 uses two
		// bytes per pixel instead of four for ARGB_8888. bindGroupViews later replaces this field.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.chartlet_loading)
				.showImageForEmptyUri(R.drawable.chartlet_loading)
				.showImageOnFail(R.drawable.chartlet_loading)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		this.setHeaderTitle("", R.drawable.second_back_bg_selector);
		getHeaderView(R.color.pink_fcd7e3);
		networkView = (RelativeLayout) findViewById(R.id.chartlet_detail_fragment_network_view);
		downloadProgress = (CustomProgress) findViewById(R.id.chartlet_detail_download_progress);
		// This must run before the connectivity check, because the offline branch below needs
		// viewStateController.
		setupFragments();
		if (NetStateHelper.connected)
		{
			initFromIntent();
		}
		else
		{
			// Offline: only the network view is shown; no group data is loaded and no receivers
			// are registered.
			networkView.setVisibility(View.VISIBLE);
			viewStateController.setState(ViewState.DisConnect);
		}
	}

	/**
	 * Without extras nothing is loaded. A serialized group is bound at once and the receivers are
	 * registered. Otherwise the group is fetched by its "groupId" extra, and queryGroup sends
	 * nothing when that id is empty.
	 */
	final void initFromIntent()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			sendBroadReceiver = bundle.getBoolean("isSendBroadReceiver");
			groupInfo = (ChartletGroupInfo) bundle.getSerializable("chartletGroupInfo");
			if (groupInfo == null)
			{
				String chartletGroupId = bundle.getString("groupId");
				queryGroup(chartletGroupId, false);
			}
			else
			{
				bindGroupViews();
				registerReceivers();
			}
		}
	}

	/**
	 * The buns fragment is placed first. viewStateController is built over networkView and the
	 * same fragment manager, and it gets its listener right away.
	 */
	private void setupFragments()
	{
		UserBunsFragment userBunsFragment = new UserBunsFragment();
		FragmentManager mgr = this.getSupportFragmentManager();
		FragmentTransaction tran = mgr.beginTransaction();
		tran.replace(R.id.chartlet_detail_buns_view, userBunsFragment);
		tran.commit();
		viewStateController = new ViewStateController(this, networkView, mgr);
		bindViewStateListener();
	}

	private void bindViewStateListener()
	{
		viewStateController.setListener(new ChartletDetailNetListener(this));
	}

	/**
	 * The two receivers registered directly are kept in fields so onDestroy can unregister them.
	 * The unlock and exchange receivers are wrapped in BroadcastReceiverOpration objects, which
	 * register and unregister them.
	 */
	final void registerReceivers()
	{
		// 注册素材变化广播
		materialUpdateReceiver = new UpdateMaterialBroadReceiver(handler);
		IntentFilter updateFilter = new IntentFilter();
		updateFilter
				.addAction("com.brirefen.mengkatt.receiver.updateMeterialBroadReceiver");
		ChartletDetailActivity.this.registerReceiver(materialUpdateReceiver,
				updateFilter);

		// 注册用户操作下载状态广播
		downloadStateReceiver = new UserOperationDownloadStateBroadReceiver(
				handler);
		IntentFilter downloadFilter = new IntentFilter();
		downloadFilter
				.addAction("com.brirefen.mengkatt.receiver.DownloadProgressBroadReceiver");
		ChartletDetailActivity.this.registerReceiver(downloadStateReceiver,
				downloadFilter);

		OneKeyUnlockReceiver unlockReceiver = new OneKeyUnlockReceiver(
				new UnlockResultListener(this));
		oneKeyUnlockOperation = new BroadcastReceiverOpration(this,
				unlockReceiver, "mengkatt.oneKeyUnlockBroadCast");
		oneKeyUnlockOperation.onRegister();

		ExchangeUnlockReceiver exchangeUnlockReceiver = new ExchangeUnlockReceiver(
				new ExchangeResultListener(this));
		exchangeUnlockOperation = new BroadcastReceiverOpration(this,
				exchangeUnlockReceiver,
				"mengkatt.exchangeUnlockBroadCast");
		exchangeUnlockOperation.onRegister();
	}

	/**
	 * There are three states. A downloaded group shows a full 10/10 bar with the downloaded
	 * background. A partial download, where progress and max are both above zero, shows the stored
	 * values, for example 3 of 12. Anything else requests the detail list and shows the download
	 * label. The first two states make the button non-clickable, which onBackPressed and onDestroy
	 * read.
	 */
	private void updateDownloadButton()
	{
		if (groupInfo.isDownload())
		{
			downloadProgress.setMax(10);
			downloadProgress.setProgress(10);
			downloadProgress.setEnabled(false);
			downloadProgress.setClickable(false);
			downloadProgress.setProgressDrawable(null);
			downloadProgress.setBackgroundResource(R.drawable.chartlet_detail_downloaded);
		}
		else if (groupInfo.getCurrentProgress() > 0
				&& groupInfo.getProgressMax() > 0)
		{
			downloadProgress.setEnabled(false);
			downloadProgress.setClickable(false);
			downloadProgress.setMax(groupInfo.getProgressMax());
			downloadProgress.setProgress(groupInfo.getCurrentProgress());
		}
		else
		{
			requestDetailList();
			downloadProgress.setText(this.getString(R.string.download));
		}

	}

	/**
	 * When groupInfo is null, only the layout listener, the ad height, the header and the click
	 * listener are set up.
	 */
	final void bindGroupViews()
	{
		ImageView adImageView = (ImageView) findViewById(R.id.chartlet_detail_ad_iv);
		FrameLayout downloadContainer = (FrameLayout) findViewById(R.id.chartlet_detail_bottom_view);
		topSwitcher = (CustomRelativeViewSwitcher) findViewById(R.id.chartlet_switcher_top);
		bottomView = findViewById(R.id.chartlet_bottom_to_switcher);
		ImageView previewPic = (ImageView) findViewById(R.id.iv_chartlet_preview_picture);
		scrollView = (CustomScrollView) findViewById(R.id.sv_detail);
		scrollView.setOnScrollListener(this);
		
		downloadContainer.setVisibility(View.VISIBLE);
		// The button text size is 18sp converted to pixels for the custom progress view.
		downloadProgress.textSize = DisplayUtils.spToPx(18.0F);

		findViewById(R.id.ly_detail)
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ChartletDetailLayoutListener(this));

		// The ad banner keeps a 3.3:7 height-to-width ratio; for example, a 1080-pixel-wide screen
		// gives round(509.14) = 509 pixels.
		float height = Math.round(Constant.DisplayInfo.widthPixels * 3.3 / 7.0);
		ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();
		layoutParams.height = (int) height;
		adImageView.setLayoutParams(layoutParams);
		if (groupInfo != null)
		{
			this.groupName = groupInfo.getGroupName();
			String score = groupInfo.getGroupScore();
			String isHave = groupInfo.getIsHave();
			// Groups with score "0" or isHave "1" go through the download-button states. All other
			// groups also fetch the detail list but show the exchange and pay buttons.
			if ("0".equals(score) || "1".equals(isHave))
			{
				topSwitcher.switchTo(1, new int[] {0});
				updateDownloadButton();
			}
			else
			{
				requestDetailList();
				downloadProgress.setText(this.getString(R.string.download));
				topSwitcher.switchTo(1, new int[] {1});
				showBuyButtons();
			}

			// A memory-cache hit is shown immediately without going through the loader. On a miss,
			// the loader fetches the image using the placeholder options.
			Bitmap cachedBitmap = getCachedBitmap(groupInfo.getGroupEffectDiagramUrl(), adImageView);
			if (cachedBitmap != null)
			{
				adImageView.setImageBitmap(cachedBitmap);
			}
			else
			{
				ImageLoader.getInstance().displayImage(
						groupInfo.getGroupEffectDiagramUrl(), adImageView,
						displayOptions);
			}
			
			// The field is replaced with options that have no placeholder images, so the preview
			// stays empty until it loads. Any later use of displayOptions gets these options too.
			this.displayOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(
					groupInfo.getGroupReviewUrl(),
					previewPic,
					displayOptions,
					new ChartletImageLoadListener(this, previewPic));
		}
		setHeaderTitle(groupName,
				R.drawable.second_back_bg_selector,
				new ChartletDetailBackListener(this));
		downloadProgress.setOnClickListener(new ChartletDownloadClickListener(this));
	}


	@Override
	public void onBackPressed()
	{
		// updateDownloadButton makes the button non-clickable both mid-download and once the group
		// is downloaded, so either state sets the flag before finishing.
		if (downloadProgress != null && !downloadProgress.isClickable())
		{
			exitedDuringDownload = true;
		}
		finish();
	}

	/**
	 * Rebuilds the image loader's memory-cache key from the URL and the view's target size, capped
	 * by the configured maximums. Returns null for an empty URL or a cache miss.
	 */
	private Bitmap getCachedBitmap(String imageUrl, ImageView imageView)
	{
		ImageSize targetSize = ImageSizeUtils
				.defineTargetSizeForView(new ImageViewAware(imageView),new ImageSize(
						Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE,
						Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
		String memoryCacheKey = null;
		Bitmap memoryCachedBitmap = null;
		if (!TextUtils.isEmpty(imageUrl))
		{
			memoryCacheKey = MemoryCacheUtils.generateKey(imageUrl, targetSize);
			memoryCachedBitmap = app.memoryCache.get(memoryCacheKey);
		}
		return memoryCachedBitmap;
	}

	private void showBuyButtons()
	{
		TextView exchangeTextView = (TextView) findViewById(R.id.chartlet_detail_buy_integral);
		// The label is the score followed by the buns string, for example "30" plus that text.
		exchangeTextView.setText(groupInfo.getGroupScore()+ this.getString(R.string.buns));
		Drawable buns = getResources().getDrawable(R.drawable.buns);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to its minimum size first.
		buns.setBounds(0, 0, buns.getMinimumWidth(), buns.getMinimumHeight());
		exchangeTextView.setCompoundDrawables(buns, null, null, null);
		exchangeTextView.setOnClickListener(new ChartletExchangeClickListener(
				this, groupInfo));
		TextView buyTextView = (TextView) findViewById(R.id.chartlet_detail_buy_rmb);
		startBuyAnimation(buyTextView);
		buyTextView.setOnClickListener(new PayClickListener(this));
	}

	/**
	 * Fourteen frames at 100 ms each make a 1.4-second cycle that repeats while this drawable
	 * stays the background.
	 */
	private void startBuyAnimation(TextView buyTextView)
	{
		AnimationDrawable anim = new AnimationDrawable();
		anim.addFrame(getResources().getDrawable(R.drawable.chartlet_detail_anim_1), 100);
		anim.addFrame(getResources().getDrawable(R.drawable.chartlet_detail_anim_2), 100);
		anim.addFrame(getResources().getDrawable(R.drawable.chartlet_detail_anim_3), 100);
		anim.addFrame(getResources().getDrawable(R.drawable.chartlet_detail_anim_4), 100);
		anim.addFrame(getResources().getDrawable(R.drawable.chartlet_detail_anim_5), 100);
		anim.addFrame(getResources().getDrawable(R.drawable.chartlet_detail_anim_6), 100);
		anim.addFrame(getResources().getDrawable(R.drawable.chartlet_detail_anim_7), 100);
		anim.addFrame(getResources().getDrawable(R.drawable.chartlet_detail_anim_8), 100);
		anim.addFrame(getResources().getDrawable(R.drawable.chartlet_detail_anim_9), 100);
		anim.addFrame(getResources().getDrawable(R.drawable.chartlet_detail_anim_10), 100);
		anim.addFrame(getResources().getDrawable(R.drawable.chartlet_detail_anim_11), 100);
		anim.addFrame(getResources().getDrawable(R.drawable.chartlet_detail_anim_12), 100);
		anim.addFrame(getResources().getDrawable(R.drawable.chartlet_detail_anim_13), 100);
		anim.addFrame(getResources().getDrawable(R.drawable.chartlet_detail_anim_14), 100);
		anim.setOneShot(false);
		buyTextView.setBackgroundDrawable(anim);
		anim.start();
	}

	/**
	 * No request is made while groupInfo is null; the list arrives through
	 * ChartletDetailListCallback.
	 */
	final void requestDetailList()
	{
		if (groupInfo != null)
		{
			HttpRequests request = new HttpRequests(
					new ChartletDetailListCallback(this));
			request.clientChartletDetailList(groupInfo.getChartletGroupId());
		}

	}

	/**
	 * detailInfos must be set, since its size becomes the bar's maximum. If the group row is
	 * already stored, no download thread starts. Instead, a row is saved for the current user when
	 * the stored row has a different user id, and AutoProgressTask runs every 200 ms from now.
	 * Otherwise, including after a database error, the download runs on the app's limited
	 * executor, or as a plain thread when that executor is missing.
	 */
	protected void initDisplayInfo()
	{
		downloadProgress.setMax(detailInfos.size());
		downloadProgress.setProgress(currentProgress);

		dbUtils.configDebug(true);
		dbUtils.configAllowTransaction(true);
		try
		{
			ChartletGroupInfo first = dbUtils.findFirst(Selector.from(
					ChartletGroupInfo.class).where(
					"chartlet_group_id",
					"=",
					groupInfo.getChartletGroupId()));
			if (first != null)
			{
				int userId = app.mUser.getUserId();
				if(first.getUserId() != userId)
				{
					ChartletGroupInfo groupInfo = new ChartletGroupInfo();
					groupInfo.setGroupName(this.groupName);
					groupInfo.setCreateTime(Long.toString(System
							.currentTimeMillis()));
					groupInfo.setChartletGroupId(first.getChartletGroupId());
					groupInfo.setUserId(app.mUser.getUserId());
					dbUtils.save(groupInfo);	
				}
				
				Timer timer = new Timer();
				timer.schedule(new AutoProgressTask(this, timer), 0L, 200L);
				return;
			}

		}
		catch (DbException e)
		{
			e.printStackTrace();
		}

		ChartletDownloadThread downloadThread = new ChartletDownloadThread(
				ChartletDetailActivity.this, detailInfos);
		if(app != null && app.limitedTaskExecutor != null)
		{
			app.limitedTaskExecutor.execute(downloadThread);	
		}
		else
		{
			downloadThread.start();
		}
	}

	/**
	 * Reports whether a detail row with this id is stored; a database error counts as absent.
	 */
	boolean hasDetail(String chartletDetailId)
	{
		boolean result = false;
		try
		{
			ChartletDetailInfo first = dbUtils.findFirst(Selector.from(
					ChartletDetailInfo.class).where(
					"chartlet_detail_id",
					"=",
					chartletDetailId));
			if (first != null)
			{
				return true;
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Records the saved path and encryption flag, then stores the row. Only for the last file does
	 * it create the group row if none exists, clear detailInfos when the activity is finishing,
	 * and send an exchange record when exchangeRecorded is false and the score is empty or "0".
	 * Message 21 follows every save; a database error skips it.
	 */
	void saveDetail(ChartletDetailInfo detailInfo, String fileSavePath,
			boolean encrypt, boolean lastFile)
	{
		detailInfo.setChartletDetailUrl(fileSavePath);
		detailInfo.setEncrypt(encrypt);
		detailInfo.setLocalPath(false);
		try
		{
			dbUtils.save(detailInfo);

			if (lastFile)
			{
				ChartletGroupInfo first = dbUtils.findFirst(Selector.from(
						ChartletGroupInfo.class).where(
						"chartlet_group_id",
						"=",
						detailInfo.getChartletGroupId()));
				if (first == null)
				{
					first = new ChartletGroupInfo();
					first.setGroupName(this.groupName);
					first.setCreateTime(Long.toString(System
							.currentTimeMillis()));
					first.setChartletGroupId(detailInfo
							.getChartletGroupId());
					first.setUserId(app.mUser.getUserId());
					dbUtils.save(first);

					if (this.isFinishing() && detailInfos != null)
					{
						if (!detailInfos.isEmpty())
						{
							detailInfos.clear();
							detailInfos = null;
						}
					}

				}
				String groupScore = first.getGroupScore();
				if (!exchangeRecorded && 
						(TextUtils.isEmpty(groupScore) || 
						"0".equals(groupScore)))
				{
					new HttpRequests().clientAddChartletExchangeRecord(
							first.getChartletGroupId(),
							first.getGroupScore(),
							"00");
				}
			}
			Message msg = handler.obtainMessage();
			msg.what = 21;
			handler.sendMessage(msg);

		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public Activity getActivity()
	{
		return this;
	}

	/**
	 * The callback receives isOnClick along with the result. An empty id logs an error and sends
	 * no request.
	 */
	void queryGroup(String groupId, boolean isOnClick)
	{
		if (TextUtils.isEmpty(groupId))
		{
			LogUtils.e("查询ID为空");
			return;
		}
		HttpRequests request = new HttpRequests(new ChartletGroupInfoCallback(
				this, isOnClick));
		RequestChartletGroupInfo info = new RequestChartletGroupInfo();
		info.setUserId(app.mUser.getUserId());
		info.setChartletGroupId(groupId);
		request.clientQueryChartletGroupInfo(info);
	}


	/**
	 * Lays the top switcher out at y = max(height, bottomView's top), so it never sits above
	 * bottomView. For example, height 120 with bottomView at 400 places it at 400, while height
	 * 600 places it at 600.
	 */
	@Override
	public void onDelete(int height)
	{
		
		int top = Math.max(height, bottomView.getTop());
		topSwitcher.layout(0, top, topSwitcher.getWidth(), top + topSwitcher.getHeight());
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Each receiver is null-checked because registerReceivers may never have run, as on the
		// offline path.
		if (oneKeyUnlockOperation != null)
		{
			oneKeyUnlockOperation.onUnregister();
		}
		if (exchangeUnlockOperation != null)
		{
			exchangeUnlockOperation.onUnregister();
		}
		if (materialUpdateReceiver != null)
		{
			unregisterReceiver(materialUpdateReceiver);
		}
		if (downloadStateReceiver != null)
		{
			unregisterReceiver(downloadStateReceiver);
		}
		// The cast requires networkView's parent to be a LinearLayout; the view is detached after
		// the controller is reset.
		viewStateController.reset();
		((LinearLayout)networkView.getParent()).removeView(networkView);
		// The list is cleared only while the button is still clickable; a non-clickable button
		// means a download thread may still hold this same list.
		if (downloadProgress != null && downloadProgress.isClickable() && detailInfos != null)
		{
			if (!detailInfos.isEmpty())
			{
				detailInfos.clear();
				detailInfos = null;
			}
		}
	}
}
