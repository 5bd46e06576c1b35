/*
 * Builds a material-download page: a scrollable column with a looping ad banner and an optional
 * VIP purchase strip on top, over a non-swipeable ViewPager with a single tab. onCreateView binds
 * the views and, depending on a preference, either shows cached ads from the local database while
 * requesting fresh ones, or posts tab loading. onActivityCreated then sizes the pager and touch
 * overlay, attaches the touch listener and registers the one-key-unlock broadcast receiver, which
 * onDestroy unregisters. handleScroll slides the column by a drag's vertical distance to hide or
 * reveal the banner, and once the banner is fully hidden it forwards larger drags to the tab
 * adapter. Listeners, callbacks and the layout task are separate classes built with this fragment.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.ChartletTabAdapter;
import com.brirefen.mengkatt.bean.CirculationAdInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant.DisplayInfo;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestAdClickParams;
import com.brirefen.mengkatt.http.bean.request.RequestAdvertParams;
import com.brirefen.mengkatt.receiver.BroadcastReceiverOpration;
import com.brirefen.mengkatt.unlockAndExchange.OneKeyUnlockReceiver;
import com.brirefen.mengkatt.util.DeviceUtils;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.viewpagerindicator.TabPageIndicator;
import com.brirefen.mengkatt.widget.CustomViewPager;
import com.brirefen.mengkatt.widget.banner.AdViewOptions;
import com.brirefen.mengkatt.widget.banner.CustomAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab页视图
 *
 */

public class MaterialDownloadTabChartletFragment extends BaseFragement {
    CustomViewPager viewPager;
    CustomAdView adBanner;
    LinearLayout contentLayout;
    RelativeLayout adLayout;
    FrameLayout touchOverlay;
    List<CirculationAdInfo> circulationAds;
    BroadcastReceiverOpration oneKeyUnlockReceiver;
    LinearLayout vipLayout;
    private ChartletTabAdapter tabAdapter;            //TabPage适配器
    private TabPageIndicator tabIndicator;        //TabPage指示器
    /**
     * A third of the screen width in pixels. It is the ad banner's height and the largest scroll
     * offset of contentLayout, so scrolling by tabWidth hides the banner exactly.
     */
    int tabWidth = Math.round(DisplayInfo.widthPixels / 3);
    /**
     * The target Y of the most recent handleScroll call.
     */
    int lastY;
    /**
     * handleScroll clears this when it forwards a drag to the tabs; setScrollState sets it.
     */
    boolean scrollEnabled = true;
    /**
     * Passed to the tabs as clearPosition; handleScroll resets it whenever the banner is not fully
     * hidden.
     */
    private boolean scrollLocked = false;
    /**
     * Set by setScrollState and cleared by the next handleScroll, so exactly one drag after a
     * state change is not forwarded.
     */
    private boolean ignoreNextScroll = false;
    float dragOffset;
    int contentOffset = 0;
    /**
     * Holds a dp count inside setupLayout until it is replaced by the overlay's top margin in
     * pixels.
     */
    int topMarginPx = 0;
    boolean loaded = false;

