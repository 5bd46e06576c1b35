/*
 * Runs the home screen. onCreate first compares the app's signing-certificate public key string
 * with a literal and stops setup on a mismatch. Otherwise it injects views, sets image options,
 * registers the network receiver, reads the isMenuAd preference, and builds the layout. It then
 * shows a guide fragment when the saved version code is below the current one, or else goes
 * straight to enterHome. enterHome builds six menu items on an orbit, starts the animations,
 * requests the daily login score and an update check, starts the statistic service, and restores
 * user fields from preferences. The sixth item is an ad slot that advances one ad on each
 * onResume, with its index persisted in preferences. Two back presses within 2 seconds exit, and
 * onDestroy then clears the application's activity list.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.fragment.HomePageGuideFragment;
import com.brirefen.mengkatt.animation.FadeAnimator;
import com.brirefen.mengkatt.animation.OrbitAnimator;
import com.brirefen.mengkatt.bean.MenuAdInfo;
import com.brirefen.mengkatt.bean.UserInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestAdClickParams;
import com.brirefen.mengkatt.http.bean.request.RequestAddScore;
import com.brirefen.mengkatt.http.bean.request.RequestAdvertParams;
import com.brirefen.mengkatt.statistic.StatisticService;
import com.brirefen.mengkatt.update.UpdateChecker;
import com.brirefen.mengkatt.util.AppInstallChecker;
import com.brirefen.mengkatt.util.BitmapUtils2;
import com.brirefen.mengkatt.util.DeviceUtils;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.view.CircleMenuTouchListener;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.widget.RoundImageView;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseFragmentActivity {

	@ViewInject(R.id.home_backgroundImage)
	ImageView backgroundImage;

	@ViewInject(R.id.home_iv_boutique_app)
	ImageView boutiqueImage;

	RelativeLayout rootLayout;

	FrameLayout guideLayout;

	HomePageGuideFragment guideFragment;

	LinearLayout backgroundLayout;

	List<View> menuViews = new ArrayList<View>();

	boolean hasMenuAd;

	List<MenuAdInfo> menuAds;

	String lastMenuAdTimeKey = "lastMenuAdTime";
	
	String menuAdIndexKey = "menuAdIndex";

	PrefsManager prefs = PrefsManager.getInstance();
	
	String todayMenuAddScoreKeyPrefix = "userTodayMenuAddScore_";
	
	DisplayImageOptions adDisplayOptions;
	
	BaseApplication app;
	
	Handler handler = new AdClickHandler(this);
	
	/**
	 * 标识当前是否是请求退出应用程序
	 */
	boolean exitRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
