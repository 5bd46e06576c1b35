/*
 * Launch screen that waits three seconds, or for a skip tap, while it fetches the advertising
 * state in the background. onCreate binds the views, asks the server for the ad state through
 * SplashAdCallback, then posts hideSplashRunnable after 3000 ms and wires the start button to
 * SplashSkipListener. loadSplashAd can show one locally stored splash ad and then request a fresh
 * list. It rotates an index kept in preferences so that each run moves on to the next ad. When the
 * channel logo flag is set or absent, it plays a fade-in instead. Back and home key presses are
 * consumed.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.SplashADInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestAdClickParams;
import com.brirefen.mengkatt.http.bean.request.RequestAdvertParams;
import com.brirefen.mengkatt.util.DeviceUtils;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.util.PrefsManager;

import java.util.List;

/**
 * 应用程序入口界面
 */
public class SplashActivity extends BaseFragmentActivity {

	ImageView splashImage;

	Button startButton;

	ImageView logoImage;

	DisplayImageOptions displayOptions;

	BaseApplication application2;

	/**
	 * Position in the stored ad list, loaded from and saved back to preferences under adIndexKey.
	 */
	int adIndex = 0;

	PrefsManager prefs = PrefsManager.getInstance();

	String adIndexKey = "ADIndex";

	String lastAdTimeKey = "lastSplashAdTime";

	Handler handler = new Handler();

	String todayAddScoreKey = "userTodaySplashAddScoreKey_";

