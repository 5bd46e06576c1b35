/*
 * Holds the data for one sticker on the edit page: its type, the id of the information it belongs
 * to, its rendered bitmap and the image view that shows it. Its members are plain getters and
 * setters, plus a toString that prints all four fields.
 */
package com.brirefen.mengkatt.chartlet.bean;

import android.graphics.Bitmap;

import com.brirefen.mengkatt.chartlet.ChartletType;
import com.brirefen.mengkatt.chartlet.HSuperImageView;

import java.io.Serializable;

/**
 * 当个贴图信息
 * 
 */
public class ChartLetInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private ChartletType charletTypes;
	private String chartletId;//所属的信息ID
	/**
	 * DialogOperate fills this with the bitmap rendered from the dialog text view before the
	 * sticker is added or updated.
	 */
	private Bitmap chartletBitmap;
	private HSuperImageView superImageView;

	public ChartletType getCharletTypes() {
		return charletTypes;
	}

	public void setCharletTypes(ChartletType charletTypes) {
		this.charletTypes = charletTypes;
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

	@Override
	public String toString() {
		return "ChartLetInfo [chartletId=" + chartletId + ", charletTypes="
				+ charletTypes + ", chartletBitmap=" + chartletBitmap
				+ ", superImageView=" + superImageView + "]";
	}

}