// 	防止盗版
		String publicKey = initDisplayInfo();
		// A null key from a failed lookup also fails this comparison. onCreate then returns before
		// setContentView, so no views, app reference or menu are set up, and the size and null
		// guards in later callbacks skip their work.
		if(!"OpenSSLRSAPublicKey{modulus=b421cab21602c1ab2d32effe5e7d119c4859c3f55268cb61c3ee15b48a8c4304139d045b09c749daadee4f49eb6e8fddc3625753a1ca4e83298f2f2d65cace0fbb80258e4c57d99fb1a16ac29ad14c60799684bfe50e2613d2fc27690c55eafaf8994eb0d664abddf4117df1c44bc084d8de4fc00175aa7b5549a61c8559f2eaa1a73bbd284d02b03479af0d00aee8073781450c7e2145b32a19cacb2e8f681553b6db47fe8ee36eeda017d9da2e21e43127c00e7b3c069d32916bf7c53ee516d9d36bf1264fae9df97a4dc0eff412424583ac33f5e2e327a80b0d44335e79f941a56ff3225f9fbc81f43238a66e04d0cf79817017fd80962cdfd4c928a267cf,publicExponent=10001}".equals(publicKey)) {
			return;
		}
		setContentView(R.layout.activity_home);
		// 注入组件
		ViewUtils.inject(this);
		// Needed before initViews and the menu code, which read the user, city and memory cache
		// from it.
		app = (BaseApplication) getApplication();

		// Ad images fall back to the default ad drawable for an empty URI or a failed load. They
		// are cached in memory and on disk, faded in, shown unscaled and decoded as ARGB_8888.
		adDisplayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.home_ad_normal).showImageOnFail(R.drawable.home_ad_normal).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(0, true, true, true)).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		
		// 服务
		NetStateHelper.registerReceiver2(getApplicationContext());
		// Reads the current network state once right after registering, instead of waiting for the
		// first broadcast.
		NetStateHelper.refreshNetState(getApplicationContext());
		app.checkDownloadService(getApplicationContext());
		
		// Read before showGuideOrContent and initMenuItems, which both decide from it whether to
		// load and show menu ads.
		hasMenuAd = prefs.getBoolean("isMenuAd");
		Log.e("LOG","after="+hasMenuAd);
		// 加载视图
		initViews();
		// 启动页判断
		showGuideOrContent();
	}

	/**
	 * 加载菜单广告
	 */
	private void loadMenuAds() {
		HttpRequests httpReq = new HttpRequests(new MenuAdListCallback(this));
		// Uses the live city code when present, otherwise the one saved under setCityCode.
		String city = TextUtils.isEmpty(app.getCityCode()) ? PrefsManager.getInstance().getString("setCityCode") : app.getCityCode();
		String gateway = DeviceUtils.getOperatorName();
		// The three recognised operator names map to codes 01, 02 and 03, and the no-card value
		// maps to an empty string. Any other name is sent unchanged.
		if (gateway.equals("中国移动")) {
			gateway = "01";
		} else if (gateway.equals("中国联通")) {
			gateway = "02";
		} else if (gateway.equals("中国电信")) {
			gateway = "03";
		} else if(gateway.equals("无卡")) {
			gateway = "";
		}
		
		RequestAdvertParams request = new RequestAdvertParams();
		request.setCity(city);
		request.setGateway(gateway);
		httpReq.clientRequestMenuAdList(request);
	}
	
	/**
	 * 获取签名公钥
	 * @return 签名公钥字符串，失败时为null
	 */
	public String initDisplayInfo(){
		String publicKey=null;
		try {
			// Only the first signing certificate is used; any failure, such as a missing package
			// or signature, is caught and null is returned.
			publicKey = toPublicKeyString(getPackageManager().getPackageInfo("com.brirefen.mengkatt", PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("签名失败");
		}
		return publicKey;
	}

	
	/**
	 * 将签名信息转化为公钥字符串
	 * @param certificateBytes 签名证书数据
	 * @return 公钥字符串，失败时为null
	 */
	public String toPublicKeyString(byte[] certificateBytes) {
		String publicKey=null;
		try {
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(certificateBytes));
			PublicKey key = certificate.getPublicKey();
			// The key's toString text is what onCreate compares against; its format comes from the
			// security provider.
			publicKey=key.toString();
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return publicKey;
	}

	
	/**
	 * 一些统计服务
	 */
	private void startStatisticService() {
		// Started only when not already running, so repeated entries to the home page do not issue
		// extra startService calls.
		if(!AppInstallChecker.isServiceRunning(StatisticService.class.getName())) {
			LogUtils.i("服务没有启动,准备重新启动：" + StatisticService.class.getName());
			Intent intent = new Intent(getApplicationContext(), StatisticService.class);
			startService(intent);
		}
	}
	
	/**
	 * 接收新的意图
	 * @param intent 意图
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see the newest one.
		setIntent(intent);
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, which also advances the menu ad by one position.
		refreshUserScoreView();
	}

	/**
	 * 刷新个人中心提示点和菜单广告
	 */
	public void refreshUserScoreView() {
		// Index 4 is the personal-centre item from the icon order in initMenuItems. Its second
		// child is shown when the user id is -1 and hidden otherwise.
		if (menuViews != null && menuViews.size() >= 5) {
			if(app == null) {
				app = (BaseApplication) getApplication();
			}
			FrameLayout v = (FrameLayout) menuViews.get(4);
			LinearLayout layout = (LinearLayout) v.getChildAt(1);
			if (app.mUser.getUserId() != -1) {
				layout.setVisibility(View.GONE);
			} else {
				layout.setVisibility(View.VISIBLE);
			}
		}
		
		// Index 5 is the ad slot; it is made visible here when ads arrived after the menu was
		// built with the slot hidden.
		if(hasMenuAd && menuAds != null && !menuAds.isEmpty() && this.menuViews != null && !menuViews.isEmpty() && menuViews.size() >= 6) {
			FrameLayout v = (FrameLayout) menuViews.get(5);
			if(v.getVisibility() == View.GONE) {
				v.setVisibility(View.VISIBLE);
			}
			RoundImageView imageView = (RoundImageView) v.getChildAt(0);
			showNextMenuAd(imageView);
		}
	}
	
	/**
	 * 显示下一个菜单广告
	 * @param imageView 广告图片视图
	 */
	private void showNextMenuAd(RoundImageView imageView) {
		// Wraps around: with 3 ads and a stored index of 2, the next index is 3, which is not
		// below 3, so it becomes 0. A stored index left over from a longer list wraps the same
		// way.
		int nextAdIndex = prefs.getInt(menuAdIndexKey) + 1;
		if(nextAdIndex >= menuAds.size()) {
			nextAdIndex = 0;
		}
		ImageAware imageAware = new ImageViewAware(imageView);
		// The key is built from the URL and the target size, as the image loader does, so a bitmap
		// it already cached in memory can be shown directly.
		ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, new ImageSize(Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE, Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
		String memoryCacheKey = MemoryCacheUtils.generateKey(menuAds.get(nextAdIndex).getImageUrl(), targetSize);
		Bitmap bitmap = app.memoryCache.get(memoryCacheKey);
		if(bitmap != null) {
			// On a cache hit, the view is forced to a 90 dp square before the bitmap is set; on a
			// miss, sizing is left to the listener passed with the load.
			int viewWidth = DisplayUtils.dpToPx(90.0F);
			if(imageView.getHeight() != viewWidth) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
				layoutParams.width = viewWidth;
				layoutParams.height = viewWidth;
				imageView.setLayoutParams(layoutParams);
			}
			imageView.setImageBitmap(bitmap);
		} else {
			ImageLoader.getInstance().displayImage(menuAds.get(nextAdIndex).getImageUrl(), imageView, adDisplayOptions, new HomeAdImageSizeListener(this, imageView));
		}
		// Saved after each display, so every call moves one ad forward.
		prefs.putInt2(menuAdIndexKey, nextAdIndex);
	}
	
	/**
	 * 记录广告点击数
	 * @param adId 广告ID
	 */
	final void recordAdClick(int adId) {
		// The callback is given the ad id; the request carries the ad id, the device's IMEI and
		// MAC address, and the current user id.
		HttpRequests httpReq = new HttpRequests(new AdRecordCallback(this, adId));
		RequestAdClickParams request = new RequestAdClickParams();
		request.setAdvertisementId(adId);
		request.setImeiCode(DeviceUtils.getImei());
		request.setMacAddress(DeviceUtils.getMacAddress());
		request.setUserId(app.mUser.getUserId());
		httpReq.clientRecordClickAdvertisement(request);
	}

	/**
	 * 显示引导页
	 */
	private void showGuideOrContent() {
		if(hasMenuAd) {
			try {
				// Ads cached in the local database are loaded first, so the menu can show them
				// before the network reply; on DbException, menuAds keeps its previous value.
				menuAds = BaseApplication.db.findAll(Selector.from(MenuAdInfo.class));
			} catch (DbException e) {
				e.printStackTrace();
			}
			// Requests a fresh ad list; the callback gets this activity.
			loadMenuAds();
		}
		int currentVersion = DeviceUtils.getVersionCode();
		int savedVersion = prefs.getInt(Constant.SharedPrefer.saveVersion);
		// The guide is shown only when the saved version code is lower than the current one;
		// otherwise the main content opens directly.
		if (savedVersion < currentVersion) {
			// 显示APP导航引导页
			guideLayout.setVisibility(View.VISIBLE);
			rootLayout.setVisibility(View.GONE);
			
			android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
			// 页面切换引导信息
			guideFragment = new HomePageGuideFragment();
			// The guide fragment receives the current version code.
			guideFragment.setCurrentPage(currentVersion);
			android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.home_frame_guide_layout, guideFragment);
			ft.commit();
		} else {
			// 显示正式页面
			enterHome();
		}
	}

	/**
	 * 进入主页面
	 */
	public void enterHome() {
		// 判断当前是否显示引导页面，如果显示要隐藏
		if (guideLayout.getVisibility() == View.VISIBLE) {
			guideLayout.setVisibility(View.GONE);
			if (guideFragment != null) {
				android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
				// The guide fragment is removed once it is done, then the hidden main layout fades
				// in over 1000 ms with no delay.
				fm.beginTransaction().remove(guideFragment).commit();
			}
			new FadeAnimator().fadeIn(rootLayout, 1000L, 0L);
		}

		// Each call appends six more views to menuViews and rootLayout, so this runs once per
		// activity on either path into the home page.
		initMenuItems();
		// 启动背景动画
		startBackgroundAnimation();
		// 增加用户登陆积分
		addLoginScore();
		// 检查更新
		runMainTasks();
		// 服务
		startStatisticService();
		// 加载用户信息到用户表
		UserInfo user = app.mUser;
		// Fields are restored from preferences only while the in-memory score is 0, and a stored
		// -1 is treated as absent.
		if (user.getUserScore() == 0) {
			int tmpInt = prefs.getInt("userScore");
			if (tmpInt != -1) {
				user.setUserScore(tmpInt);
			}
			tmpInt = prefs.getInt("userVIPFlag");
			if(tmpInt!=-1){
				user.setUnlockFlag(tmpInt);
			}
			tmpInt=prefs.getInt("userDrawTimes");
			if(tmpInt!=-1){
				user.setDrawTimes(tmpInt);
			}
			loadUserInfo();
		}
	}

	public void loadUserInfo() {
		int userId = app.mUser.getUserId();
		// -1 marks no logged-in user, so no request is sent.
		if (userId != -1) {
            HttpRequests httpRequests = new HttpRequests(new UserInfoCallback(this));
			httpRequests.clientLoadUserInfo(userId + "");
		}
	}

	private void runMainTasks() {
		// 自动更新
		UpdateChecker checker = new UpdateChecker(this);
		checker.checkUpdate();
	};

	/**
	 * 初始化主页背景动画
	 */
	private void startBackgroundAnimation() {
		// Four frames of 250 ms each, looped, give a one-second background cycle.
		AnimationDrawable animation = new AnimationDrawable();
		animation.addFrame(getResources().getDrawable(R.drawable.home_bg_layer_1),250);
		animation.addFrame(getResources().getDrawable(R.drawable.home_bg_layer_2),250);
		animation.addFrame(getResources().getDrawable(R.drawable.home_bg_layer_3),250);
		animation.addFrame(getResources().getDrawable(R.drawable.home_bg_layer_4),250);
		animation.setOneShot(false);
		backgroundImage.setImageDrawable(animation);
		// 启动动画
		animation.start();
	}

	/**
	 * 加载视图信息
	 */
	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.home_relative_layout);

		guideLayout = (FrameLayout) findViewById(R.id.home_frame_guide_layout);

		backgroundLayout = (LinearLayout) findViewById(R.id.home_background_layout);

		if (backgroundLayout != null) {
			// 设置静态背景
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the image size, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(), R.drawable.home_page_bg, options);
			Bitmap img = null;
			if (options.outHeight > Constant.DisplayInfo.heightPixels) {
				// For example, a 2400-pixel-tall image on an 800-pixel screen gives 3.
				// BitmapFactory rounds this down to a power of two, so the image decodes at half
				// size.
				options.inSampleSize = options.outHeight / Constant.DisplayInfo.heightPixels;
				options.outWidth = options.outWidth * Constant.DisplayInfo.heightPixels / options.outHeight;
				options.outHeight = Constant.DisplayInfo.heightPixels;
			}
			options.inJustDecodeBounds = false;

			img = BitmapFactory.decodeResource(getResources(), R.drawable.home_page_bg,options);
			Drawable newImg =  BitmapUtils2.getInstance().bitmapToDrawable(img);
			backgroundLayout.setBackgroundDrawable(newImg);
		}

		// The boutique entry and its animation appear only when the isDiscoveryAd preference is
		// true.
		if (prefs.getBoolean("isDiscoveryAd")) {
			this.boutiqueImage.setVisibility(View.VISIBLE);
			// 设置广告位置动画帧
			startBoutiqueAnimation();
		} else {
			this.boutiqueImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 精品应用动画
	 */
	private void startBoutiqueAnimation() {
		// Three frames of 900 ms each, looped.
		AnimationDrawable animation = new AnimationDrawable();
		animation.addFrame(getResources().getDrawable(R.drawable.home_boutique_app_anim_1), 900);
		animation.addFrame(getResources().getDrawable(R.drawable.home_boutique_app_anim_2), 900);
		animation.addFrame(getResources().getDrawable(R.drawable.home_boutique_app_anim_3), 900);
		animation.setOneShot(false);
		this.boutiqueImage.setImageDrawable(animation);

		animation.start();
	}

	/**
	 * 登录送积分
	 */
	private void addLoginScore() {
		String saveDate = prefs.getString(Constant.SharedPrefer.userTaskTab[0]);
		int userId = app.mUser.getUserId();
		String today = PhotoUtils.formatDate(0);
		// Sent only for a logged-in user whose saved date under the first task key differs from
		// today's formatted date; the request uses score code 01 and passes no callback.
		if(userId != -1 && !today.equals(saveDate)) {
			RequestAddScore request = new RequestAddScore();
			request.setScoreCode("01");
			request.setUserId(userId);
			HttpRequests httpReq = new HttpRequests();
			httpReq.clientAddScore(request, 0);
		}
	}
	
	/**
	 * 初始化导航视图
	 */
	public void initMenuItems() {
		if (menuViews == null) {
			menuViews = new ArrayList<View>();
		}
		// The order fixes each index: index 4 is the personal centre with the red point, and index
		// 5 is the ad slot.
		int icons[] = { R.drawable.home_camera_normal, R.drawable.home_piclib_normal, R.drawable.home_materal_lib_normal, R.drawable.home_jigsaw_normal, R.drawable.home_person_center_normal, R.drawable.home_ad_normal };
		
		// The same 220 dp radius goes to the orbit animator and the touch listener, so the layout
		// and the touch handling agree.
		int cornerRadius = DisplayUtils.dpToPx(220.0F);
		OrbitAnimator orbitAnim = new OrbitAnimator(cornerRadius);

		for (int i = 0, len = icons.length; i < len; i++) {
			View v = LayoutInflater.from(getApplicationContext()).inflate( R.layout.guide_layout_image_navation, null);

			RoundImageView imageView = (RoundImageView) v.findViewById(R.id.home_layout_image_anim_icon);
			LinearLayout redPointLayout = (LinearLayout) v.findViewById(R.id.home_layout_image_anim_red_point);
			// icons.length - 2 is 4, the personal-centre item.
			if(i == icons.length - 2) {
				redPointLayout.setVisibility(View.VISIBLE);
			} else {
				redPointLayout.setVisibility(View.GONE);
			}
			imageView.setImageDrawable(getResources().getDrawable(icons[i]));

			// 获取新的标点坐标
			PointF p = orbitAnim.getPointForIndex(i);

			// 设置v的在定义好的那个新位置
			v.setX(p.x);
			v.setY(p.y);

			// 将每个菜单添加到统一表中
			menuViews.add(v);
			rootLayout.addView(v);
			// The ad slot shows an ad only when ads are enabled and loaded; otherwise it starts as
			// GONE, and refreshUserScoreView can show it later.
			if(i == 5) {
				if(hasMenuAd && menuAds != null && !menuAds.isEmpty()) {
					showNextMenuAd(imageView);
				} else {
					v.setVisibility(View.GONE);
				}
			}
		}

		orbitAnim.setup(menuViews, true);
		orbitAnim.start();

		// The touch listener gets every menu view, the radius and the ad-click handler, so touches
		// on the root layout drive the menu.
		CircleMenuTouchListener touchListener = new CircleMenuTouchListener(this, menuViews, cornerRadius, handler);
		rootLayout.setOnTouchListener(touchListener);
	}

	/**
	 * 精品应用点击
	 * @param view 视图
	 */
	@OnClick(R.id.home_iv_boutique_app)
	public void intoBoutiqueApp(View view) {
		Intent intent = new Intent(this, BoutiqueAppActivity.class);
		startActivity(intent);
	}

	/**
	 * 设置按钮点击
	 * @param view 视图
	 */
	@OnClick(R.id.main_ib_setting)
	public void userSettings(View view) {
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 反注册网络监听
		NetStateHelper.unregisterReceiver2(getApplicationContext());
		
		if (menuViews != null) {
			menuViews.clear();
			menuViews = null;
		}
		
		if(menuAds != null) {
			menuAds.clear();
			menuAds = null;
		}
		
		if(app != null) {
			// The shared activity list is cleared only after the double-back exit, not when the
			// page is destroyed for other reasons.
			if(exitRequested && app.activityList != null) {
				app.activityList.clear();
				app.activityList = null;
			}
			try {
				// Download records are backed up before the services stop; a DbException is logged
				// and does not stop the rest of the cleanup.
				if(app.downloadManager != null) {
					app.downloadManager.backupDownloadInfoList();
				}
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
			app.stopService(getApplicationContext());
		}
	}

	private long lastBackPressTime;

	@Override
	public void onBackPressed() {
		// 判断是否在两秒之内连续点击返回键，如果是则退出应用程序
		if ((lastBackPressTime + 2000) > System.currentTimeMillis()) {
			exitRequested = true;
			finish();
		} else {
			showShortToast(getString(R.string.press_again_exit_the_app));
		}
		// Updated on every press, so the 2-second window always counts from the most recent press.
		lastBackPressTime = System.currentTimeMillis();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

}