	Runnable hideSplashRunnable = new SplashSkipRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		application2 = (BaseApplication) getApplication();
		bindViews();
		requestAdvertisementState();
		scheduleStart();
	}

	private void initDisplayInfo() {
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_splash_bg)
				.showImageForEmptyUri(R.drawable.default_splash_bg)
				.showImageOnFail(R.drawable.default_splash_bg)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(200, true, true, true))
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
	}

	final void loadSplashAd() {
		boolean isChannelLogo = prefs.getBoolean("isChannelLogo");
		// The contains check sends an absent flag down the fade-in branch, not the ad branch.
		if (prefs.contains("isChannelLogo") && !isChannelLogo) {
			initDisplayInfo();
			// The date formatted with argument 0 is passed to both the click listener and the list
			// request as a key.
			String tag = PhotoUtils.formatDate(0);
			if (prefs.getBoolean("isSplashScreenAd")) {
				List<SplashADInfo> adInfos = null;
				// A database error is only printed. adInfos then stays null and no ad is shown,
				// but the fresh list is still requested.
				try {
					adInfos = BaseApplication.db.findAll(SplashADInfo.class);
				} catch (DbException e) {
					e.printStackTrace();
				}
				adIndex = prefs.getInt(adIndexKey);
				// A value of -1 from preferences is treated as the start of the list.
				if (adIndex == -1) {
					adIndex = 0;
				}
				if (adInfos != null && !adInfos.isEmpty()) {
					//索引超出列表范围时从头开始
					if (adIndex >= adInfos.size()) {
						adIndex = 0;
					}
					// The cache key is built from the ad URL and the target size computed for this
					// view, so the lookup uses the same size the loader targets for it.
					ImageSize imageSize = ImageSizeUtils
							.defineTargetSizeForView(new ImageViewAware(splashImage), new ImageSize(
									Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE,
									Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
					String memoryCacheKey = MemoryCacheUtils.generateKey(adInfos.get(adIndex).getImageUrl(), imageSize);
					Bitmap bitmapExist = application2.memoryCache.get(memoryCacheKey);
					// A bitmap already in memory is shown at once. Otherwise ImageLoader fetches
					// it using the placeholder and fade options set above.
					if (bitmapExist != null) {
						splashImage.setImageBitmap(bitmapExist);
					} else {
						ImageLoader.getInstance()
								.displayImage(adInfos.get(adIndex).getImageUrl(), splashImage, displayOptions);
					}
					if (adIndex < adInfos.size()) {
						final SplashADInfo info = adInfos.get(adIndex);
						splashImage.setOnClickListener(new SplashAdClickListener(this, info, tag));
					}
					// The index advances after the ad is shown, so the next run shows the next ad.
					advanceAdIndex(adInfos.size());
				}
			}
			requestSplashList(tag);
		} else {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
			alphaAnimation.setDuration(1000);//设置动画显示时间
			splashImage.startAnimation(alphaAnimation);
		}
	}

	private void scheduleStart() {
		handler.postDelayed(hideSplashRunnable, 3000);
		startButton.setOnClickListener(new SplashSkipListener(this));
	}

	boolean isAdTypeOne(int carouselType) {
		return 1 == carouselType;
	}

	/**
	 * 请求广告状态
	 */
	private void requestAdvertisementState() {
		new HttpRequests(new SplashAdCallback(this)).clientAdvertisementState(Constant.BaseSet.PACKAGE_NO);
	}

	/**
	 * 记录广告点击数
	 */
	void recordAdClick(int advertisementId) {
		// Sends the clicked ad id together with the device IMEI, MAC address and current user id.
		// The reply goes to SplashUserInfoCallback.
		SplashUserInfoCallback callback = new SplashUserInfoCallback(this, advertisementId);
		HttpRequests httpRequests = new HttpRequests(callback);
		RequestAdClickParams params = new RequestAdClickParams();
		params.setAdvertisementId(advertisementId);
		params.setImeiCode(DeviceUtils.getImei());
		params.setMacAddress(DeviceUtils.getMacAddress());
		params.setUserId(application2.mUser.getUserId());
		httpRequests.clientRecordClickAdvertisement(params);
	}

	/**
	 * 广告浏览完成之后
	 *
	 * @param resultSize 广告的列表数
	 */
	void advanceAdIndex(int resultSize) {
		// Wraps modulo the list size: with 3 ads, index 2 becomes 3 % 3 = 0. A size of zero or
		// less resets it to 0. The new index is saved at once.
		adIndex++;
		//索引号不合理,重置为0
		if (resultSize > 0) {
			adIndex = adIndex % resultSize;
		} else {
			adIndex = 0;
		}
		prefs.putInt2(adIndexKey, adIndex);
	}

	/**
	 * Finishing removes the splash from the back stack, so pressing back from home does not return
	 * here.
	 */
	final void gotoHome() {
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

	private void bindViews() {
		splashImage = (ImageView) this.findViewById(R.id.iv_login);
		startButton = (Button) this.findViewById(R.id.bt_start);
		logoImage = (ImageView) findViewById(R.id.self_splash_logo);
	}

	/**
	 * 从广告服务器上请求新广告数据列表
	 */
	private void requestSplashList(String tableKey) {
		SplashImageCallback callback = new SplashImageCallback(this, tableKey);
		HttpRequests httpRequests = new HttpRequests(callback);
		// The application's city code is preferred; when it is empty, the saved setCityCode
		// preference is used instead.
		String cityCode = application2.getCityCode();
		if (TextUtils.isEmpty(cityCode)) {
			cityCode = PrefsManager.getInstance().getString("setCityCode");
		}
		String gateway = DeviceUtils.getOperatorName();
		// The operator name is mapped to codes 01, 02 and 03 for three known carriers, and the
		// no-card label maps to an empty gateway. Any other name is sent unchanged.
		if (gateway.equals("中国移动")) {
			gateway = "01";
		} else if (gateway.equals("中国联通")) {
			gateway = "02";
		} else if (gateway.equals("中国电信")) {
			gateway = "03";
		} else if (gateway.equals("无卡")) {
			gateway = "";
		}
		RequestAdvertParams params = new RequestAdvertParams();
		params.setCity(cityCode);
		params.setGateway(gateway);
		httpRequests.clientRequestNewSplashScreenList(params);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and home presses are consumed here and never reach the default handling.
		switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
				// do nothing
				return true;
			case KeyEvent.KEYCODE_BACK:
				//doNothing
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
