/*
 * Builds an image pager from a ViewPagerConfig. The constructor copies the settings, and initView
 * inflates the layout, adds one indicator dot per image when there are several, applies the
 * optional pager size, attaches a TempViewPagerAdapter over the URL list or the resource list, and
 * starts auto-play if asked. A page-change listener keeps currentAD, the dots and the start button
 * in step with the visible page, and runs LastItemOperate once when the user drags past the last
 * page. Callers take the finished view with getView. setSlip, setBottomView and
 * setPointLayoutPosition act on views that are looked up only while the dots are created.
 */
package com.brirefen.mengkatt.widget.assemble;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.TempViewPagerAdapter;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.interfaces.IViewPageOnItemListener;
import com.brirefen.mengkatt.tools.PixelTool;
import com.brirefen.mengkatt.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义ViewPager组件
 *
 */


public class ViewPagerCustomAssemble {

    View view;
    Context context = BaseApplication.baseInstance();
    /**
     * The index of the page shown. onPageSelected writes it and auto-play advances it; AdChange
     * wraps it into the range 0 to imageCount - 1.
     */
    int currentAD = 0;
    String tag = "CustomAdView";
    Boolean isAuto = false;

    CustomViewPager viewPager;
    int type = -1;
    LinearLayout pointLayout;  //滑动点容器
    public boolean isGuidePage; // 用于判断在进入引导界面，判断是否在界面中添加 ivStartApp(开始app按钮)
	public ImageView ivStartApp; // 开始app
    RelativeLayout relativeUpdateBg;// 仅在引导界面中,增加更新,的背景
    ImageView ivUpdateAnim; // 仅在引导界面中,更新数据的动画 ▸▸▸▸▸
    View bottomView; // 仅在引导界面中
    List<String> imageUrl;// 网络图源
    List<Integer> imageRecourceId; // 本地图源
    int layout = 0;
    // 图片数量
    int imageCount = 0;
    private boolean isScrolling = false;
    // 滑动到最后一页时的操作
    LastItemOperate lastItemOperate = null;
    /**
     * A latch set once lastItemOperate has run. Nothing resets it, so the callback runs at most
     * once per instance.
     */
    Boolean isClick = false;

    TempViewPagerAdapter pageAdapter = null;

    /**
     * The constructor overwrites this default with the config's value, even when that value is
     * null.
     */
    int[] pointImage = new int[]{R.drawable.guide_point_solid, R.drawable.guide_point_hollow};
    int pointImageSize = 10;
    /**
     * 小圆点的集合
     */
    List<ImageView> pointViews;

    ImageLoader imageLoader;
    Point imageSize;
    boolean isSetWH;

    /**
     * 滑动到广告最后一个条目接口
     */
    public interface LastItemOperate {
        public void operate();
    }

    /**
     * Bound to the looper of the thread that constructs the object; auto-play posts its page
     * changes here.
     */
    Handler adHandler = new Handler();

    /**
     * Settings are read once before initView, so replacing config values afterwards does not reach
     * this instance.
     */
    public ViewPagerCustomAssemble(ViewPagerConfig viewPagerConfig) {
        this.imageUrl = viewPagerConfig.getImageUrl();
        this.imageRecourceId = viewPagerConfig.getImageRecourceId();
        this.isAuto = viewPagerConfig.getIsAuto();
        this.imageLoader = viewPagerConfig.getImageLoader();
        this.layout = viewPagerConfig.getLayout();
        this.pointImage = viewPagerConfig.getPointImage();
        this.pointImageSize = viewPagerConfig.getPointImageSize();
        this.imageSize = viewPagerConfig.getImageSize();
        this.isSetWH = viewPagerConfig.isSetWH();
        type = 0;
        initView();
    }

    /**
     * 设置ViewPager滑动到最后条目的逻辑
     *
     * @param lastItemOperate
     */
    public void setLastItemOperate(LastItemOperate lastItemOperate) {
        this.lastItemOperate = lastItemOperate;
    }

