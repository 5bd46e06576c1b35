/*
 * Builds one text tab per adapter page in a horizontally scrolling row and keeps the highlighted
 * tab in step with the pager. Call setViewPager after the pager has its adapter: it becomes the
 * pager's page-change listener, builds the tabs, then selects the starting page. Tab taps move the
 * pager, and onPageSelected recolours and centres the matching tab.
 */
package com.brirefen.mengkatt.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirefen.mengkatt.R;

/**
 * A row of tabs, one per page of a ViewPager, titled with the adapter's page titles. A tap on a
 * tab opens its page; the tab of the page shown is marked and scrolled into view.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private final LinearLayout tabLayout;
	private ViewPager viewPager;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager, int initialPosition) {
		viewPager = pager;
		// setOnPageChangeListener replaces any listener the pager already had.
		pager.setOnPageChangeListener(this);
		buildTabs();
		pager.setCurrentItem(initialPosition);
		selectTab(initialPosition);
	}

	private void buildTabs() {
		// Clearing first means a repeated setViewPager doesn't duplicate tabs. With no adapter the
		// row stays empty.
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter == null) {
			return;
		}
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding(padding, 0, padding, 0);
			// The tag carries the page index for the click handler.
			tab.setTag(i);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem((Integer) v.getTag());
				}
			});
			// With fillViewport, weight 1 shares spare width equally when the tabs are narrower
			// than the view. Otherwise the row scrolls.
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
		}
	}

	private void selectTab(int index) {
		int selectedColor = getResources().getColor(R.color.pink_ff7996);
		int normalColor = getResources().getColor(R.color.brown_8a5041);
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			tab.setSelected(i == index);
			tab.setTextColor(i == index ? selectedColor : normalColor);
		}
		if (index >= 0 && index < tabLayout.getChildCount()) {
			final View tab = tabLayout.getChildAt(index);
			// Posted so positions come from a finished layout. Example: a 100px tab at left 300 in
			// a 400px view scrolls to 300 - (400 - 100) / 2 = 150, which centres it.
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
