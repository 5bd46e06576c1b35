/*
 * Describes one scrawl element: a drawing Path, a type string, a stroke width, an optional Bitmap
 * and an icon string. The Path and Bitmap are held by reference and set through plain setters.
 */
package com.brirefen.mengkatt.bean;

import android.graphics.Bitmap;
import android.graphics.Path;

public class ScrawlVO {
	private Path path;
	private String scrawlType;
	/**
	 * strokeWidth is a float and reads 0 until setStrokeWidth is called.
	 */
	private float strokeWidth;
	private Bitmap scrawlBitmap;
	private String icon;
	public Path getPath() {
		return path;
	}
	public void setPath(Path path) {
		this.path = path;
	}
	public String getScrawlType() {
		return scrawlType;
	}
	public void setScrawlType(String scrawlType) {
		this.scrawlType = scrawlType;
	}
	public float getStrokeWidth() {
		return strokeWidth;
	}
	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
	public Bitmap getScrawlBitmap() {
		return scrawlBitmap;
	}
	public void setScrawlBitmap(Bitmap scrawlBitmap) {
		this.scrawlBitmap = scrawlBitmap;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	@Override
	public String toString() {
		return "ScrawlVO [path=" + path + ", scrawlType=" + scrawlType + ", strokeWidth=" + strokeWidth + ", scrawlBitmap=" + scrawlBitmap + ", icon=" + icon + "]";
	}
	
}
