/*
 * Shows one sticker group's detail screen: a banner image, the group name, a grid of preview
 * pictures, a download progress bar and either the buttons to unlock or exchange the group or an
 * unlocked state. The group arrives either as a serialized ChartletGroupInfo in the intent or as a
 * group id that getChartletGroupInfo looks up; either way initView, centerLayout,
 * getPreMartletData and initBroadCast then run in that order. The order matters because initView
 * finds the views that later steps use. Downloading walks chartletDetailList, saves each picture
 * to storage and to the local database, and broadcasts progress. Broadcast receivers feed progress
 * and refresh requests back through the handler, and unlock receivers update the button area.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.fragment.UserBunsFragment;
import com.brirefen.mengkatt.adapter.ChartletDetailViewAdapter;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.bean.CopyInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.been.request.RequestChartletGroupList;
import com.brirefen.mengkatt.http.been.responde.RespondeChartletDetailList;
import com.brirefen.mengkatt.http.been.responde.RespondeChartletGroupList;
import com.brirefen.mengkatt.impl.RequestResultImpl;
import com.brirefen.mengkatt.interfaces.ICopyPictureToSdListener;
import com.brirefen.mengkatt.listener.ChartletDetailActivityExchangeClickListener;
import com.brirefen.mengkatt.receiver.BroadcastReceiverOpration;
import com.brirefen.mengkatt.receiver.DownloadProgressBroadReceiver;
import com.brirefen.mengkatt.receiver.UpdateMaterialBroadReceiver;
import com.brirefen.mengkatt.tools.CommonTool;
import com.brirefen.mengkatt.tools.FileTool;
import com.brirefen.mengkatt.tools.PixelTool;
import com.brirefen.mengkatt.tools.StreamTool;
import com.brirefen.mengkatt.unlockAndExchange.ExchangeUnlockReceiver;
import com.brirefen.mengkatt.unlockAndExchange.IUnlockUpdate;
import com.brirefen.mengkatt.unlockAndExchange.OneKeyUnlockReceiver;
import com.brirefen.mengkatt.widget.CustomGridView;
import com.brirefen.mengkatt.widget.CustomProgress;
import com.brirefen.mengkatt.widget.CustomRelativeViewSwicher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 贴图详情
 *
 * 几个全局变量
 * chartletGroupInfo --贴图的详细信息
 * donwloadProgress  --用于显示贴图下载进度的控件
 * viewSwitcher      -- 用于按钮显示的控件响应事件
 * martletDetailViewAdapter -- 用于显示该贴图包中对应贴图的适配器
 * 程序流程
 * 步骤一    界面显示详细信息
 * getChartletGroupInfo(final String groupId,final  boolean isLoginLoad)
 *      -->网络请求返回数据
 * initView()-->初始化界面控件
 * centerLayout()  -->设置下载进度控件,解锁按钮控件
 * getPreMartletData() -->填充效果图gridView控件
 * initBroadCast()--> 初始化BroadCast
 * buyMartlet() --用于显示兑换和解锁按钮
 */
public class ChartletDetialActivity extends BaseFragmentActivity {

    /**
     * Grid adapter built in initView over listUrls; getPreMartletData adds URLs to that same list
     * and then calls notifyDataSetChanged.
     */
    ChartletDetailViewAdapter martletDetailViewAdapter;
    // 贴图详细信息列表
    List<ChartletDetailInfo> chartletDetailInfoList = new ArrayList<ChartletDetailInfo>();
    // 缓存图片配置信息
    DisplayImageOptions options;
    //壳程序
    BaseApplication baseApp;
    //下载进度条的属性，
    CustomProgress donwloadProgress;
    // 广播--贴图列表下载进度接收者
    DownloadProgressBroadReceiver dProgressBroadReceiver;
    //广播--素材更新接收者
    UpdateMaterialBroadReceiver updateMaterialListBroadReceiver;
    //基本布局的信息显示
    ChartletGroupInfo chartletGroupInfo;
    //用于创建解锁和兑换按钮的布局
    CustomRelativeViewSwicher viewSwitcher;
    //贴图详情列表，点击下载时使用
    List<ChartletDetailInfo> chartletDetailList;
    // 配置:本地数据库
    DbUtils db = BaseApplication.db;
    //解锁广播
    BroadcastReceiverOpration oneKeyUnlockBroadcastReceiverOpration;
    //兑换广播
    BroadcastReceiverOpration exchangeUnlockBroadcastReceiverOpration;
    /**
     * Group name used as the save folder name in download and as the name written to new group
     * rows.
     */
    String groupName;
    // 贴图下载进度
    int progress = 0;

