/*
 * Collects banner settings that CustomAdView copies once in its constructor; most setters return
 * this so calls can be chained. Changing an option after construction does not update the view's
 * copied fields.
 */
package com.brirefen.mengkatt.widget.banner;

import android.graphics.Point;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengkatt.R;

import java.util.List;

public class AdViewOptions {

	/**
	 * When both lists are set, image URLs take precedence over resource ids.
	 */
	List<String> imageUrls;
	List<Integer> imageResIds;
	ImageLoader imageLoader;
	/**
	 * Unboxed into a boolean by CustomAdView, so it must be set before construction; it is
	 * overridden to false for a single page.
	 */
	Boolean loop;
	int layoutResId;
	/**
	 * Index 0 marks the current page's dot, index 1 every other dot.
	 */
	int[] pointDrawables;
	/**
	 * In dp; with fillPoints it is also each dot's width and height.
	 */
	int pointMargin = 10;
	/**
	 * In pixels; a zero x or y keeps the layout's own width or height.
	 */
	Point size;
	private boolean fillPoints = true;
	private int defaultImageResId = R.drawable.download_jigsaw_puzzle_default;

	public boolean isFillPoints() {
		return fillPoints;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public List<String> getImageUrls() {
		return imageUrls;
	}

	public AdViewOptions setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
		return this;
	}

	public List<Integer> getImageResIds() {
		return imageResIds;
	}

	public AdViewOptions setImageResIds(List<Integer> imageResIds) {
		this.imageResIds = imageResIds;
		return this;
	}

	public int getPointMargin() {
		return pointMargin;
	}

	public AdViewOptions setPointMargin(int pointMargin) {
		this.pointMargin = pointMargin;
		return this;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public int getLayoutResId() {
		return layoutResId;
	}

	public AdViewOptions setLayoutResId(int layoutResId) {
		this.layoutResId = layoutResId;
		return this;
	}

	public Boolean getLoop() {
		return loop;
	}

	public AdViewOptions setLoop(Boolean loop) {
		this.loop = loop;
		return this;
	}

	public int[] getPointDrawables() {
		return pointDrawables;
	}

	public AdViewOptions setPointDrawables(int[] pointDrawables) {
		this.pointDrawables = pointDrawables;
		return this;
	}

	public Point getSize() {
		return size;
	}

	public int getDefaultImageResId() {
		return defaultImageResId;
	}

	/**
	 * 设置占位图
	 */
	public void setDefaultImageResId(int defaultImageResId) {
		this.defaultImageResId = defaultImageResId;
	}

}
