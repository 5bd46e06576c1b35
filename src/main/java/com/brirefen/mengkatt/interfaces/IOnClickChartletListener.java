package com.brirefen.mengkatt.interfaces;

/**
 * Reports only the list position of the tapped item.
 */
public interface IOnClickChartletListener {

	/**
	 * 列表选项点击
	 * @param position
	 */
	void onItemClick(int position);
	
}