    /**
     * Receives messages from the progress and material-update receivers, which are constructed
     * with this handler in initBroadCast.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 49 carries a ChartletGroupInfo in obj, and the bar is updated only when
                // arg1 is not 2.
                case 49:
                    if (msg.arg1 != 2) {
                        ChartletGroupInfo chartletGroupInfo = (ChartletGroupInfo) msg.obj;
                        final int downloadProgressMax = chartletGroupInfo.getGroupPicCount();
                        // A picture count of 0 leaves the current max alone; the max is reset only
                        // when it differs, so repeated progress messages don't set it again.
                        if (chartletGroupInfo.getGroupPicCount() != 0
                                && donwloadProgress.getMax() != downloadProgressMax) {
                            donwloadProgress.setMax(downloadProgressMax);
                        }
                        // The shared progress field is overwritten with the broadcast value, so a
                        // later local download keeps counting from it.
                        progress = chartletGroupInfo.getDownloadProgress();
                        donwloadProgress.setProgress(progress);
                    }
                    break;
                case 54:
                    // Code 54 refetches the current group with isLoginLoad true, which only
                    // re-evaluates the unlocked state and does not rebuild the views.
                    getChartletGroupInfo(chartletGroupInfo.getChartletGroupId(), true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chartlet_detial);
        baseApp = (BaseApplication) getApplication();

        // Extras may hold either the full group under "chartletGroupInfo" or just "groupID"; with
        // no extras at all, only the fragment is added.
        Bundle bundle = getIntent().getExtras();
        //显示详细信息
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.chartlet_loading)
                .showImageForEmptyUri(R.drawable.chartlet_loading)
                .showImageOnFail(R.drawable.chartlet_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(20))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Added before the bundle check, so the fragment appears even when no group can be shown.
        addFragmentToActivity();

        if (bundle != null) {
            chartletGroupInfo = (ChartletGroupInfo) bundle.getSerializable("chartletGroupInfo");
            if (chartletGroupInfo == null) {
                String groupID = bundle.getString("groupID");
                // Without a serialized group, the lookup's success callback runs initView and the
                // rest; the value returned here is whatever the field holds at that moment.
                chartletGroupInfo = getChartletGroupInfo(groupID, false);
            } else {
                // initView must run before centerLayout, because centerLayout uses
                // donwloadProgress and viewSwitcher, which initView assigns.
                initView();
                //设置界面中心的state
                centerLayout();
                //请求详情列表
                getPreMartletData();
                //初始化广播
                initBroadCast();
            }
        }
    }

    private void addFragmentToActivity() {
        UserBunsFragment userBunsFragment = new UserBunsFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replaces any fragment already in the container rather than stacking a new one.
        ft.replace(R.id.chartlet_detail_buns_view, userBunsFragment);
        ft.commit();
    }

    /**
     * 初始化广播
     */
    private void initBroadCast() {
        //用于贴图下载进度条显示
        dProgressBroadReceiver = new DownloadProgressBroadReceiver(handler);
        // Both receivers get the same handler, so their messages are told apart only by msg.what
        // in handleMessage.
        updateMaterialListBroadReceiver = new UpdateMaterialBroadReceiver(handler);
        IntentFilter filter = new IntentFilter();
        // The action must match the one download sends, so this screen's own progress broadcasts
        // also reach this receiver.
        filter.addAction("com.brirefen.mengkatt.receiver.DownloadProgressBroadReceiver");
        registerReceiver(dProgressBroadReceiver, filter);

        IntentFilter updateMeterialListFilter = new IntentFilter();
        updateMeterialListFilter.addAction("com.brirefen.mengkatt.receiver.updateMeterialBroadReceiver");
        registerReceiver(updateMaterialListBroadReceiver, updateMeterialListFilter);

        // 接收一键解锁广播
        OneKeyUnlockReceiver oneKeyUnlockReceiver = new OneKeyUnlockReceiver(new IUnlockUpdate() {
            @Override
            public void update(String flag) { // 一键解锁成功
                // Unlocked state is shown only if the user's unlock flag is 1 after the broadcast
                // arrives.
                if (BaseApplication.baseInstance().mUser.getUnlockFlag() == 1) { // 用户已经解锁
                    viewSwitcher.appointHiddenShowView(1, new int[1]);
                }
            }
        });
        // The wrapper holds the receiver and action; onDestroy calls onUnregister on it.
        oneKeyUnlockBroadcastReceiverOpration = new BroadcastReceiverOpration(this, oneKeyUnlockReceiver, "mengkatt.oneKeyUnlockBroadCast");
        oneKeyUnlockBroadcastReceiverOpration.onRegister();

        // 接收兑换解锁广播
        ExchangeUnlockReceiver exchangeUnlockReceiver = new ExchangeUnlockReceiver(new IUnlockUpdate() {
            @Override
            public void update(String groupId) { // 兑换成功
                if (chartletGroupInfo != null) {
                    // Exchange broadcasts carry a group id, and only an id equal to this screen's
                    // group switches the buttons.
                    if (chartletGroupInfo.getChartletGroupId().equals(groupId)) {
                        showToast(getString(R.string.exchange_success));
                        viewSwitcher.appointHiddenShowView(1, new int[1]);
                    }
                }
            }
        });
        exchangeUnlockBroadcastReceiverOpration = new BroadcastReceiverOpration(this, exchangeUnlockReceiver, "mengkatt.exchangeUnlockBroadCast");
        exchangeUnlockBroadcastReceiverOpration.onRegister();
    }

