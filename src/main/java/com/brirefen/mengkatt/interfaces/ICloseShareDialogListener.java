/*
 * Single callback asking its implementer to close the share dialog.
 */
package com.brirefen.mengkatt.interfaces;

public interface ICloseShareDialogListener {
	
	/**
	 * 关闭分享对话框
	 */
	public void closeDialog();
	
}
