/*
 * Chartlet info that adds a caption string and an integer order, which starts at -1 until it is
 * set.
 */
package com.brirefen.mengkatt.chartlet.a;

public class CaptionChartletInfo extends ChartletInfo {

	public String caption;
	int order = -1;

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

}