    /**
     * Maps the stored download progress to the bar. -1 becomes 0 and leaves the bar clickable. 100
     * shows a full bar as 10 of 10 and disables it. Any other value of 0 or more shows that value
     * (with max set to the picture count if it is nonzero) and also disables the bar. Values below
     * -1 leave the bar as it is.
     */
    public void centerLayout() {
        if (chartletGroupInfo != null) {
            progress = chartletGroupInfo.getDownloadProgress();

            if (progress == -1) {
                progress = 0;
            } else if (progress == 100) {
                donwloadProgress.setMax(10);
                donwloadProgress.setProgress(10);
                donwloadProgress.setEnabled(false);
                donwloadProgress.setClickable(false);
            } else if (progress > -1) {
                if (chartletGroupInfo.getGroupPicCount() != 0) {
                    donwloadProgress.setMax(chartletGroupInfo.getGroupPicCount());
                }
                donwloadProgress.setProgress(progress);
                donwloadProgress.setEnabled(false);
                donwloadProgress.setClickable(false);
            }

            final String groupScore = chartletGroupInfo.getGroupScore();//兑换的话，这个是不为零的
            final String isHave = chartletGroupInfo.getIsHave();//已经解锁

            // A group with score "0" or isHave "1" counts as already owned; all others get the
            // exchange and unlock buttons through buyMartlet.
            if ("0".equals(groupScore) || "1".equals(isHave)) {
                viewSwitcher.appointHiddenShowView(1, new int[1]);
            } else {
                // Passes view index 0 with index 1 in the array.
                viewSwitcher.appointHiddenShowView(0, new int[]{1});
                buyMartlet();
            }
        }
    }

