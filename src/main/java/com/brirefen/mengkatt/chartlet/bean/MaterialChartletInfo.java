/*
 * Extends the sticker data for a sticker built from a material image, adding the material detail
 * id, the image location, a memory-cache key and a flag marking whether the location is a local
 * path. Its members are plain getters and setters.
 */
package com.brirefen.mengkatt.chartlet.bean;

import java.io.Serializable;

/**
 * 素材式贴图
 */
public class MaterialChartletInfo extends ChartLetInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String matrialDetialId;// 素材详情id
	private String matrialPath;// 具体图片位置
	private String memoryCacheKey;
	private boolean isLocalPath;

	public String getMemoryCacheKey() {
		return memoryCacheKey;
	}

	public void setMemoryCacheKey(String memoryCacheKey) {
		this.memoryCacheKey = memoryCacheKey;
	}

	public boolean isLocalPath() {
		return isLocalPath;
	}

	public void setLocalPath(boolean isLocalPath) {
		this.isLocalPath = isLocalPath;
	}

	public String getMatrialDetialId() {
		return matrialDetialId;
	}

	public void setMatrialDetialId(String matrialDetialId) {
		this.matrialDetialId = matrialDetialId;
	}

	public String getMatrialPath() {
		return matrialPath;
	}

	public void setMatrialPath(String matrialPath) {
		this.matrialPath = matrialPath;
	}
}