    /**
     * Needs the adapter that initView builds; when both image sources are null, pageAdapter stays
     * null.
     */
    public void setOnItemOperate(IViewPageOnItemListener pageOnItemListener) {
        pageAdapter.update(pageOnItemListener); // 点击
    }

    public void setBottomView() {
        if (bottomView != null) {
            // bottomView is found only by setViewPagerPoint and must carry RelativeLayout params;
            // this makes it full width and 5 dp high.
            RelativeLayout.LayoutParams bottomViewParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            bottomViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomViewParams.height = PixelTool.dp2px(5);
            bottomView.setLayoutParams(bottomViewParams);
        }
    }
    
    // 设置当前的view页
    public void setChoosePosition(int current){
    	// When the page actually changes, onPageSelected updates currentAD and the dots.
    	viewPager.setCurrentItem(current);
    }

    /**
     * 设置是否可以滑动， true 表示可以滑动 false 表示不可以滑动
     *
     * @param isSlipping
     */
    public void setSlip(boolean isSlipping) {
        // Both branches use relativeUpdateBg and pointLayout, which are looked up only when there
        // is more than one image. The non-sliding branch also needs ivUpdateAnim's drawable to be
        // an AnimationDrawable.
        viewPager.setSlipping(isSlipping);
        if (isSlipping) {
            relativeUpdateBg.setVisibility(View.GONE);
            pointLayout.setVisibility(View.VISIBLE);
        } else {
            pointLayout.setVisibility(View.GONE);
            relativeUpdateBg.setVisibility(View.VISIBLE);
            // 更新数据的动画 ▸▸▸▸▸
            AnimationDrawable animationDrawable = (AnimationDrawable) ivUpdateAnim.getDrawable();
            animationDrawable.start();
        }
    }

    private void initView() {
        // 传入的广告为 网络图源和本地图源都为Null，不做任何操作
        if (imageRecourceId == null && imageUrl == null) {
            return;
        }
        // When both sources are given, the URLs are used.
        if (imageUrl != null) {
            imageCount = imageUrl.size();
        } else if (imageRecourceId != null) {
            imageCount = imageRecourceId.size();
        }
        view = LayoutInflater.from(context).inflate(layout, null);
        // A single image gets no dots and never auto-plays.
        if (imageCount > 1) {
            setViewPagerPoint(isSetWH);
        } else {
            isAuto = false;
        }
        viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
        setImageSize();
        setAdapter();
        if (isAuto) {
            autoPlay();
        }
    }

