/*
 * Builds an image banner from AdViewOptions: the constructor copies the options, inflates the
 * layout, then sets up page dots, pager size, adapter and, when looping, a timed AutoPlayTask.
 * AutoPlayTask and PageChangeListener both update currentIndex, which scrollToPage wraps into
 * range. Autoplay posts are cleared when the root view detaches and restarted on attach. With
 * neither image list supplied nothing is inflated, so rootView, viewPager and adapter stay null.
 */
package com.brirefen.mengkatt.widget.banner;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.TempViewPagerAdapter;
import com.brirefen.mengkatt.callback2.IndexListener;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class CustomAdView {
	CustomViewPager viewPager;
	LinearLayout pointContainer;
	View rootView;
	Context context = BaseApplication.baseInstance();
	/**
	 * After AutoPlayTask's increment it can equal pageCount until scrollToPage wraps it.
	 */
	int currentIndex = 0;
	String logTag = "CustomAdView";
	boolean autoPlay = false;
	List<ImageView> pointViews;
	/**
	 * Bound to the constructing thread's looper; every autoplay post goes through it, and
	 * removeCallbacksAndMessages(null) drops them all.
	 */
	Handler handler = new Handler();
	Runnable autoPlayRunnable;
	int lastIndex = -1;
	int layoutResId = 0;
	int pageCount = 0;
	boolean dragging = false;
	OnLastPageListener onLastPageListener = null;
	/**
	 * Set only by PageChangeListener, so the last-page callback fires at most once per view.
	 */
	Boolean lastPageNotified = false;
	TempViewPagerAdapter adapter = null;

	List<String> imageUrls;
	List<Integer> imageResIds;
	ImageLoader imageLoader;
	/**
	 * The constructor replaces this default with whatever the options hold.
	 */
	int[] pointDrawables = { R.drawable.material_download_point_solid,
			R.drawable.material_download_point_hollow };
	int pointMargin = 10;
	Point size;
	boolean fillPoints;
	int defaultImageResId;

	View bottomView;

	public ImageView startButton;

	/**
	 * initAdapter reads it during construction, while it is still false; setting it later only
	 * changes the start-button toggle in PageChangeListener.
	 */
	public boolean showStartButton;

	RelativeLayout loadingBgLayout;
	ImageView loadingAnim;

	/**
	 * 设置监听
	 * 
	 * @param listener
	 */
	public void setItemClickListener(IndexListener listener) {
		adapter.setClickListener(listener);
	}

	/**
	 * 重置底层背景的尺寸
	 */
	public void resetBottomView() {
		// bottomView is looked up only in initPoints, so for single-page banners this does
		// nothing; width -1 is MATCH_PARENT.
		if (bottomView != null) {
			RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) bottomView
					.getLayoutParams();
			lp.width = -1;
			lp.height = DisplayUtils.dpToPx(5f);
			bottomView.setLayoutParams(lp);
		}
	}

	/**
	 * 设置数据
	 * 
	 * @param imageUrls
	 */
	public void setImageUrls(List<String> imageUrls) {
		adapter.replaceUrls(imageUrls);
	}

	/**
	 * 跳转到指定页面
	 * 
	 * @param index
	 */
	public void setCurrentPage(int index) {
		viewPager.setCurrentItem(index);
	}

	/**
	 * 设置加载界面的状态
	 */
	public void setLoadingState(boolean isLoading) {
		// pointContainer and the loading views exist only with more than one page: a single page
		// (an app detail with one screenshot) has nothing to switch. The drawable must be an
		// AnimationDrawable.
		viewPager.setSlipping(isLoading);
		// setSlipping above runs even for single-page banners; only the dot and loading views are
		// skipped.
		if (pointContainer == null) {
			return;
		}
		if (isLoading) {
			loadingBgLayout.setVisibility(View.GONE);
			pointContainer.setVisibility(View.VISIBLE);
		} else {
			pointContainer.setVisibility(View.GONE);
			loadingBgLayout.setVisibility(View.VISIBLE);
			((AnimationDrawable) loadingAnim.getDrawable()).start();
		}
	}

	public CustomAdView(AdViewOptions options) {
		imageUrls = options.getImageUrls();
		imageResIds = options.getImageResIds();
		// getLoop() is unboxed here, so a null loop option throws NullPointerException.
		autoPlay = options.getLoop();
		imageLoader = options.getImageLoader();
		layoutResId = options.getLayoutResId();
		pointDrawables = options.getPointDrawables();
		pointMargin = options.getPointMargin();
		size = options.getSize();
		fillPoints = options.isFillPoints();
		defaultImageResId = options.getDefaultImageResId();

		lastIndex = 0;

		// initView must come last because it reads every field copied above.
		initView();
	}

	private void initView() {
		if ((imageResIds != null || imageUrls != null)) {
			if (imageUrls != null) {
				pageCount = imageUrls.size();
			} else if (imageResIds != null) {
				pageCount = imageResIds.size();
			}
			rootView = LayoutInflater.from(context).inflate(layoutResId, null);
			// On attach, pending posts are cleared before reposting, so exactly one autoplay chain
			// is pending afterwards.
			rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
					if (autoPlayRunnable != null) {
						handler.removeCallbacksAndMessages(null);
						handler.postDelayed(autoPlayRunnable, 3000);
					}
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					handler.removeCallbacksAndMessages(null);
				}
			});

			// Dots, start button and loading views are looked up only with more than one page.
			if (pageCount > 1) {
				initPoints(fillPoints);
			} else {
				autoPlay = false;
			}
			viewPager = (CustomViewPager) rootView.findViewById(R.id.viewPager);
			initPagerSize();
			initAdapter();
			if (autoPlay) {
				startAutoPlay();
			}
		}
	}

	private void initAdapter() {
		if (imageUrls != null) {
			adapter = new TempViewPagerAdapter(imageUrls, showStartButton,
					defaultImageResId);
		} else if (imageResIds != null) {
			adapter = new TempViewPagerAdapter(context, imageResIds);
		}
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	private void initPoints(boolean fill) {
		pointContainer = (LinearLayout) rootView
				.findViewById(R.id.viewPagerPoint);
		startButton = (ImageView) rootView
				.findViewById(R.id.guide_fragment_start_app);
		loadingBgLayout = (RelativeLayout) rootView
				.findViewById(R.id.fragment_home_guide_update_data_bg);
		loadingAnim = (ImageView) rootView
				.findViewById(R.id.fragment_home_guide_update_data_anim);
		bottomView = rootView.findViewById(R.id.bottomview);
		pointViews = new ArrayList<ImageView>();
		for (int i = 0; i < pageCount; i++) {
			ImageView view = new ImageView(context);
			if (i == 0) {
				view.setBackgroundResource(pointDrawables[0]);
			} else {
				view.setBackgroundResource(pointDrawables[1]);
			}
			// With pointMargin 10, each dot is dpToPx(10) wide and high with the same gap on its
			// right; otherwise dots wrap their drawable, share width by weight 1 and get the
			// margin on both sides.
			if (fill) {
				int width = DisplayUtils.dpToPx(pointMargin);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						width, width);
				params.rightMargin = width;
				pointViews.add(view);
				pointContainer.addView(view, params);
			} else {
				int margin = DisplayUtils.dpToPx(pointMargin);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.rightMargin = margin;
				params.leftMargin = margin;
				params.weight = 1;
				pointViews.add(view);
				pointContainer.addView(view, params);
			}
		}

	}

	private void initPagerSize() {

		if (size != null) {
			if (size.x != 0 || size.y != 0) {
				// The cast requires viewPager's parent in the inflated layout to be a
				// RelativeLayout.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager
						.getLayoutParams();
				if (size.x != 0) {
					layoutParams.width = size.x;
				}
				if (size.y != 0) {
					layoutParams.height = size.y;
				}
				viewPager.setLayoutParams(layoutParams);
			}
		}

	}

	/**
	 * An index outside the dot list leaves every dot hollow.
	 */
	void updatePoints(int index) {
		for (int i = 0; i < pointViews.size(); i++) {
			if (i == index) {
				pointViews.get(i).setBackgroundResource(pointDrawables[0]);
			} else {
				pointViews.get(i).setBackgroundResource(pointDrawables[1]);
			}
		}
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * 开启自动播放
	 */
	public void startAutoPlay() {
		// Each call creates a new task, so two calls before attach leave two chains; the attach
		// listener then keeps only the latest.
		autoPlayRunnable = new AutoPlayTask(this);
		handler.postDelayed(autoPlayRunnable, 3000);
	}

	/**
	 * 修正越界的索引并滚动到当前索引的页面
	 */
	public void scrollToPage() {
		// With pageCount 4, index 4 becomes 0 and -1 becomes 3; only exactly pageCount wraps
		// forward.
		if (currentIndex == pageCount) {
			currentIndex = 0;
		} else if (currentIndex < 0) {
			currentIndex = pageCount - 1;
		}
		viewPager.setCurrentItem(currentIndex);
	}
}
