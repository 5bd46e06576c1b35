/*
 * Listener for chartlet grid events: a clicked item's detail and position info, or the index of a
 * collapsed group.
 */
package com.brirefen.mengkatt.interfaces;

import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.PositionInfo;

public interface IChartletClickListener {
	
	/**
	 * gridview子项点击
	 * @param chartletDetailInfo
	 * @param positionInfo
	 */
	void onImgClick(ChartletDetailInfo chartletDetailInfo, PositionInfo positionInfo);

	/**
	 * 当前组合关闭的回调
	 * @param groupPosition
	 */
	void onGroupCollapsed(int groupPosition);

}