    /**
     * Finds the views, sizes the banner, fills name and grid adapter, and wires the download
     * click. Because the adapter and click handler are always set up, the screen works even when
     * chartletGroupInfo is null.
     */
    private void initView() {
        initTopBarForCenter(getString(R.string.page_chartlet_lib));
        ImageView adImageView = (ImageView) findViewById(R.id.activity_martlet_detial_ad_iv);
        TextView martletName = (TextView) findViewById(R.id.martlet_detial_donwload_Name);
        donwloadProgress = (CustomProgress) findViewById(R.id.martlet_detial_donwload_progress);
        CustomGridView gridview = (CustomGridView) findViewById(R.id.activity_martlet_detial_gridView);
        viewSwitcher = (CustomRelativeViewSwicher) findViewById(R.id.activity_martlet_detial_center_layout);
        //设置图片的宽高
        // n这个3.3/7,是一个神奇的数字
        int height = (int) (Constant.DisplayInfo.widthPixels * 3.3 / 7);
        ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();
        layoutParams.height = height;
        adImageView.setLayoutParams(layoutParams);
        if (chartletGroupInfo != null) {
            ImageSize targetSize = new ImageSize(480, 800);
            // Computes the size the loader would use for this view, falling back to 480x800, so
            // the memory cache key below matches what the loader stored.
            ImageSize targetSize1 = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(adImageView), targetSize);
            Bitmap bitmap = null;
            if (chartletGroupInfo.getGroupEffectDiagramUrl() != null) {
                String memoryCacheKey = MemoryCacheUtils.generateKey(chartletGroupInfo.getGroupEffectDiagramUrl(), targetSize1);
                // A cache hit is shown at once; on a miss, or with a null URL, the loader fetches
                // it using the rounded options.
                bitmap = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
            }
            if (bitmap != null) {
                adImageView.setImageBitmap(bitmap);
            } else {
                ImageLoader.getInstance().displayImage(chartletGroupInfo.getGroupEffectDiagramUrl(),
                        adImageView, options);
            }

            groupName = chartletGroupInfo.getGroupName();
            martletName.setText(groupName);
        }
        martletDetailViewAdapter = new ChartletDetailViewAdapter(
                getApplicationContext(), listUrls);
        gridview.setAdapter(martletDetailViewAdapter);

