/*
 * Sets the height of the lucky screen's left and right side views to the draw view's size.
 */
package com.brirefen.mengkatt.activity;

class LuckyLayoutRunnable implements Runnable{
	final LuckyActivity activity;
	
	LuckyLayoutRunnable(LuckyActivity activity){
		this.activity=activity;
	}
	
	@Override
    public void run() {
        activity.layoutParams = activity.leftSide.getLayoutParams();
        activity.layoutParams.height = activity.luckyView.getWidthOrHeight();
        activity.leftSide.setLayoutParams(activity.layoutParams);
        // Both sides get the same LayoutParams instance, the one read from leftSide.
        activity.rightSide.setLayoutParams(activity.layoutParams);
	}
}
