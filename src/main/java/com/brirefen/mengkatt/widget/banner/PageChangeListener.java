/*
 * Keeps CustomAdView in step with its ViewPager: selection updates currentIndex, dots and the
 * start button, and a drag held at the last page fires the last-page callback once.
 */
package com.brirefen.mengkatt.widget.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final CustomAdView adView;
	
	PageChangeListener(CustomAdView customAdView) {
		adView = customAdView;
	}

	@Override
	public void onPageSelected(int index) {
		adView.currentIndex = index;
		adView.updatePoints(adView.currentIndex);

		// startButton is only looked up when pageCount exceeds one, so this needs a multi-page
		// banner.
		if (adView.showStartButton && adView.pageCount - 1 == index) {
			adView.startButton.setVisibility(View.VISIBLE);
		} else if (adView.startButton.getVisibility() == View.VISIBLE) {
			adView.startButton.setVisibility(View.GONE);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int offsetPixel) {
		if (adView.dragging && adView.currentIndex == adView.pageCount - 1) {
			// A zero pixel offset while dragging on the last page means the pager stayed on it.
			if (offsetPixel == 0) {
				if (adView.onLastPageListener != null
						&& !adView.lastPageNotified) {
					adView.onLastPageListener.onLastPage();
					adView.lastPageNotified = true;
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 1 is ViewPager.SCROLL_STATE_DRAGGING; settling and idle both clear the flag.
		if (state == 1) {
			adView.dragging = true;
		} else {
			adView.dragging = false;
		}
	}
}
