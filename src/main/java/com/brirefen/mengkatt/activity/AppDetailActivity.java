/*
 * Shows one app's detail page and drives its APK download. onCreate builds the views and registers
 * a package broadcast receiver. When NetStateHelper reports a connection, it then requests details
 * for the appId passed in the launching intent; otherwise it shows the disconnected state. Once
 * appInfo is filled, showAppDetail renders the icon, texts, stat columns and screenshots, and
 * restoreDownloadState looks up any earlier download keyed by "apk" plus the app id. The download
 * button, progress bar and percent label share downloadInfo: startDownload creates it,
 * toggleDownload pauses, resumes, installs or deletes according to its state, and updateStateView
 * rewrites the label.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.AppDetailImageAdapter;
import com.brirefen.mengkatt.bean.AppConditionInfo;
import com.brirefen.mengkatt.bean.AppInfo;
import com.brirefen.mengkatt.bean.AppScoreInfo;
import com.brirefen.mengkatt.bean.AppStatisticBaseInfo;
import com.brirefen.mengkatt.bean.AppStatisticContitionInfo;
import com.brirefen.mengkatt.bean.AppStatisticTaskInfo;
import com.brirefen.mengkatt.download.DownloadInfo;
import com.brirefen.mengkatt.download.DownloadManager.ManagerCallBack;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.receiver.ApkStateBroadReceiver;
import com.brirefen.mengkatt.util.ApkUtils;
import com.brirefen.mengkatt.util.AppInstallChecker;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.FileUtils;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.util.StringUtils;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.viewstate.ViewState;
import com.brirefen.mengkatt.viewstate.ViewStateController;
import com.brirefen.mengkatt.widget.ExpandableTextView;
import com.brirefen.mengkatt.widget.NoScrollGridView;
import com.brirefen.mengkatt.widget.ToastHelper;
import com.brirefen.mengkatt.widget.banner.AdViewOptions;
import com.brirefen.mengkatt.widget.banner.CustomAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDetailActivity extends BaseFragmentActivity {
    RelativeLayout networkLayout;
    
    /**
     * Built in initViewState over networkLayout and reset in onDestroy.
     */
    ViewStateController viewStateController;
    
    CustomAdView bannerView;
    
    /**
     * Given to ApkStateBroadReceiver in registerApkReceiver.
     */
    Handler messageHandler = new AppDetailHandler(this);
    
    BaseApplication app;  
    
    /** 下载信息 */
    DownloadInfo downloadInfo = null;
    
    /** 软件信息 */
    AppInfo appInfo = null;
    
    /**
     * Image options for the logo. They show the default icon while loading, for an empty URL and
     * on failure, round corners by 20px, cache in memory and on disk, and decode as RGB_565, which
     * uses two bytes per pixel instead of four.
     */
    private DisplayImageOptions displayOptions;
    
    private ImageView logoImage;
    
    private ExpandableTextView introductionText;
    
    private TextView nameText;
    
    private TextView descriptionText;
    
    private LinearLayout introduceLayout;
    
    private TextView warningText;
    
    /**
     * Swapped with progressBar: hidden while a download is shown, and visible again when there is
     * none or its file is gone.
     */
    Button downloadButton;
    
    private ApkStateBroadReceiver apkStateReceiver;
    
    ProgressBar progressBar;
    
    /**
     * Holds either a percentage or a state word. toggleDownload compares this text with the
     * installed string to choose between deleting and installing, so the text acts as state, not
     * only as display.
     */
    TextView percentText;
    
    /**
     * Read from the intent's "appId" extra; Bundle.getInt yields 0 when the key is absent.
     */
    int appId;
    
    private NoScrollGridView screenshotGrid;
    
    private RelativeLayout bannerLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestNoTitle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        app = (BaseApplication) getApplication();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.app_default_icon)
                .showImageForEmptyUri(R.drawable.app_default_icon)
                .showImageOnFail(R.drawable.app_default_icon).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(20))
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // initViews must run before setHeaderTitle and initViewState, because both use views
        // looked up from the layout set just above.
        initViews();
        setHeaderTitle(getString(R.string.boutique_app_recommend), R.drawable.second_back_bg_selector);
        
        // 注册接收器
        registerApkReceiver();
        initViewState();
        if (NetStateHelper.connected) {            
            requestAppDetail();
        } else {
            // Offline, the detail request is skipped and networkLayout shows the DisConnect state
            // instead.
            networkLayout.setVisibility(View.VISIBLE);
            viewStateController.setState(ViewState.DisConnect);
        }
    }

    /**
     * Package added and removed broadcasts carry a package: URI, and an IntentFilter with no data
     * scheme does not match intents that carry data; that is why the scheme is added. The receiver
     * is unregistered in onDestroy.
     */
    private void registerApkReceiver() {
        apkStateReceiver = new ApkStateBroadReceiver(messageHandler);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(apkStateReceiver, filter);
    }
    
    private void initViews() {
        logoImage = (ImageView) findViewById(R.id.iv_detail_app_logo);
        introductionText = (ExpandableTextView) findViewById(R.id.expand_detail_introduction_text_view);
        nameText = (TextView) findViewById(R.id.tv_detail_app_name);
        descriptionText = (TextView) findViewById(R.id.tv_detail_task_description);
        introduceLayout = (LinearLayout) findViewById(R.id.linear_app_detail_introduce);    
        warningText = (TextView) findViewById(R.id.tv_detail_appDetailWarning);
        downloadButton = (Button) findViewById(R.id.btn_detail_download);
        progressBar = (ProgressBar) findViewById(R.id.activity_app_detail_progressbar);
        percentText = (TextView) findViewById(R.id.activity_app_detail_percent);
        screenshotGrid = (NoScrollGridView) findViewById(R.id.app_detail_pic_show);
        bannerLayout = (RelativeLayout) findViewById(R.id.app_detail_viewpage_layout);
        networkLayout = (RelativeLayout) findViewById(R.id.detail_app_fragment_network_view);
        
        // The button background has two rounded states, pink and pale yellow, built by
        // createGradientDrawable and combined by PhotoUtils.
        downloadButton.setBackgroundDrawable(PhotoUtils.createStateDrawable(createGradientDrawable("#ff96ad"), createGradientDrawable("#fff7c2")));
    }
    
    private void initViewState() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        viewStateController = new ViewStateController(this, networkLayout, fragmentManager);
        viewStateController.setListener(new AppDetailNetworkListener(this));
    }
    
    /**
     * Builds a solid drawable in the given #rrggbb or #aarrggbb color with 25dp corners and a
     * zero-width stroke; Color.parseColor throws IllegalArgumentException on an unknown color
     * string. It serves the download button states and the progress bar once the app is installed.
     */
    public GradientDrawable createGradientDrawable(String color) {
        int raduis = DisplayUtils.dpToPx(25);
        Color.parseColor("#ffffff");
        int normalColor = Color.parseColor(color);
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(normalColor);
        normalDrawable.setCornerRadius(raduis);
        normalDrawable.setStroke(0, getResources().getColor(R.color.transparent));
        return normalDrawable;
    }
    
    /**
     * 获取app详情数据
     */
    final void requestAppDetail() {
        // Without extras nothing is requested. Otherwise the id is sent as a decimal string and
        // the reply goes to an AppDetailCallback built on this activity.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            appId = bundle.getInt("appId");
            HttpRequests httpRequests = new HttpRequests(new AppDetailCallback(this));
            httpRequests.clientAppDetail(appId + "");
        }
    }
    
    /**
     * Renders appInfo, so appInfo and its icon URL must be non-null when this is called. The logo
     * is first loaded synchronously, which blocks the calling thread until it loads or fails; only
     * a null result starts an asynchronous display with displayOptions. Each call appends three
     * more stat columns to introduceLayout.
     */
    final void showAppDetail() {
        if (!appInfo.getAppIcon().equals("")) {
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(appInfo.getAppIcon());
            if (bitmap == null) {
                ImageLoader.getInstance().displayImage(appInfo.getAppIcon(), logoImage, displayOptions);
            }else{
                logoImage.setImageBitmap(bitmap);
            }
        }
        nameText.setText(appInfo.getAppName());
        descriptionText.setText(appInfo.getAppScoreDescription());
        // 提示信息
        String appNotice = getString(R.string.boutique_app_notice);
        // A blank warning, or the literal text "null", shows only the standard notice. Otherwise a
        // two-item list puts the warning first and the notice second.
        if (StringUtils.isBlank(appInfo.getAppDetailWarning()) || "null".equals(appInfo.getAppDetailWarning())) {
            warningText.setText(appNotice);
        } else {
            warningText.setText(getString(R.string.prompt) + "：\n1." + appInfo.getAppDetailWarning() + "\n2." + appNotice);
        }
        String appSize = StringUtils.formatSize(Long.valueOf(appInfo.getAppSize()));
        String playNumber;
        // Above 10,000, the count is shown in units of ten thousand by integer division: 25,000
        // becomes 2 followed by more_person_play. Exactly 10,000 falls to the plain branch.
        if (appInfo.getAppDownLoadNum() > 10000) {
            playNumber = (appInfo.getAppDownLoadNum() / 10000) + getString(R.string.more_person_play);
        } else {
            playNumber = appInfo.getAppDownLoadNum() + getString(R.string.person_play);
        }
        String version = appInfo.getAppVersion();
        // Prefixes V unless the version already contains an uppercase V: 1.2 becomes V1.2, V1.2
        // stays as it is, and null or empty is left alone.
        if (!TextUtils.isEmpty(version)) {
            if (!version.contains("V")) {
                version = "V" + version;
            }
        }
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        // Builds three equal-weight columns (version, play count, size), each followed by a 1dp
        // divider except the last.
        for (int i=0;i<3;i++) {
            View view = layoutInflater.inflate(R.layout.item_app_detail_introduce, null);
            // The view is inflated without a parent, so it has no layout params until addView
            // gives it LinearLayout defaults. Reading them before this line would return null.
            introduceLayout.addView(view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.weight = 1;
            view.setLayoutParams(layoutParams);
            if (i==0) {
                ((LinearLayout) view).setGravity(Gravity.LEFT);
            }
            int one = R.id.tv_detail_app_introduce_one;
            int two = R.id.tv_detail_app_introduce_two;
            TextView myView = (TextView) view.findViewById(one);
            TextView myTwo = (TextView) view.findViewById(two);
            if (i==0) {
                myView.setText(version);
                myTwo.setText(getString(R.string.version));
                // 竖线
                View viewLine = new View(this);
                // Added without params, the divider receives LinearLayout.LayoutParams from
                // addView, which makes the cast below valid.
                introduceLayout.addView(viewLine);
                LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
                lineParams.width = DisplayUtils.dpToPx(1);
                lineParams.height = LayoutParams.MATCH_PARENT;
                lineParams.bottomMargin = DisplayUtils.dpToPx(3);
                lineParams.topMargin = DisplayUtils.dpToPx(3);
                viewLine.setLayoutParams(lineParams);
                viewLine.setBackgroundResource(R.color.yellow_fff8c8);
            } else if (i==1) {
                myView.setText(playNumber);
                myTwo.setText(getString(R.string.play));
                // 竖线
                View viewLine = new View(this);
                introduceLayout.addView(viewLine);
                LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
                lineParams.width = DisplayUtils.dpToPx(1);
                lineParams.height = LayoutParams.MATCH_PARENT;
                lineParams.bottomMargin = DisplayUtils.dpToPx(3);
                lineParams.topMargin = DisplayUtils.dpToPx(3);
                viewLine.setLayoutParams(lineParams);
                viewLine.setBackgroundResource(R.color.yellow_fff8c8);
            } else {
                myView.setText(appSize);
                myTwo.setText(getString(R.string.size));
            }
        }
        if (!TextUtils.isEmpty(appInfo.getAppDesc())) {
            introductionText.setText(getString(R.string.app_introduction_and_application) + appInfo.getAppDesc());
        }
        // The screenshot field is a comma-separated URL list. It feeds both the swipe banner and
        // the thumbnail grid.
        if (!StringUtils.isBlank(appInfo.getAppScreenshot())) {
            String[] appScreenshots = appInfo.getAppScreenshot().split(",");
            List<String> list = new ArrayList<String>();
            for (String str : appScreenshots) {
                list.add(str);
            }
            AdViewOptions options = new AdViewOptions();
            options.setImageUrls(list);
            options.setLayoutResId(R.layout.fragment_home_guide);
            options.setLoop(false);
            options.setPointMargin(10);
            int[] indicators = {R.drawable.material_download_point_solid,R.drawable.material_download_point_hollow};
            options.setPointDrawables(indicators);
            options.setFillPoints(false);
            // The banner is created with its loading state on and added to bannerLayout, whose
            // visibility setBannerVisible and onBackPressed control.
            bannerView = new CustomAdView(options);
            bannerView.showStartButton = false;
            bannerView.setLoadingState(true);
            bannerView.setItemClickListener(new AppDetailSelectListener(this));
            bannerLayout.addView(bannerView.getRootView());
            
            int length = appScreenshots.length;
            // split drops trailing empty strings, so a value made only of commas, such as ",,",
            // gives length 0 and no grid is set up.
            if (length > 0) {
                AppDetailImageAdapter adapter = new AppDetailImageAdapter(
                        getApplicationContext(), appScreenshots);
                screenshotGrid.setAdapter(adapter);
                int horizontalSpacing = DisplayUtils.dpToPx(5);
                int itemWidth = DisplayUtils.dpToPx(140);
                screenshotGrid.setHorizontalSpacing(horizontalSpacing);
                screenshotGrid.setColumnWidth(itemWidth);
                // Sizes the grid so every thumbnail fits in one row: three screenshots give
                // 3×140dp + 2×5dp = 430dp, with each part already converted to pixels.
                int totalWidth = itemWidth * length + horizontalSpacing * (length - 1);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        totalWidth, LayoutParams.WRAP_CONTENT);
                screenshotGrid.setLayoutParams(layoutParam);
                screenshotGrid.setOnItemClickListener(new AppDetailItemClickListener(this));
            }
        }
        // 恢复下载按钮与状态
        restoreDownloadState();
    }
    
    public void setBannerVisible(boolean flag) {
        if (flag) {
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back first closes a visible screenshot banner; only a press made while the banner is
        // hidden finishes the activity.
        int visibility = bannerLayout.getVisibility();
        if (visibility==View.VISIBLE) {
            setBannerVisible(false);
        } else {            
            finish();
        }
    }
    
    /**
     * Does nothing while downloadInfo is null. Running states stop the download, and cancelled or
     * failed ones resume with a fresh AppDownloadCallback. A finished download is deleted if the
     * label reads the installed string set by showInstalledStatus, and installed otherwise.
     * Database errors from stop or resume are logged, and the label is set anyway.
     */
    public void toggleDownload(){
        if (downloadInfo != null) {
            HttpHandler.State state = downloadInfo.getState();
            switch (state) {
            case WAITING:
            case STARTED:
            case LOADING:
                try {
                    BaseApplication.baseInstance().downloadManager.stopDownload(downloadInfo);
                } catch (DbException e) {
                    LogUtils.e(e.getMessage(), e);
                }
                percentText.setText(getString(R.string.continues));
                break;
            case CANCELLED:
            case FAILURE:
                try {
                    BaseApplication.baseInstance().downloadManager.resumeDownload(downloadInfo, new AppDownloadCallback(this));
                } catch (DbException e) {
                    LogUtils.e(e.getMessage(), e);
                }
                percentText.setText(getString(R.string.continues));
                break;
            case SUCCESS:
                if (percentText.getText().toString().equals(getString(R.string.installed))) {
                    deleteApkFile();
                } else {
                    File apkFile = new File(downloadInfo.getFileSavePath());
                    // 安装
                    ApkUtils.installApk(apkFile, true);
                }
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * Shows the toast before deleting and whatever delete returns. Nothing happens when the file
     * is already gone.
     */
    private void deleteApkFile() {
        File file = new File(downloadInfo.getFileSavePath());
        if (file.exists()) {
            ToastHelper.getInstance(getApplicationContext())
                    .show(getString(R.string.installation_package_deleted), Toast.LENGTH_SHORT);
            file.delete();
        }
    }
    
    /**
     * 开始下载
     */
    public void startDownload() {
        // Naming the file with the current millisecond time keeps repeated downloads of the same
        // app from sharing a path.
        String target = FileUtils.getSaveDir(0) + System.currentTimeMillis() + "_apk.apk";
        try {
            // The product id "apk" plus the app id is the key restoreDownloadState later searches
            // for, so both places must build it the same way.
            downloadInfo = BaseApplication.baseInstance().downloadManager.addNewDownload(
                    appInfo.getAppDownUrl(), "apk" + appInfo.getAppId(), 
                    "apk文件" + appInfo.getAppId(), target, 
                    true, false, null);
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
            // On a database error the UI is left unchanged, and downloadInfo keeps its earlier
            // value because the assignment never happened.
            return;
        }
        percentText.setTextColor(getResources().getColor(R.color.brown_d09681));
        downloadButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if (downloadInfo!=null) {            
            bindDownloadCallback();
        }
    }

    /**
     * With no stored download, the button only gets its click listener. A stored one swaps in the
     * progress bar, rebinds callbacks and shows progress as a percentage. Progress is multiplied
     * before dividing to keep integer precision, so 2,500 of 10,000 bytes gives 25, and a length
     * of 0 gives 0 instead of dividing by zero.
     */
    private void restoreDownloadState() {
        downloadInfo = BaseApplication.baseInstance().downloadManager.getDownloadInfoByProductId("apk" + appInfo.getAppId());
        if (downloadInfo==null) {
            downloadButton.setOnClickListener(new AppDetailClickListener(this));
        } else {
            downloadButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            bindDownloadCallback();
            int value;
            if (downloadInfo.getFileLength()>0) {
                value = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
            } else {
                value = 0;
            }
            progressBar.setProgress(value);
            percentText.setText(value + "%");
            File file = new File(downloadInfo.getFileSavePath());
            // If the saved file no longer exists, the button comes back and the state is forced to
            // CANCELLED. The button then gets a different listener, and updateStateView below
            // shows the continue label.
            if (!file.exists()) {
                downloadButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                downloadInfo.setState(HttpHandler.State.CANCELLED);
                downloadButton.setOnClickListener(new AppDetailCheckUpdateListener(this));
            } 
            updateStateView(downloadInfo.getState());
        }
        // The progress bar listener is set in both branches.
        progressBar.setOnClickListener(new AppDetailRefreshListener(this));
    }
    
    /**
     * Sets only the label. Waiting and started show pause, cancelled and failed show continue, and
     * success defers to showInstalledStatus; LOADING and any other state leave the text as it is.
     */
    public void updateStateView(HttpHandler.State state) {
        switch (state) {
        case WAITING:
        case STARTED:
            percentText.setTextColor(getResources().getColor(R.color.brown_d09681));
            percentText.setText(getString(R.string.pause));
            break;
        case CANCELLED:
        case FAILURE:
            percentText.setTextColor(getResources().getColor(R.color.brown_d09681));
            percentText.setText(getString(R.string.continues));
            break;
        case SUCCESS:
            percentText.setTextColor(getResources().getColor(R.color.brown_d09681));
            showInstalledStatus();
            break;
        default:
            break;
        }
    }
    
    /**
     * Labels a finished download by whether its package is installed right now. The installed
     * string set here is what toggleDownload checks to choose deletion over installation.
     */
    public void showInstalledStatus() {
        boolean isInstalled = Boolean.valueOf(AppInstallChecker.isInstalled(appInfo.getAppPackageName()));
        if (isInstalled) {
            progressBar.setProgressDrawable(createGradientDrawable("#f8edda"));
            percentText.setText(getString(R.string.installed));
        } else {
            percentText.setText(getString(R.string.install));
        }
    }
    
    /**
     * Requires a non-null downloadInfo. When its handler's callback is a ManagerCallBack, that
     * callback gets a new AppDownloadCallback on this activity as its base. With no handler, or a
     * callback of another type, nothing is bound.
     */
    public void bindDownloadCallback() {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null) {
            RequestCallBack<File> callback = handler.getRequestCallBack();
            if (callback instanceof ManagerCallBack) {
                ManagerCallBack managerCallBack = (ManagerCallBack) callback;
                managerCallBack.setBaseCallBack(new AppDownloadCallback(this));
            }
        }
    }

    /**
     * 首次保存应用的统计、任务及条件信息
     */
    public void saveStatistics() {
        // Writes only when no AppStatisticBaseInfo row exists for this app id, so later calls
        // store nothing. It saves one base row with the current user's id, one unsent task per
        // non-null score, and one condition row per non-null condition. mUser and each score's
        // condition list must be non-null. Every saved entity goes into saved, so a DbException
        // deletes them again in write order.
        DbUtils db = BaseApplication.db;
        // These settings change the shared BaseApplication.db for every later caller too.
        db.configAllowTransaction(true);
        db.configDebug(true);
        List<Object> saved = new ArrayList<Object>();
        try {
            AppStatisticBaseInfo model = db.findFirst(Selector
                    .from(AppStatisticBaseInfo.class)
                    .where("app_id", "=", appInfo.getAppId()));
            if (model == null) {
                AppStatisticBaseInfo appStatisticInfo = new AppStatisticBaseInfo();
                appStatisticInfo
                        .setUserId(BaseApplication.baseInstance().mUser.getUserId());
                appStatisticInfo.setAppId(appInfo.getAppId());
                appStatisticInfo.setAppPackageName(appInfo.getAppPackageName());
                db.saveOrUpdate(appStatisticInfo);
                saved.add(appStatisticInfo);
                List<AppScoreInfo> scoreList = appInfo.getAppScoreList();
                if (scoreList != null) {
                    for (AppScoreInfo appScoreInfo : scoreList) {
                        if (appScoreInfo != null) {
                            AppStatisticTaskInfo task = new AppStatisticTaskInfo();
                            task.setAppId(appInfo.getAppId());
                            task.setScoreType(appScoreInfo.getScoreType());
                            task.setScoreAmount(appScoreInfo.getScoreAmount());
                            task.setSend(false);
                            db.saveOrUpdate(task);
                            saved.add(task);
                            // The new task's id is found by re-querying this app's tasks and
                            // matching on score amount. With amounts 5 and 10, the conditions of
                            // the 10 score get the id of the row whose amount is 10. If several
                            // rows match, the last in the result wins; no match leaves taskId
                            // null.
                            List<AppStatisticTaskInfo> query = db.findAll(Selector
                                    .from(AppStatisticTaskInfo.class).where("app_id", "=", appInfo.getAppId()));
                            Integer taskId = null;
                            if (query != null && !query.isEmpty()) {
                                for (AppStatisticTaskInfo info : query) {
                                    if (info.getScoreAmount().equals(appScoreInfo.getScoreAmount())) {
                                        taskId = info.getId();
                                    }
                                }
                            }
                            for (AppConditionInfo condition : appScoreInfo.getConditionList()) {
                                if (condition != null) {
                                    AppStatisticContitionInfo conditionInfo = new AppStatisticContitionInfo();
                                    conditionInfo.setTaskId(taskId);
                                    conditionInfo.setAppId(appInfo.getAppId());
                                    conditionInfo.setCode(condition.getCode());
                                    conditionInfo.setTime(condition.getTime());
                                    db.saveOrUpdate(conditionInfo);
                                    saved.add(conditionInfo);
                                }
                            }
                        }
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            // A delete that fails is only printed, and the loop goes on with the remaining
            // entities.
            for (Object entity : saved) {
                try {
                    db.delete(entity);
                } catch (DbException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销接收器
        if (apkStateReceiver != null) {            
            unregisterReceiver(apkStateReceiver);
        }
        // networkLayout is detached from its parent, which is cast to LinearLayout, so the layout
        // must keep it as a direct child of a LinearLayout.
        viewStateController.reset();
        ViewParent parent = networkLayout.getParent();
        ((LinearLayout) parent).removeView(networkLayout);
    }

    /**
     * Supplies this instance for BaseFragmentActivity to register with the application in onStart.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
