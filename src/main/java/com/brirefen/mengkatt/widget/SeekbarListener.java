/*
 * Callback through which a SeekbarView reports its new level.
 */
package com.brirefen.mengkatt.widget;

public interface SeekbarListener {

	/**
	 * 进度改变回调
	 */
	public void onProgressChanged(SeekbarView seekbar, int level);
}