    /**
     * viewpager的实现类
     */
    private void setAdapter() {
        if (imageUrl != null) {
            pageAdapter = new TempViewPagerAdapter(imageUrl, isGuidePage);
        } else if (imageRecourceId != null) {
            pageAdapter = new TempViewPagerAdapter(context, imageRecourceId);
        }
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentAD = position;
                changePointImage(currentAD);

                // The start button appears only on the last page of a guide page and is hidden on
                // every other page.
                if (isGuidePage && imageCount - 1 == position) {
                    ivStartApp.setVisibility(View.VISIBLE);
                } else {
                    if (ivStartApp.getVisibility() == View.VISIBLE) {
                        ivStartApp.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // viewpage到最后一个条目，在继续进行滑动则跳入下一个activity 所需要做的事情
                if (isScrolling) {

                    // This fires while a drag is in progress on the last page with the offset back
                    // at zero, which happens when the user pulls beyond the end.
                    if (currentAD == imageCount - 1 && positionOffsetPixels == 0) {

                        if (lastItemOperate != null && !isClick) {
                            lastItemOperate.operate();
                            isClick = true;
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the dragging state counts, so settling and idle both clear the flag. Page
                // changes made by setCurrentItem therefore do not trigger lastItemOperate.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // 开始滑动了
                    isScrolling = true;
                } else {
                    isScrolling = false;
                }
            }
        });
    }

    /**
     * 生成小圆点
     */
    private void setViewPagerPoint(boolean isSetWH) {
        pointLayout = (LinearLayout) view.findViewById(R.id.viewPagerPoint);
        ivStartApp = (ImageView) view.findViewById(R.id.guide_fragment_start_app);
        relativeUpdateBg = (RelativeLayout) view.findViewById(R.id.fragment_home_guide_update_data_bg);
        ivUpdateAnim = (ImageView) view.findViewById(R.id.fragment_home_guide_update_data_anim);
        bottomView = view.findViewById(R.id.bottomview);
        pointViews = new ArrayList<ImageView>();
        // Dot 0 starts as the selected one, matching the pager's first page.
        for (int j = 0; j < imageCount; j++) {
            ImageView pointView = new ImageView(context);
            if (j == 0) {
                pointView.setBackgroundResource(pointImage[0]);
            } else {
                pointView.setBackgroundResource(pointImage[1]);
            }
            // In fixed mode each dot is a square of dp2px(pointImageSize) pixels followed by a
            // right margin of the same size; with the default 10, that is a 10 dp dot and then a
            // 10 dp gap.
            if (isSetWH) {
                int width = PixelTool.dp2px(pointImageSize);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
                lp.rightMargin = width;// 横坐标距离右侧
                pointViews.add(pointView);
                pointLayout.addView(pointView, lp);
            } else {
                // In even mode each dot keeps its drawable size, gets the margin on both sides and
                // shares the free width with the others at weight 1.
                int width = PixelTool.dp2px(pointImageSize);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = width;// 横坐标距离右侧
                lp.leftMargin = width;// 横坐标距离左侧
                lp.weight = 1;
                pointViews.add(pointView);
                pointLayout.addView(pointView, lp);
            }
        }

    }

    /**
     * 设置point的margin
     */
    public void setPointLayoutPosition(){
        // Sets the bottom margin to 20 dp and zeroes the other three margins; the dot container
        // must sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) pointLayout.getLayoutParams();
        layoutParams.setMargins(0,0,0,PixelTool.dp2px(20));
        pointLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置image的高和宽,需要在自定义边距后再设置大小
     */
    private void setImageSize() {
        if (imageSize != null) {
            // With imageSize (0, 300) only the height becomes 300 px; (0, 0) leaves the layout's
            // size unchanged.
            if (imageSize.x != 0 || imageSize.y != 0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                if (imageSize.x != 0) {
                    lp.width = imageSize.x;
                }
                if (imageSize.y != 0) {

                    lp.height = imageSize.y;
                }
                viewPager.setLayoutParams(lp);
            }
        }
    }

    public CustomViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 切换小圆点的图片
     *
     * @param newCurrentAD
     */
    private void changePointImage(int newCurrentAD) {
        // Runs on each page selection and relies on pointViews, which exists only when dots were
        // created.
        for (int i = 0; i < pointViews.size(); i++) {
            if (i == newCurrentAD) {
                pointViews.get(i).setBackgroundResource(pointImage[0]);
            } else {
                pointViews.get(i).setBackgroundResource(pointImage[1]);
            }
        }
    }

    /**
     * 返回整个的View组件
     *
     * @return View 对象
     */
    public View getView() {
        return view;
    }

    Runnable runnable;

    /**
     * Each run advances one page and reposts itself after 3000 ms. The attach listener cancels any
     * pending run before reposting, so reattaching keeps a single chain running, and detaching
     * stops it.
     */
    public void autoPlay() {
        runnable = new Runnable() {
            @Override
            public void run() {
                currentAD = currentAD + 1;
                AdChange();
                adHandler.postDelayed(this, 3000);
            }
        };
        adHandler.postDelayed(runnable, 3000);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                adHandler.removeCallbacks(runnable);
                adHandler.postDelayed(runnable, 3000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                adHandler.removeCallbacks(runnable);
            }
        });
    }

    public void AdChange() {
        // Wraps the index: with 3 images, currentAD 2 advances to 3 and is reset to 0, and a
        // negative value moves to the last page.
        if (currentAD == imageCount) {
            currentAD = 0;
        } else if (currentAD < 0) {
            currentAD = imageCount - 1;
        }
        viewPager.setCurrentItem(currentAD);
    }

}
