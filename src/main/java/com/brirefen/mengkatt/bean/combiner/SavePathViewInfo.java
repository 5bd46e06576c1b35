/*
 * Plain holder linking a PathView with its index and the screen coordinates of a touch. The
 * setters and getters only store and return the values given, with no checks, so any caller can
 * fill and read them in any order.
 */
package com.brirefen.mengkatt.bean.combiner;

public class SavePathViewInfo {
	private int position;// 位置(下标)
	private float onclickScreenX;// 触碰的屏幕坐标
	private float onclickScreenY;// 触碰的屏幕坐标
	private PathView pathView;

	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public float getOnclickScreenX() {
		return onclickScreenX;
	}
	public void setOnclickScreenX(float onclickScreenX) {
		this.onclickScreenX = onclickScreenX;
	}
	public float getOnclickScreenY() {
		return onclickScreenY;
	}
	public void setOnclickScreenY(float onclickScreenY) {
		this.onclickScreenY = onclickScreenY;
	}
	public PathView getPathView() {
		return pathView;
	}
	public void setPathView(PathView pathView) {
		this.pathView = pathView;
	}
	
}
