/*
 * Base activity giving subclasses shared lifecycle work and UI helpers. onCreate copies the screen
 * size into static DisplayInfo and BaseSet fields while they are still unset. onStart adds the
 * activity returned by getActivity to the application's list, and onDestroy removes it. onResume
 * and onPause report page and session events to MobclickAgent under the runtime class name. The
 * header helpers look up common_nav_top_header, so they need a layout containing it and must run
 * after setContentView.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant.BaseSet;
import com.brirefen.mengkatt.global.Constant.DisplayInfo;
import com.brirefen.mengkatt.util.CustomToast;
import com.brirefen.mengkatt.widget.FirstClickCallback;
import com.brirefen.mengkatt.widget.HeaderLayout;
import com.brirefen.mengkatt.widget.SecondClickCallback;
import com.brirefen.mengkatt.widget.ThirdClickCallback;
import com.brirefen.mengkatt.widget.ToastHelper;
import com.brirefen.mengkatt.widget.TitleType;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity的基类
 * 
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected HeaderLayout headerLayout;
    
    /**
     * Set from getActivity on every onStart, so addActivity runs each time the activity starts
     * again, not only once.
     */
    public Activity currentActivity;

    private BaseApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (BaseApplication) getApplication();
        initDisplayInfo();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        currentActivity = getActivity();
        application.addActivity(currentActivity);
    }
    
    /**
     * Subclasses return the instance to register; onStart stores it in currentActivity.
     */
    public abstract Activity getActivity();
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the instance stored by the most recent onStart.
        application.removeActivity(currentActivity);
    }

    /**
     * 初始化屏幕信息
     */
    private void initDisplayInfo() {
        initScreenInfo();
    }
    
    public RelativeLayout getHeaderView(int headerIcon){
        return headerLayout.setTopBackground(headerIcon); 
    }
    
    public TextView getTopTextView(){
        return headerLayout.getTopTextObject(); 
    }
    
    /**
     * 设置顶部标题
     * 
     * @param title
     *            标题文字
     * @param resId
     *            图片资源Id
     */
    public void setHeaderTitle(String title, int resId) {
        // Each header setter looks up the header view again and stores it in headerLayout.
        // getHeaderView and getTopTextView read that field, so one of these setters must have run
        // first.
        headerLayout = (HeaderLayout) findViewById(R.id.common_nav_top_header);
        headerLayout.setHeaderStyle(TitleType.TITLE_THREE_IMAGEVIEW);
        // The default back action is a BaseCloseListener on this activity.
        headerLayout.setHeaderTitle(title, resId,
                new BaseCloseListener(this));
    }
    
    public void setHeaderTitle(String title, int resId, BaseCloseListener callback) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_nav_top_header);
        headerLayout.setHeaderStyle(TitleType.TITLE_THREE_IMAGEVIEW);
        headerLayout.setHeaderTitle(title, resId, callback);
    }
    
    /**
     * 设置顶部标题: ImageView + TextView + ImageView
     */
    public void setHeaderTitleWithRight(int leftResId, String title, int rightResId,
            ThirdClickCallback callback) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_nav_top_header);
        headerLayout.setHeaderStyle(TitleType.TITLE_THREE_IMAGEVIEW);
        // The left icon always gets the default close listener; the given callback applies only to
        // the right image.
        headerLayout.setHeaderTitle(title, leftResId, new BaseCloseListener(this));
        headerLayout.setRightImageButton(rightResId, callback);
    }
    
    public void setHeaderTitleWithRight(int resId, String title, int rightResId,
            SecondClickCallback callback, ThirdClickCallback thirdCallback) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_nav_top_header);
        headerLayout.setHeaderStyle(TitleType.TITLE_THREE_IMAGEVIEW);
        headerLayout.setHeaderTitle(title, resId, callback);
        headerLayout.setRightImageButton(rightResId, thirdCallback);
    }
    
    public void setHeaderTitleWithText(int resId, String title, String right,
            ThirdClickCallback callback) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_nav_top_header);
        headerLayout.setHeaderStyle(TitleType.TITLE_THREE_IMAGEVIEW_AND_TEXTVIEW);
        headerLayout.setHeaderTitle(title, resId, new BaseCloseListener(this));
        headerLayout.setRightButton(right, callback);
    }

    /**
     * 设置顶部标题: TextView + TextView + TextView
     */
    public void setHeaderTexts(CharSequence left, CharSequence center,
            CharSequence right, FirstClickCallback callback1, ThirdClickCallback callback2,
            SecondClickCallback callback3) {
        // The callbacks are not applied in argument order: the left text uses callback3, the
        // center callback1 and the right callback2.
        headerLayout = (HeaderLayout) findViewById(R.id.common_nav_top_header);
        headerLayout.setHeaderStyle(TitleType.TITLE_THREE_TEXTVIEW);
        headerLayout.setLeftButton(left, callback3);
        headerLayout.setCenterButton(center, callback1);
        headerLayout.setRightButton(right, callback2);
    }

    /**
     * 设置全屏
     */
    public void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 无标题
     */
    public void requestNoTitle() {
        // requestWindowFeature must be called before setContentView, so subclasses call this first
        // in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 无标题+全屏
     */
    public void setNoTitleFullScreen() {
        requestNoTitle();
        setFullScreen();
    }
    
    /**
     * Toast显示短文本信息
     */
    public void showShortToast(String last){
        // Uses the application instance rather than this activity as the toast context.
        ToastHelper.getInstance(BaseApplication.baseInstance()).show(last, Toast.LENGTH_SHORT);
    }
    
    /**
     * Toast显示长文本信息
     */
    public void showLongToast(String last){
        ToastHelper.getInstance(BaseApplication.baseInstance()).show(last, Toast.LENGTH_LONG);
    }
    
    /**
     * Toast显示自定义view
     */
    public void showToast(View customView) {
        CustomToast toast = new CustomToast(getApplicationContext());
        toast.show(customView);
    }
    
    /**
     * 初始化屏幕信息：分辨率和作为程序缓存默认大小的参数
     */
    public void initScreenInfo() {
        // Measures only while either stored dimension is zero or less, so later activities keep
        // the first values, even after rotation. A 1080×1920 screen sets the image memory cache
        // limits to 1080 by 1920.
        if (DisplayInfo.widthPixels <= 0 || DisplayInfo.heightPixels <= 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            DisplayInfo.widthPixels = metrics.widthPixels;
            DisplayInfo.heightPixels = metrics.heightPixels;
            // 将作为程序缓存默认大小
            BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE = DisplayInfo.widthPixels;
            BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE = DisplayInfo.heightPixels;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Naming the page by its runtime class tracks each subclass as its own page. onPageEnd
        // comes before the session pause, the reverse of the order used in onResume.
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }
}
