/*
 * Lists nearby places for the user to pick from. When the device is online it starts a location
 * fix through the application, with this activity's handler receiving the result. The nearby
 * searches run one keyword at a time, chained through onGetPoiResult: each result advances
 * keywordIndex and fires the next search until all keywords are used, and then the loading dialog
 * is closed. The first successful result of a round also adds two entries built from the
 * application's located address. Suggestion results from the search box are added to the same
 * list.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.PositionAdapter;
import com.brirefen.mengkatt.bean.PositionContent;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.DialogHelper;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.widget.CustomEditText;
import com.brirefen.mengkatt.widget.CustomListView;
import com.brirefen.mengkatt.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class PositionActivity extends BaseFragmentActivity implements OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener {

    private PoiSearch poiSearch = null;// poi搜索
    SuggestionSearch suggestionSearch = null; // 建议搜索

    /**
     * There are 11 keywords, searched in order within 500 m, taking the first page of at most 5
     * results each.
     */
    private String[] keywords = new String[] { "大厦", "酒店", "美食", "公司", "学校", "KTV", "KFC", "商城", "银行", "医院", "电影院", };
    int keywordIndex = 0;

    private String address = "";

    CustomEditText searchEdit;
    private CustomListView resultList; // show result

    List<PositionContent> contents;
    private PositionContent currentItem;
    PositionAdapter resultAdapter;
    Bitmap locationIcon;

    /**
     * Makes sure the two default address entries are added once per round; it is set back to true
     * when the round finishes.
     */
    private boolean isFirstResult = true;

    BaseApplication app;

    /** 进度条 */
    Dialog progressDialog;

    Handler handler = new PositionHandler(this);

    /**
     * These stay 0,0 until readFixedLocation copies coordinates in.
     */
    double latitude = 0, longitude = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestNoTitle();
        setContentView(R.layout.activity_position);
        app = (BaseApplication) getApplication();

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        searchEdit = (CustomEditText) findViewById(R.id.custopm_position_edittext);
        resultList = (CustomListView) findViewById(R.id.lv_position_show);
        contents = new ArrayList<PositionContent>();
        searchEdit.init();
        resultAdapter = new PositionAdapter(this);
        resultList.setAdapter(resultAdapter);
        locationIcon = BitmapFactory.decodeResource(getResources(), R.drawable.position_fixed_location);
        bindListeners();
        // Location is requested only when the network is connected; offline, a toast is shown and
        // no search chain starts.
        if (NetStateHelper.connected) {
            progressDialog = DialogHelper.showLoadingDialog(this, getString(R.string.searching_for_peripheral_location_please_wait));
            app.setHandler(handler);// 设置定位监听完成后的消息回调接收 Handler
            app.fixFrequency = 0;
            app.setLocationOption();
        } else {
            ToastHelper.getInstance(this.getApplicationContext()).show(
                    getString(R.string.positioning_failure_please_check_status_networK), Toast.LENGTH_SHORT);
        }
        searchEdit.setBackgroundDrawable(initDisplayInfo());    
    }

    /**
     * 提供圆角背景以及对应的属性
     */
    public GradientDrawable initDisplayInfo() {
        // create a rounded rect background programmatically
        int radius = DisplayUtils.dpToPx(7.0F);
        // Gives a white fill, a 7 dp corner radius and a zero-width transparent stroke, so the box
        // shows no border.
        int fillColor = Color.parseColor("#ffffff");
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(radius);
        gd.setStroke(0, getResources().getColor(R.color.transparent));
        return gd;
    }

    /**
     * Starts from the application's located coordinates and replaces them with the stored strings
     * when "fixedPosition" is set, trimming them before parsing. It returns true only in that
     * case; a stored value that cannot be parsed makes parseDouble throw.
     */
    final boolean readFixedLocation() {
        this.latitude = app.getLatitude();
        this.longitude = app.getLongitude(); // 初始默认的经纬度
        boolean hasFixed = false;
        PrefsManager sp = PrefsManager.getInstance();
        if (sp.getBoolean("fixedPosition")) {
            hasFixed = true;
            String latitude = sp.getString("setLatitude");// 被固定后的纬度
            String longitude = sp.getString("setLongitude");// 被固定后的经度
            this.latitude = Double.parseDouble(latitude.trim());
            this.longitude = Double.parseDouble(longitude.trim());
        }
        return hasFixed;
    }

    /**
     * 搜索下一个关键词
     */
    final void searchNextKeyword() {
        // The null check makes calls after onDestroy do nothing, and the index check ends the
        // chain once all keywords are used.
        if ((poiSearch != null) && (keywordIndex < keywords.length)) {
            try {
                poiSearch.searchNearby(new PoiNearbySearchOption()
                        .keyword(keywords[keywordIndex]).location(new LatLng(latitude, longitude))
                        .radius(500).pageNum(0).pageCapacity(5)
                ); // 发起附近检索请求  
            } catch(IllegalStateException e) {
                // A failed launch shows a toast and closes the dialog; no result callback follows,
                // so the chain stops at this keyword.
                showShortToast(getString(R.string.search_position_fail));
                DialogHelper.dismissDialog(progressDialog);
            }
        }
    }

    /** 绑定事件监听 */
    private void bindListeners() {
        searchEdit.addTextChangedListener(new PositionSearchTextWatcher(this));
        setHeaderTitleWithRight(R.drawable.second_back_bg_selector, getString(R.string.position), R.drawable.position_refresh_selector,
            new PositionRetryClickListener(this));
        getHeaderView(R.color.white).getBackground().setAlpha(178);
        resultList.setOnItemClickListener(new PositionItemClickListener(this));
    }

    /**
     * 重置搜索
     */
    final void resetSearch() {
        // Clears the box, shows the loading dialog, rewinds to the first keyword and empties the
        // list; it does not start a search itself.
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            searchEdit.setText("");
        }
        progressDialog = DialogHelper.showLoadingDialog(this, "正在刷新列表...");
        keywordIndex = 0;
        if (contents.size() != 0) {
            // Removing the list from itself empties it.
            contents.removeAll(contents);
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // The search objects are destroyed and set to null, so any later searchNextKeyword call is
        // skipped by its null check.
        poiSearch.destroy();
        suggestionSearch.destroy();
        poiSearch = null;
        suggestionSearch = null;
        super.onDestroy();
        if (app != null) {
            app.setHandler(null);// Handler finish to null;
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A missing result or "not found" is only logged, and any other error code adds nothing;
        // in every case the code still moves on to the next keyword below.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            LogUtils.i(getString(R.string.no_access_to_location));
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (isFirstResult) {
                isFirstResult = false;
                try {
                    // When province and city are the same name, the city is left out to avoid
                    // repeating it: province "A", city "A", district "B" give "AB", while distinct
                    // names give all three parts.
                    if (app.getProvince().equals(app.getCity())) {
                        address = app.getProvince() + app.getDistrict();
                    } else {
                        address = app.getProvince() + app.getCity() + app.getDistrict();
                    }
                    // 添加默认的地址信息
                    addItem(app.getCity() + app.getDistrict(), address, locationIcon);
                    addItem(app.getDetailAddress(), app.getDetailAddress(), locationIcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            List<PoiInfo> allAddr = result.getAllPoi();
            for (PoiInfo poiInfo : allAddr) {
                addItem(poiInfo.name, poiInfo.address, locationIcon);
            }
        }
        // The index advances after every callback, successful or not. Tracing the last one: index
        // 10 becomes 11, searchNextKeyword does nothing, and the dialog is dismissed with the flag
        // reset for the next round.
        keywordIndex++;
        searchNextKeyword();// 递归调用
        if (keywordIndex == keywords.length) {
            DialogHelper.dismissDialog(progressDialog);
            isFirstResult = true;
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Poi搜索返回详细页信息, 当调用poiSearch.searchPoiDetail()后会触发该回调
    }

    /**
     * Each entry gets the same location icon, and the whole list is handed to the adapter again on
     * every addition.
     */
    void addItem(String title, String currentAddr, Bitmap bitmap) {
        currentItem = new PositionContent();
        currentItem.setName(title);
        currentItem.setCurrentAddr(currentAddr);
        currentItem.setPisPosition(bitmap);
        contents.add(currentItem);
        resultAdapter.setPositions(contents);
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // A result with no suggestions adds nothing; suggestions with a null key are skipped, and
        // the rest are added with an empty address.
        if (result.getAllSuggestions() == null) {
            return;
        }
        for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
            if (info.key != null) {
                addItem(info.key, "", locationIcon);
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
