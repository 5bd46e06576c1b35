package com.brirefen.mengkatt.interfaces;

/**
 * Reports the index of the ViewPager page that was tapped.
 */
public interface IViewPageOnItemListener {
	
	/**
	 * viewpage子项点击
	 * @param viewPagerPosition 对应的View
	 */
	void onItemClick(int viewPagerPosition);
	
}
