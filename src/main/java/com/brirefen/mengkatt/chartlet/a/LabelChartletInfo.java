/*
 * Chartlet info that adds a label string and an integer order, which starts at -1.
 */
package com.brirefen.mengkatt.chartlet.a;

public class LabelChartletInfo extends ChartletInfo{
	public String label;
	int order = -1;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
	
	

}
