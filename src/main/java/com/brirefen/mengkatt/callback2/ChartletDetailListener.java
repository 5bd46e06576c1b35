/*
 * Listener with two callbacks: an integer index change, and a ChartletDetailInfo placed with a
 * PositionInfo.
 */
package com.brirefen.mengkatt.callback2;

import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.PositionInfo;

/**
 * 贴图品
 */
public interface ChartletDetailListener {

	void onIndexChanged(int index);

	void onChartletPlaced(ChartletDetailInfo chartletInfos, PositionInfo libInfos);
}
