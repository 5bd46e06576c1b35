/*
 * Callback interface with one no-argument method, onDone, returning nothing.
 */
package com.brirefen.mengkatt.callback2;

/**
 * 一般的回调
 */
public interface ActionCallback{
	void onDone();
}
