/*
 * Advances the banner one page, then reposts itself after 3000 ms until removed from the handler.
 */
package com.brirefen.mengkatt.widget.banner;

class AutoPlayTask implements Runnable {
	
	final CustomAdView adView;

	AutoPlayTask(CustomAdView customAdView) {
		adView = customAdView;
	}

	@Override
	public void run() {
		adView.currentIndex++;
		adView.scrollToPage();
		adView.handler.postDelayed(this, 3000);
	}

}
