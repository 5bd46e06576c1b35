/*
 * Base record shared by every chartlet kind: its type, id, rendered bitmap and the view that shows
 * it. Loaders and the previewer fill in the bitmap first, and the view is attached later.
 */
package com.brirefen.mengkatt.chartlet.a;

import android.graphics.Bitmap;

import com.brirefen.mengkatt.chartlet.ChartletType;
import com.brirefen.mengkatt.chartlet.HSuperImageView;

import java.io.Serializable;

public class ChartletInfo  implements Serializable{
	
	private ChartletType chartletType;
	private String chartletId;
	/**
	 * Set by ChartletBitmapLoader.loadBitmap or ChartletPreviewer.captureBitmap before the manager
	 * receives the info.
	 */
	private Bitmap chartletBitmap;
	/**
	 * flipHorizontally needs this to be set, because it pushes the mirrored bitmap into this view.
	 */
	private HSuperImageView superImageView;
	public ChartletType getChartletType() {
		return chartletType;
	}
	public void setChartletType(ChartletType chartletType) {
		this.chartletType = chartletType;
	}
	public String getChartletId() {
		return chartletId;
	}
	public void setChartletId(String chartletId) {
		this.chartletId = chartletId;
	}
	public Bitmap getChartletBitmap() {
		return chartletBitmap;
	}
	public void setChartletBitmap(Bitmap chartletBitmap) {
		this.chartletBitmap = chartletBitmap;
	}
	public HSuperImageView getSuperImageView() {
		return superImageView;
	}
	public void setSuperImageView(HSuperImageView superImageView) {
		this.superImageView = superImageView;
	}
	/**
	 * Prints the bitmap and view through their own toString, so the output shows object identities
	 * rather than pixel data.
	 */
	@Override
	public String toString() {
		return "ChartLetInfo [chartletId=" + chartletId + ", charletTypes="
				+ chartletType + ", chartletBitmap=" + chartletBitmap
				+ ", superImageView=" + superImageView + "]";
	}
	
	
}
