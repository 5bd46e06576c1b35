/*
 * Sets up app-wide services when the app's main process starts, then serves as the shared holder
 * that screens reach through baseInstance(). onCreate runs the setup only when the current process
 * name is empty or matches the package name. Inside that setup the order matters: the location
 * client exists before the network check may start it, and mInstance is set before the database
 * config receives it. Location results flow from the Baidu client into LocationListener, which
 * writes them to preferences and to this object's fields and notifies a registered Handler.
 * Screens also register single callback listeners here, join the tracked activity list, and share
 * the fixed thread pool and the static DbUtils.
 */
package com.brirefen.mengkatt.global;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.UserInfo;
import com.brirefen.mengkatt.callback2.RefreshListener;
import com.brirefen.mengkatt.callback2.ResultListener;
import com.brirefen.mengkatt.callback2.ShowHideListener;
import com.brirefen.mengkatt.callback2.StartStopListener;
import com.brirefen.mengkatt.database.DatabaseConfig;
import com.brirefen.mengkatt.download.DownloadManager;
import com.brirefen.mengkatt.download.DownloadService;
import com.brirefen.mengkatt.util.CrashHandler;
import com.brirefen.mengkatt.util.DeviceUtils;
import com.brirefen.mengkatt.util.NetworkUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.widget.ToastHelper;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * APP管理相关
 */
public class BaseApplication extends Application {
    /**
     * Built fresh on each start by initLoginParams from the stored user id.
     * sendUpdateScoreBroadcast reads it, so it must be set before that broadcast runs.
     */
    public UserInfo mUser = null;
    //全局定位相关
    public LocationClient mLocationClient = null;
    /**
     * Created with this object so the listener can write location fields, stop the client and post
     * to the handler.
     */
    public LocationListener locationListener = new LocationListener(this);
    /**
     * These stay at 0 and empty strings until a location fix arrives or cached values are restored
     * after failed retries.
     */
    private double longitude = 0, latitude = 0;
    private String province = "", city = "", cityCode = "", district = "", detailAddress = "";
    /**
     * LocationListener increments this on each result without a city and keeps retrying while it
     * stays below 5.
     */
    public int fixFrequency = 0;
    //全局imageLoader相关
    public MemoryCache memoryCache;
    //APP下载相关
    private DownloadService downloadService;
    /**
     * Once this is set, checkDownloadService takes its second branch; stopService does not clear
     * it.
     */
    public DownloadManager downloadManager;

    /**
     * Assigned only inside the main-process branch of onCreate, so other processes get null from
     * baseInstance().
     */
    private static BaseApplication mInstance;
    private ShowHideListener loginListener;//登录结果监听
    private StartStopListener shareResultEventListener;//分享结果监听
    private ResultListener reqUserInfoListener;//请求用户信息结果监听
    private RefreshListener closeShareDialogListener;//关闭分享弹窗监听
    /**
     * Set by setHandler. LocationListener posts what 10 after a successful fix and 23 after giving
     * up, and skips both while this is null.
     */
    Handler handler;
    //全局线程池
    public ExecutorService limitedTaskExecutor = null;
    /**
     * Static so it can be reached without the application instance; it is null until onCreate's
     * main-process branch creates it.
     */
    public static DbUtils db;
    public boolean isSelectAppDB = false, isSelectDailyAppDB = false;

    @Override
    public void onCreate() {
        PrefsManager.init2(this);
        // PrefsManager is initialized before this check, so every process gets preferences even
        // though the rest of setup is skipped outside the main one.
        String processName = getCurrentProcessName();
        if (TextUtils.isEmpty(processName) || "com.brirefen.mengkatt".equals(processName)) {
            // The client must exist and have its listener before checkNetWork runs, because a
            // connected network calls setLocationOption, which configures and starts this client.
            mLocationClient = new LocationClient(this);
            mLocationClient.registerLocationListener(locationListener);
            super.onCreate();
            initPackgeValue();//获取打包渠道号
            isOpenLog(Constant.BaseSet.IS_TEST_VERSION);//控制日志打印
            // Set before DatabaseConfig below, which is given mInstance.
            mInstance = this;
            CrashHandler.getInstance().register();//异常崩溃监听
            initImageLoader();//ImageLoader配置加载
            checkNetWork();//网络检测 判断是否有网络连接
            initBaidu();//百度地图
            initGlobalData();//初始化全局性数据
            // Needs PrefsManager from init2 above, since it reads the stored user id.
            initLoginParams();//初始化登录信息

            DatabaseConfig config = new DatabaseConfig(mInstance);
            db = DbUtils.create(config.getConfig());
            initUmengAnalytics();//友盟初始化数据

            // The pool has three threads per core, for example 12 threads on a 4-core device. It
            // is created last, so it is null until the rest of setup has run.
            int cpuNumbers = Runtime.getRuntime().availableProcessors();
            limitedTaskExecutor = Executors.newFixedThreadPool(cpuNumbers * 3);
        }
    }

