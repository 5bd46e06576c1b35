package com.brirefen.mengkatt.bean;

import java.io.Serializable;

/**
 * Where a sticker list was scrolled to (page, item position, top offset), handed between the
 * sticker screens to restore it.
 */
public class PositionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageID;
	private int position;
	private int top;

	public int getPageID() {
		return pageID;
	}

	public void setPageID(int pageID) {
		this.pageID = pageID;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}
}
