/*
 * Data holder for a sticker that is either bundled in the app assets or stored as a file on disk;
 * ChartletBitmapLoader reads these fields to decide where its bitmap comes from.
 */
package com.brirefen.mengkatt.chartlet.a;

import java.io.Serializable;

public class AssetChartletInfo extends ChartletInfo implements Serializable{

	private String name;
	private String path;
	/**
	 * True means path names an asset and cacheKey is its key in the app memory cache; false means
	 * path is an encrypted file on disk.
	 */
	private boolean local;
	private String cacheKey;
	public String getCacheKey() {
		return cacheKey;
	}
	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
	public boolean isLocal() {
		return local;
	}
	public void setLocal(boolean local) {
		this.local = local;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPath() {
		return path;
	}
    public void setPath(String path) {
		this.path = path;
	}
	

}