    //获取当前进程名
    private String getCurrentProcessName() {
        // Stays empty if no running process has this pid, which onCreate treats like the main
        // process.
        String processName = "";
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * 设置是否输出Log 控制日志打印
     */
    private void isOpenLog(boolean letPass) {
        // One flag turns all six log levels on or off together.
        LogUtils.allowD = letPass;
        LogUtils.allowE = letPass;
        LogUtils.allowI = letPass;
        LogUtils.allowV = letPass;
        LogUtils.allowW = letPass;
        LogUtils.allowWtf = letPass;
    }

    public static BaseApplication baseInstance() {
        return mInstance;
    }

    /**
     * 友盟数据初始化
     */
    private void initUmengAnalytics() {
        AnalyticsConfig.setAppkey("YOUR_UMENG_APP_KEY");
        // The channel number becomes a string by concatenation with an empty string. It is read
        // after initPackgeValue has run, so a manifest value is already applied.
        AnalyticsConfig.setChannel(Constant.BaseSet.PACKAGE_NO + "");
        MobclickAgent.updateOnlineConfig(getApplicationContext());
        MobclickAgent.openActivityDurationTrack(false);
        AnalyticsConfig.enableEncrypt(true);
    }

    /**
     * 初始化下载服务
     */
    public void checkDownloadService(Context context) {
        // The first call creates the service if needed and takes its manager. Later calls keep the
        // manager and only ask the service to check its server, creating a new service first if
        // stopService dropped it.
        if (downloadManager == null) {
            if (downloadService == null) {
                downloadService = new DownloadService();
            }
            downloadManager = downloadService.getDownloadManager(context);
        } else {
            if (downloadService == null) {
                downloadService = new DownloadService();
            }
            downloadService.checkDownloadServer(context);
        }
    }

    public void stopService(Context context) {
        // Only the service reference is cleared; downloadManager is kept, so the next
        // checkDownloadService goes to its else branch.
        if (downloadService != null) {
            downloadService.stopService(context);
            downloadService = null;
        }
    }

    private void initGlobalData() {
        // Each request parameter is filled from DeviceUtils only while it still equals the
        // unRecognized resource string, so values set earlier are kept.
        String unRecognized = getString(R.string.unRecognized);
        if (unRecognized.equals(Constant.BaseRequestParame.androidVersion)) {
            Constant.BaseRequestParame.androidVersion = DeviceUtils.getAndroidVersion();
        }
        if (unRecognized.equals(Constant.BaseRequestParame.softwareVersion)) {
            Constant.BaseRequestParame.softwareVersion = DeviceUtils.getSoftwareVersion();
        }
        if (unRecognized.equals(Constant.BaseRequestParame.phoneModel)) {
            Constant.BaseRequestParame.phoneModel = DeviceUtils.getPhoneModel();
        }
    }

    /**
     * 初始化渠道信息
     */
    private void initPackgeValue() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the key is absent. Any value below 9999, such as 500,
            // leaves the default PACKAGE_NO in place; only 9999 or more replaces it.
            int channel = appInfo.metaData.getInt("mktt");
            if (channel >= 9999) {
                Constant.BaseSet.PACKAGE_NO = channel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载ImageLoader
     */
    public void initImageLoader() {
        // Every display request uses these defaults unless it passes its own options. The same
        // placeholder is shown while loading, for an empty uri and on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.download_jigsaw_puzzle_default)//设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.download_jigsaw_puzzle_default)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.download_jigsaw_puzzle_default)//设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)//是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new FadeInBitmapDisplayer(300, true, true, true))//图片加载好后渐入的动画时间
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();//构建完成
        // Kept in a public field so code outside this method can reach the same weak-reference
        // cache the loader uses.
        memoryCache = new WeakMemoryCache();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .defaultDisplayImageOptions(options)//上面的options对象，一些属性配置
                .threadPoolSize(3)//线程池内加载的数量
                .threadPriority(3)//设置当前线程的优先级
                .memoryCache(memoryCache)
                .memoryCacheSize(2097152)
                .denyCacheImageMultipleSizesInMemory()
                .build();//开始构建
        ImageLoader.getInstance().init(config);
    }

    /**
     * 设置相关登录监听 用户是否登录
     */
    public void setUserLoginEventListener(ShowHideListener listener) {
        // Only one listener is held; a later registration replaces the earlier one.
        loginListener = listener;
    }

    public void setUserLogined(boolean isLogin) {
        // Does nothing when no listener is registered; true calls onOpen and false calls onClose.
        if (loginListener != null) {
            if (isLogin) {
                loginListener.onOpen();
            } else {
                loginListener.onClose();
            }
        }
    }

    /**
     * 设置相关分享结果监听
     */
    public void setUserShareResultListener(StartStopListener listener) {
        shareResultEventListener = listener;
    }

    public void setShareResult(boolean result) {
        // True maps to onShow and false to onHide; with no listener the result is dropped.
        if (shareResultEventListener != null) {
            if (result) {
                shareResultEventListener.onShow();
            } else {
                shareResultEventListener.onHide();
            }
        }
    }

    /**
     * 设置相关请求用户信息返回监听
     */
    public void setReqUserInfoListener(ResultListener listener) {
        reqUserInfoListener = listener;
    }

    public void setReqUserInfoResult(boolean result, String msg) {
        // Passes the flag and message through unchanged, or drops them when no listener is set.
        if (reqUserInfoListener != null) {
            reqUserInfoListener.onFinished(result, msg);
        }
    }

    /**
     * 设置关闭分享弹窗监听
     */
    public void setCloseShareDialogListener(RefreshListener listener) {
        closeShareDialogListener = listener;
    }

    public void setCloseShareDialogResult() {
        // Ignored when no listener is registered.
        if (closeShareDialogListener != null) {
            closeShareDialogListener.onRefresh();
        }
    }

    /**
     * 初始化登录信息
     */
    public void initLoginParams() {
        PrefsManager prefs = PrefsManager.getInstance();
        int userId = prefs.getInt("UserId");
        // Score and unlock flag always start at 0 here; only the user id comes from preferences.
        mUser = new UserInfo();
        mUser.setUserId(userId);
        mUser.setUserScore(0);
        mUser.setUnlockFlag(0);
        // Must run after mUser is assigned, since the broadcast method reads its user id.
        sendUpdateScoreBroadcast();
    }

    /**
     * 检测网络是否连接
     */
    private void checkNetWork() {
        NetworkUtils manager = NetworkUtils.getInstance();
        // Location is started at launch only when a network is connected. Otherwise a long toast
        // is shown and no location request begins.
        if (manager.isNetworkConnected(getApplicationContext())) {
            setLocationOption();
        } else {
            ToastHelper.getInstance(getApplicationContext()).show(getApplicationContext().getString(R.string.network_connection_not_available_please_check_network), Toast.LENGTH_LONG);
        }
    }

    /**
     * 初始百度地图
     */
    public void initBaidu() {
        SDKInitializer.initialize(this);
    }


    /**
     * Created lazily by addActivity and set back to null by finishActivity.
     */
    public List<Activity> activityList;

    public void removeActivity(Activity act) {
        if (activityList != null && activityList.contains(act)) {
            activityList.remove(act);
        }
    }

    public void addActivity(Activity act) {
        if (activityList == null) {
            activityList = new ArrayList<Activity>();
        }
        // Duplicate adds are ignored, so each activity appears at most once.
        if (activityList != null && !activityList.contains(act)) {
            activityList.add(act);
        }
    }

    public void finishActivity() {
        if (activityList != null) {
            // Finishes each listed activity that is not already finishing, empties and drops the
            // list, then kills this process, so nothing after this call runs.
            for (Activity activity : activityList) {
                if (activity != null) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
            activityList.clear();
            activityList = null;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 进行百度地图定位配置
     */
    public void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        // Sets high-accuracy mode, gcj02 coordinates, a 3000 ms scan interval and address lookup.
        // The listener calls this method again for each retry, which restarts the client.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setScanSpan(3 * 1000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    public static class LocationListener implements BDLocationListener {
        final BaseApplication app;

        public LocationListener(BaseApplication app) {
            this.app = app;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            PrefsManager prefs = PrefsManager.getInstance();
            try {
                // A fix counts as successful only when it carries a non-empty city. The result is
                // written both to preferences, for restoring later, and to the application's
                // fields.
                if (!TextUtils.isEmpty(location.getCity()) && !location.getCity().equals("")) {
                    prefs.putBoolean2("fixedPosition", true);
                    prefs.putString2("setProvince", location.getProvince());
                    prefs.putString2("setCity", location.getCity());
                    prefs.putString2("setDistrict", location.getDistrict());
                    prefs.putString2("setDetailAddr", location.getAddrStr());
                    prefs.putString2("setLatitude", location.getLatitude() + "");
                    prefs.putString2("setLongitude", location.getLongitude() + "");
                    prefs.putString2("setCityCode", location.getCityCode());
                    app.setCityCode(location.getCityCode());
                    app.setCity(location.getCity());//保存信息
                    app.setLatitude(location.getLatitude());
                    app.setLongitude(location.getLongitude());
                    app.setDetailAddress(location.getAddrStr());
                    app.setDistrict(location.getDistrict());
                    app.setProvince(location.getProvince());
                    // Locating stops after the first fix with a city, and then the handler
                    // receives what 10.
                    if (app.mLocationClient != null) {
                        app.mLocationClient.stop();
                    }
                    if (app.handler != null) {
                        Message msg = app.handler.obtainMessage();
                        msg.what = 10;
                        app.handler.sendMessage(msg);//更新定位数据
                    }
                } else {
                    if (app.mLocationClient != null) {
                        // Example: the first failure makes the count 1 and restarts the client,
                        // and the fourth makes it 4 and still restarts. The fifth makes it 5,
                        // stops the client and falls back to cached values.
                        app.fixFrequency++;
                        if (app.fixFrequency < 5) {
                            app.setLocationOption();
                            LogUtils.i("再次定位!" + app.fixFrequency);
                        } else {
                            app.mLocationClient.stop();//停掉
                            LogUtils.i("定位次数已超停止定位!");
                            // The "fixedPosition" flag is set only by a past successful fix, so
                            // cached values are restored only if one was saved; otherwise the
                            // fields keep their current values.
                            if (prefs.contains("fixedPosition")) {
                                String province = prefs.getString("setProvince");
                                String city = prefs.getString("setCity");
                                String district = prefs.getString("setDistrict");
                                String detailAddress = prefs.getString("setDetailAddr");
                                String latitude = prefs.getString("setLatitude");
                                String longitude = prefs.getString("setLongitude");
                                String cityCode = prefs.getString("setCityCode");
                                app.setCityCode(cityCode);
                                app.setProvince(province);
                                app.setCity(city);//保存信息
                                app.setDistrict(district);
                                // If a stored coordinate does not parse, parseDouble throws and
                                // the catch below takes over. The remaining fields are then left
                                // as they were and the what 23 message is not sent.
                                app.setLatitude(Double.parseDouble(latitude.trim()));
                                app.setLongitude(Double.parseDouble(longitude.trim()));
                                app.setDetailAddress(detailAddress);
                            }
                            if (app.handler != null && app.fixFrequency >= 5) {
                                Message msg = app.handler.obtainMessage();
                                msg.what = 23;
                                app.handler.sendMessage(msg);//更新定位数据，停止定位
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while handling a result is printed and otherwise ignored, so the
                // callback never throws outward.
                e.printStackTrace();
            }
        }
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setHandler(Handler mainHandler) {
        this.handler = mainHandler;
    }

    /**
     * Tells the open screens that one material finished downloading (materialCode 1 sticker
     * group, 2 photo frame, 3 dialog box, 4 jigsaw; id the material's id).
     */
    public void setMaterialDownloadResult(int materialCode, int id) {
        Intent intent = new Intent(Constant.BroadCastConstant.MATERIAL_DOWNLOAD_ACTION);
        // Receivers must read the extras under these exact keys, including the spelling of
        // "commpleteId".
        intent.putExtra("commpleteId", id);
        intent.putExtra("materialCode", materialCode);
        sendBroadcast(intent);
    }

    /**
     * 广播发送更新UI
     */
    public void sendUpdateScoreBroadcast() {
        // No broadcast is sent when the user id is -1; any other id, including 0, sends one.
        if (mUser.getUserId() != -1) {
            Intent intent = new Intent();
            intent.setAction("mengkatt.userInfoDataUpdateBroadCast");
            sendBroadcast(intent);//更新积分相关
        }
    }
}