    PrefsManager prefs = PrefsManager.getInstance();
    String lastCirculationAdTimeKey = "lastCirculationAdTime";
    String userTodayCirculationAddScoreKey = "userTodayCirculationAddScore_";
    private TextView vipPriceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.chartlet_lib_page_tab_material, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupLayout();
        setupTouchListener();
        initReceiver();
    }

    private void initReceiver() {
        OneKeyUnlockReceiver rec = new OneKeyUnlockReceiver(new ChartletUnlockListener(this));
        oneKeyUnlockReceiver = new BroadcastReceiverOpration(getActivity(), rec, "mengkatt.oneKeyUnlockBroadCast");
        oneKeyUnlockReceiver.onRegister();
    }

    private void setupLayout() {

        // The VIP strip is hidden only for a logged-in user (id not -1) whose unlock flag is
        // non-zero. Everyone else sees it translucent, with a price and a pay click.
        if(BaseApplication.baseInstance().mUser.getUserId() != -1 &&
                BaseApplication.baseInstance().mUser.getUnlockFlag() != 0){
            vipLayout.setVisibility(View.GONE);
        }else{
            vipLayout.getBackground().setAlpha(165);
            loadRechargeAmount();

            vipLayout.setOnClickListener(new ChartletPayClickListener(this));

        }

        tabIndicator.getBackground().setAlpha(153);
        //设置不能左右滑动
        viewPager.setSlipping(false);
        // 初始化选项卡Tab
        tabAdapter = new ChartletTabAdapter(getChildFragmentManager(),createTabTitles());
        viewPager.setAdapter(tabAdapter);
        tabIndicator.setViewPager(viewPager, 0);

        // dp reserved above the pager: 105, or 155 with the VIP strip. For a 1920px-high screen at
        // density 3, the pager is 1920-315=1605px, or 1920-465=1455px.
        int tabHeight = 105;
        contentOffset = DisplayUtils.dpToPx(50) + tabWidth;
        if (vipLayout.getVisibility() == View.VISIBLE) {
            tabHeight += 50;
            topMarginPx += 50;
            contentOffset = DisplayUtils.dpToPx(90) + tabWidth;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        params.height = DisplayInfo.heightPixels - DisplayUtils.dpToPx(tabHeight);
        viewPager.setLayoutParams(params);

        // Converts to pixels. With tabWidth 360 and density 3 the margin is 360, or 360+150=510
        // when the strip shows, so the overlay starts below the banner and strip.
        topMarginPx = tabWidth + DisplayUtils.dpToPx(topMarginPx);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) touchOverlay.getLayoutParams();
        layoutParams.topMargin = topMarginPx;
        touchOverlay.setLayoutParams(layoutParams);
    }

    //加载价钱
    private void loadRechargeAmount(){
        // "12" fills the text at once so it is never empty while the recharge-amount request,
        // handled by ChartletRechargeCallback, is pending.
        showPriceText("12");
        HttpRequests request = new HttpRequests(new ChartletRechargeCallback(this));
        request.clientRequestRechargeAmount();
    }

    //重新设置页面价钱
    void showPriceText(String amount){
        String p = "尊享VIP,一次开通,终生拥有,仅需"+ amount +"元,所有贴纸任性用";
        vipPriceText.setText(p);
    }

    private void setupTouchListener() {
        touchOverlay.setOnTouchListener(new ChartletTouchListener(this));
    }

    /**
     * Returns true when the column was not fully scrolled to tabWidth at entry, which means this
     * drag was still moving the banner.
     */
    public boolean handleScroll(int fromY, int toY, boolean clearPosition) {
        boolean stop = false;

        int startScrollY = contentLayout.getScrollY();
        int offsetTmp = startScrollY;
        if (offsetTmp != tabWidth) {
            scrollLocked = false;
            stop = true;
        }
        // Dragging down (toY > fromY) lowers the offset to reveal the banner. With tabWidth 360
        // and scrollY 360, a drag from 500 to 480 gives 380, which is clamped back to 360.
        offsetTmp -= (toY - fromY);
        if (offsetTmp > tabWidth) {
            offsetTmp = tabWidth;
        } else if (offsetTmp < 0) {
            offsetTmp = 0;
        }
        contentLayout.scrollTo(0, offsetTmp);

        // Only moves over 10px are forwarded, and only while the banner is fully hidden and no
        // setScrollState call is pending.
        if (Math.abs(toY - fromY) > 10 &&
                !ignoreNextScroll &&
                contentLayout.getScrollY() == tabWidth) {
            this.scrollEnabled = false;
            notifyScrolled(fromY, toY, scrollLocked);
        }

        ignoreNextScroll = false;
        lastY = toY;

        if (!clearPosition) {
            // 按滚动前的位置调整触摸层的上边距
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) touchOverlay.getLayoutParams();
            // Uses the offset from before this call: at 0 the overlay sits at topMarginPx, at
            // tabWidth it rises by a whole banner height.
            layoutParams.topMargin = topMarginPx - startScrollY;
            touchOverlay.setLayoutParams(layoutParams);
        }

        return stop;
    }

    /**
     * Lets the tab side hand scroll control back; the next handleScroll will not forward its drag.
     */
    public void setScrollState(boolean enabled, boolean locked) {
        this.scrollEnabled = enabled;
        this.scrollLocked = locked;
        this.ignoreNextScroll = true;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    private void bindViews(View rootView) {
        viewPager = (CustomViewPager) rootView.findViewById(R.id.id_viewpager);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.id_indicator);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.material_all_view_layout);
        touchOverlay = (FrameLayout) rootView.findViewById(R.id.material_all_view_touch);
        adLayout = (RelativeLayout) rootView.findViewById(R.id.material_relative_ad_layout);
        vipPriceText = (TextView) rootView.findViewById(R.id.tv_vip_price_prompt);
        vipLayout = (LinearLayout) rootView.findViewById(R.id.linear_vip_show_layout);
        // With the ad preference on, cached ads are shown at once and the list is still requested;
        // otherwise the tabs load with no banner.
        if (prefs.getBoolean("isCirculationAd")) {

            List<String> images = new ArrayList<>();
            boolean isNeedRequest = true;

            try {
                // On a DbException circulationAds keeps its earlier value, null on first creation,
                // so no banner is built from the cache.
                circulationAds = BaseApplication.db.findAll(Selector.from(CirculationAdInfo.class));
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (circulationAds != null && !circulationAds.isEmpty()) {
                for (CirculationAdInfo circulationAd : circulationAds) {
                    images.add(circulationAd.getImageUrl());
                }
                // Tells the ad-list callback that a banner already exists.
                isNeedRequest = false;
                setupAdBanner(adLayout, images);
            }

            // Today's date goes with the request to ChartletAdListCallback.
            String nowDateStr = PhotoUtils.formatDate(0);
            requestCirculationAds(nowDateStr, isNeedRequest);
        } else {
            postLoadTabs();
        }
    }

    void setupAdBanner(RelativeLayout adRelativeLayout, List<String> images) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adRelativeLayout.getLayoutParams();
        // The banner area is tabWidth high, matching the scroll range in handleScroll.
        params.height = tabWidth;
        adRelativeLayout.setLayoutParams(params);

        // 广告条数据
        // CustomAdView shows the indicator points whenever there is more than one page, and its
        // constructor builds the view.
        AdViewOptions scrollAdOptions = new AdViewOptions();
        scrollAdOptions.setLayoutResId(R.layout.fragment_home_guide);
        scrollAdOptions.setImageUrls(images);
        scrollAdOptions.setPointDrawables(new int[]{R.drawable.material_download_point_solid, R.drawable.material_download_point_hollow});
        scrollAdOptions.setDefaultImageResId(R.drawable.ad_default_loading);       // 设置加载默认图片
        // 开启自动滑动
        scrollAdOptions.setLoop(true);
        // 广告条
        adBanner = new CustomAdView(scrollAdOptions);

        // 监听广告条点击事件
        adBanner.setItemClickListener(new ChartletAdClickListener(this));

        // The banner's view becomes a child of the ad layout; a second call would add another.
        adRelativeLayout.addView(adBanner.getRootView());

    }

    void recordAdClick(int advertisementId){
        // The callback receives the ad id as well as the response.
        HttpRequests httpRequests = new HttpRequests(new ChartletHistoryCallback(this,advertisementId));
        RequestAdClickParams params = new RequestAdClickParams();
        params.setAdvertisementId(advertisementId);
        params.setImeiCode(DeviceUtils.getImei());
        params.setMacAddress(DeviceUtils.getMacAddress());
        params.setUserId(BaseApplication.baseInstance().mUser.getUserId());
        httpRequests.clientRecordClickAdvertisement(params);
    }

    //获取循环广告栏
    private void requestCirculationAds(final String nowDateStr, final boolean isNeedRequest) {
        HttpRequests httpRequests = new HttpRequests(new ChartletAdListCallback(this,isNeedRequest,nowDateStr));

        String cityCode = "";
        // 城市编码，为空时取本地保存的值
        if(TextUtils.isEmpty(BaseApplication.baseInstance().getCityCode())){
            cityCode = PrefsManager.getInstance().getString("setCityCode");
        }else{
            cityCode = BaseApplication.baseInstance().getCityCode();
        }
        String gateway = DeviceUtils.getOperatorName();
        // The three carrier names map to codes 01, 02 and 03, and "无卡" (no SIM) maps to an empty
        // string; any other name is sent unchanged.
        if (gateway.equals("中国移动")){
            gateway = "01";
        }else if(gateway.equals("中国联通")){
            gateway = "02";
        }else if(gateway.equals("中国电信")){
            gateway = "03";
        }else if(gateway.equals("无卡")){
            gateway = "";
        }

        // 获取循环广告参数实例
        RequestAdvertParams params = new RequestAdvertParams();
        // 城市编码
        params.setCity(cityCode);
        // 运营商信息
        params.setGateway(gateway);
        // 向服务器请求
        httpRequests.clientRequestCirculationAdList(params);
    }

    /**
     * 通过ViewPager的消息队列延后加载Tab
     */
    final void postLoadTabs() {
        // Posting to the pager's queue defers tab loading until after the current message, once
        // the view hierarchy is being set up.
        viewPager.post(new ChartletLayoutTask(this));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Returns false both when the table is missing and when the check throws.
     */
    boolean tableExists(Class<?> clazz) {
        try {
            return (BaseApplication.db.tableIsExist(clazz));
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The tab methods below do nothing until setupLayout has created the adapter.
     */
    public void pauseTabs() {
        if (tabAdapter != null) {
            tabAdapter.releaseAll();
        }
    }

    public void resumeTabs() {
        if (tabAdapter != null) {
            tabAdapter.resetPage();
        }
    }

    /**
     * 创建Tab选项卡标题
     */
    private List<String> createTabTitles() {
        // A single title ("全部", all), so the pager holds one page and swiping is disabled.
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        return titles;
    }

    public void stopTabs() {
        if (tabAdapter != null) {
            tabAdapter.refreshFourthTab();
        }
    }

    public void notifyScrolled(int fromY, int toY, boolean clearPosition) {
        if (tabAdapter != null) {
            // The current pager index tells the adapter which tab the drag belongs to.
            tabAdapter.refreshAll(viewPager.getCurrentItem(), fromY, toY, clearPosition);
        }
    }

    public void notifyOffset(float offset) {
        if (tabAdapter != null) {
            tabAdapter.updateProgress(viewPager.getCurrentItem(), offset);
        }
    }

    final void notifyTabChanged(String title) {
        if (tabAdapter != null) {
            tabAdapter.updateStatus(viewPager.getCurrentItem(), title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration done in initReceiver during onActivityCreated.
        oneKeyUnlockReceiver.onUnregister();
        // Drops the cached ad list so it is not held after destruction.
        if (circulationAds != null && !circulationAds.isEmpty()) {
            circulationAds.clear();
            circulationAds = null;
        }
    }
}