        // 18sp converted to pixels for the bar's label.
        donwloadProgress.fontSize = (int) PixelTool.sp2px(18);
        donwloadProgress.setText(getString(R.string.download));
        donwloadProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // User id -1 means not logged in, so the user is sent to PersonalCenterActivity
                // instead of downloading.
                if (BaseApplication.baseInstance().mUser.getUserId() != -1) {
                    // Clicking does nothing until getPreMartletData has filled chartletDetailList;
                    // the bar is disabled before download so it cannot be clicked twice.
                    if (chartletDetailList != null) {
                        donwloadProgress.setEnabled(false);
                        donwloadProgress.setClickable(false);
                        download();
                    }
                } else {
                    showToast(getString(R.string.please_login));
                    Intent intent = new Intent(ChartletDetialActivity.this, PersonalCenterActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    //显示兑换和解锁
    private void buyMartlet() {
        // Shows the exchange price with the buns icon; clicking it hands the group to
        // ChartletDetailActivityExchangeClickListener.
        TextView integral = (TextView) findViewById(R.id.martlet_detial_buy_integral);
        integral.setText(chartletGroupInfo.getGroupScore() + getString(R.string.unit));
        Drawable bunsImage = getResources().getDrawable(R.drawable.buns);
        // setCompoundDrawables draws using the drawable's own bounds, so bounds must be set first;
        // left 10 and right dp2px(20) give a width of dp2px(20) - 10.
        bunsImage.setBounds(10, 0, PixelTool.dp2px(20), PixelTool.dp2px(20));
        integral.setCompoundDrawables(bunsImage, null, null, null);
        integral.setCompoundDrawablePadding(20);

        integral.setOnClickListener(new ChartletDetailActivityExchangeClickListener(this, chartletGroupInfo));

        TextView rmb = (TextView) findViewById(R.id.martlet_detial_buy_rmb);
        rmb.setText(getString(R.string.one_key_unlock));
        Drawable lockImage = getResources().getDrawable(
                R.drawable.unlock);
        lockImage.setBounds(10, 0, PixelTool.dp2px(20), PixelTool.dp2px(20));
        rmb.setCompoundDrawables(lockImage, null, null, null);
        rmb.setCompoundDrawablePadding(20);

        // The one-key unlock button only opens PayActivity; the unlocked state comes later through
        // the one-key unlock broadcast.
        rmb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent payIntent = new Intent(ChartletDetialActivity.this, PayActivity.class);
                startActivity(payIntent);
            }
        });
    }

    /**
     * Initialized when the object is built, before onCreate, so initView can give this list to the
     * adapter even though it is declared below it.
     */
    List<String> listUrls = new ArrayList<String>();

    //获取预链接

    private void getPreMartletData() {
        // Requests the detail list for the group; with no group, nothing is requested and the grid
        // stays empty.
        if (chartletGroupInfo != null) {

            HttpRequests HttpRequestsMethod = new HttpRequests(new RequestResultImpl() {

                @Override
                public void onSuccess(String responseInfo) {
                    super.onSuccess(responseInfo);
                    LogUtils.i("请求贴图详情列表成功");
                    LogUtils.e(responseInfo);
                    RespondeChartletDetailList respondeChartletDetailList = Constant.gson.fromJson(responseInfo, RespondeChartletDetailList.class);
                    if (respondeChartletDetailList != null) {
                        // Stored in the field as well, because the download button and download()
                        // read chartletDetailList.
                        chartletDetailList = respondeChartletDetailList.getChartletDetailList();
                        if (chartletDetailList != null) {
                            chartletDetailInfoList.addAll(chartletDetailList);
                        } else {
                            // A response without a detail list returns before touching listUrls or
                            // the adapter.
                            return;
                        }

                        // Walks the whole accumulated chartletDetailInfoList, not only the newly
                        // added batch, and appends every URL to listUrls.
                        for (int i = 0; i < chartletDetailInfoList.size(); i++) {
                            String path = chartletDetailInfoList.get(i).getChartletDetailUrl();
                            listUrls.add(path);
                        }
                        martletDetailViewAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(String exceptionInfo) {
                    super.onFailure(exceptionInfo);
                    LogUtils.e("请求贴图详情列表失败");
                }
            });
            HttpRequestsMethod.clientChartletDetailList(chartletGroupInfo.getChartletGroupId());
        }
    }

    /**
     * 实现贴图的下载
     */
    protected void download() {
        // Bar max equals the number of pictures; for 12 pictures the bar runs 0..12.
        donwloadProgress.setMax(chartletDetailList.size());
        final String savePath = FileTool.getSaveFilePath(4, groupName);
        // Only the bar is reset; the progress field keeps its current value and is incremented
        // from there.
        donwloadProgress.setProgress(0);

        for (final ChartletDetailInfo chartletDetailInfo : chartletDetailList) {
            // A database lookup by detail id decides between downloading and just counting.
            if (!isChartletInSql(chartletDetailInfo)) {
                HttpUtils http = new HttpUtils();

                http.download(chartletDetailInfo.getChartletDetailUrl(), Environment.getExternalStorageDirectory().getPath() + "/download/" + chartletDetailInfo.getChartletDetailId() + ".jpg", new RequestCallBack<File>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        LogUtils.e("失败" + arg1);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> arg0) {
                        // Takes the URL's final segment without its extension; for
                        // ".../set/pic12.png" this yields "pic12", saved at savePath + "pic12".
                        String lastName = chartletDetailInfo.getChartletDetailUrl().substring(chartletDetailInfo.getChartletDetailUrl().lastIndexOf("/") + 1, chartletDetailInfo.getChartletDetailUrl().lastIndexOf("."));//获取没有后缀名的文件名
                        final File file = arg0.result;
                        byte[] b = StreamTool.getInstance().File2byte(file);
                        CommonTool.saveFileToSd(b, savePath + lastName, new ICopyPictureToSdListener() {
                            @Override
                            public void copySuccess(CopyInfo copyInfo) {
                                // 删除缓存下载文件
                                file.delete();
                                progress++;
                                boolean isLastEmelment = false;
                                // The picture that brings progress to the max is flagged as last,
                                // so saveSQL also records the group row.
                                if (progress == donwloadProgress.getMax()) {
                                    isLastEmelment = true;
                                }
                                // Increments beyond the max are neither saved nor broadcast.
                                if (progress <= donwloadProgress.getMax()) {
                                    saveSQL(chartletDetailInfo, copyInfo.getSavePath(),
                                            copyInfo.isLastElement(), isLastEmelment);
                                    donwloadProgress.setProgress(progress);
                                    // The group object is updated before being put in the intent,
                                    // so the progress receiver sees the current count and total.
                                    chartletGroupInfo.setGroupPicCount(chartletDetailList.size());
                                    chartletGroupInfo.setDownloadProgress(progress);

                                        /* 进度读取更新 */
                                    Intent intent = new Intent(
                                            "com.brirefen.mengkatt.receiver.DownloadProgressBroadReceiver");
                                    intent.putExtra("activityNameCode", 2);
                                    intent.putExtra("chartletGroup",
                                            chartletGroupInfo);
                                    sendBroadcast(intent);
                                }
                            }

                            @Override
                            public void copyFail(String error) {

                            }
                        });
                    }
                });
            } else {
                //如果在sql中已经存在了，则直接进度加1
                progress++;
                donwloadProgress.setProgress(progress);
                chartletGroupInfo.setGroupPicCount(chartletDetailList.size());
                chartletGroupInfo.setDownloadProgress(progress);
                /* 进度读取更新 */
                Intent intent = new Intent("com.brirefen.mengkatt.receiver.DownloadProgressBroadReceiver");
                intent.putExtra("activityNameCode", 2);
                intent.putExtra("chartletGroup", chartletGroupInfo);
                sendBroadcast(intent);
                // When a skipped picture completes the count, the group row is created if it is
                // missing, as saveSQL does on the download path. This path does not set the
                // material download result or add an exchange record.
                if (progress == donwloadProgress.getMax()) {
                    try {
                        ChartletGroupInfo chartletGroupInfo1 = db.findFirst(Selector.from(ChartletGroupInfo.class).where(
                                "chartlet_group_id",
                                "=",
                                chartletDetailInfo.getChartletGroupId()));
                                /* 贴图分组信息保存 */
                        if (chartletGroupInfo1 == null) {
                            ChartletGroupInfo chartletGroupInfo2 = new ChartletGroupInfo();
                            chartletGroupInfo2.setGroupName(groupName);
                            chartletGroupInfo2.setCreateTime(Long.toString(System.currentTimeMillis()));
                            chartletGroupInfo2.setChartletGroupId(chartletDetailInfo.getChartletGroupId());
                            db.save(chartletGroupInfo2);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 用于判断贴图数据库中是否已经存于某个贴图，如果已经存在了，则返回true 否则返回值为false
     */
    private boolean isChartletInSql(ChartletDetailInfo chartletDetailInfo) {
        // A DbException is printed and treated as not found, so the picture is downloaded again.
        try {
            ChartletDetailInfo test = db.findFirst(Selector.from(ChartletDetailInfo.class).where(
                    "chartlet_detail_id", "=", chartletDetailInfo.getChartletDetailId()));
            if (test != null) {
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores a downloaded picture's row. The detail URL is replaced by its local save path, and
     * the encrypt flag is taken from copyInfo.isLastElement(). On the last picture the group row
     * is created if absent, and an exchange record is requested when the group has no score.
     */
    private void saveSQL(ChartletDetailInfo chartletDetailInfo, String savePath,
                         boolean isEncrypt, boolean isLastEmelment) {
        chartletDetailInfo.setChartletDetailUrl(savePath);
        chartletDetailInfo.setEncrypt(isEncrypt);
        chartletDetailInfo.setLocalPath(false);
        // Turns on database debug output and transactions before the save.
        db.configDebug(true);
        db.configAllowTransaction(true);
        // 将下载的贴图数据存入数据库

        try {
            db.save(chartletDetailInfo);
            // 最后一张下载完成时，在贴图分组表中保存当前分组
            if (isLastEmelment) {
                // 查询表中是否已经有数据
                ChartletGroupInfo chartletGroupInfo = db
                        .findFirst(Selector.from(ChartletGroupInfo.class).where(
                                "chartlet_group_id", "=",
                                chartletDetailInfo.getChartletGroupId()));
                /* 贴图分组信息保存 */
                if (chartletGroupInfo == null) {
                    chartletGroupInfo = new ChartletGroupInfo();
                    chartletGroupInfo.setGroupName(groupName);
                    chartletGroupInfo.setCreateTime(Long.toString(System
                            .currentTimeMillis()));
                    chartletGroupInfo.setChartletGroupId(chartletDetailInfo
                            .getChartletGroupId());
                    db.save(chartletGroupInfo);
                    // The group id is parsed with Integer.parseInt; a non-numeric id throws
                    // NumberFormatException, which the DbException catch below does not handle.
                    BaseApplication.baseInstance().setMaterialDownloadResult(1, Integer.parseInt(chartletDetailInfo.getChartletGroupId()));
                }

                // 兑换积分为空或为0时，添加兑换记录
                String groupScore = chartletGroupInfo.getGroupScore();
                if (TextUtils.isEmpty(groupScore) || "0".equals(groupScore)) {
                    HttpRequests httpRequestsMethod = new HttpRequests();
                    // The record is sent with the group's score and the fixed code "00".
                    httpRequestsMethod.clientAddChartletExchangeRecord(chartletGroupInfo.getChartletGroupId(), chartletGroupInfo.getGroupScore(), "00");
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    @Override
    public Activity addActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each check guards against onDestroy running when initBroadCast never did, for example
        // when the group lookup failed or found no match.
        if (oneKeyUnlockBroadcastReceiverOpration != null) {
            oneKeyUnlockBroadcastReceiverOpration.onUnregister();
        }
        if (exchangeUnlockBroadcastReceiverOpration != null) {
            exchangeUnlockBroadcastReceiverOpration.onUnregister();
        }

        if (dProgressBroadReceiver != null) {
            unregisterReceiver(dProgressBroadReceiver);
        }
        if (updateMaterialListBroadReceiver != null) {
            unregisterReceiver(updateMaterialListBroadReceiver);
        }
    }

    /**
     * Fetches the group list with the "init" property, adding the user id when logged in, and
     * keeps the first entry whose id equals groupId. An empty groupId returns null without a
     * request. With isLoginLoad false, the callback runs the full view setup; with it true, only
     * the owned check is redone.
     */
    private ChartletGroupInfo getChartletGroupInfo(final String groupId, final boolean isLoginLoad) {
        RequestChartletGroupList requestChartletGroupList = new RequestChartletGroupList();
        requestChartletGroupList.setParamProperty("init");
        if (baseApp.mUser.getUserId() != -1) {
            requestChartletGroupList.setUserId("" + baseApp.mUser.getUserId());
        }

        if (TextUtils.isEmpty(groupId)) {
            LogUtils.e("查询ID为空");
            return null;
        } else {
            HttpRequests HttpRequestsMethod = new HttpRequests(new RequestResultImpl() {
                @Override
                public void onSuccess(String responseInfo) {
                    RespondeChartletGroupList respondeChartletGroupList = Constant.gson.fromJson(responseInfo, RespondeChartletGroupList.class);
                    List<ChartletGroupInfo> chartletGroupInfoList = respondeChartletGroupList.getChartletGroupList();
                    // If no entry matches, the field keeps its previous value and the branches
                    // below work with that value.
                    for (int i = 0; i < chartletGroupInfoList.size(); i++) {
                        if (chartletGroupInfoList.get(i).getChartletGroupId().equals(groupId)) {
                            chartletGroupInfo = chartletGroupInfoList.get(i);
                            break;
                        }
                    }
                    //根据是否是从登录接口加载过来的，走不同的路线
                    if (isLoginLoad) {
                        // The same owned rule as in centerLayout; the reverse case is not handled
                        // here.
                        final String groupScore = chartletGroupInfo.getGroupScore();//兑换的话，这个是不为零的
                        final String isHave = chartletGroupInfo.getIsHave();//已经解锁

                        if ("0".equals(groupScore) || "1".equals(isHave)) {
                            viewSwitcher.appointHiddenShowView(1, new int[1]);
                        }
                    } else {

                        // The setup runs only when a group was found, so no receivers are
                        // registered for an unknown id.
                        if (chartletGroupInfo != null) {
                            initView();
                            //设置界面中心的state
                            centerLayout();
                            //请求详情列表
                            getPreMartletData();
                            //初始化广播
                            initBroadCast();
                        }

                    }


                }

                // A failed lookup is ignored, leaving only the fragment on screen.
                @Override
                public void onFailure(String exceptionInfo) {

                }
            });
            HttpRequestsMethod.clientQueryChartletGroupList(requestChartletGroupList);
        }
        // Returns the field as it stands when this line runs; the callback also assigns the field
        // directly.
        return chartletGroupInfo;
    }

}
