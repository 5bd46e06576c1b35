/*
 * Single callback telling its implementer to hide the bottom layout.
 */
package com.brirefen.mengkatt.interfaces;

public interface IPushHiddenBottomView {

	/**
	 * 透传，隐藏底部布局
	 */
	void onHidden();
	
}
