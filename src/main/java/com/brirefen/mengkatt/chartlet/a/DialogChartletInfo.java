/*
 * Chartlet info for a dialog-box sticker: the text style to draw, the background image path and
 * its database record, and a placeholder id. ChartletPreviewer renders it, and captureBitmap uses
 * the placeholder id to choose between adding and updating.
 */
package com.brirefen.mengkatt.chartlet.a;

import com.brirefen.mengkatt.bean.DialogBoxInfo;

import java.io.Serializable;

public class DialogChartletInfo extends ChartletInfo implements Serializable{

	private String dialogBoxId;
	
	/**
	 * Must be non-null for a preview to render; showPreview stops early when it is missing.
	 */
	private TextEditInfo textEditInfo;

	/**
	 * An empty path renders the text with no background; a path without a local flag is read and
	 * decrypted as a file.
	 */
	private String dialogPath;
	
	private int chartletIndex;
	
	/**
	 * -1 means a new dialog; captureBitmap resets any other value to -1 and then replaces and
	 * updates the existing entry.
	 */
	private int placeholderId = -1;
	
	/**
	 * Its isLocalPath flag picks the asset or file branch, and the record is deleted from the
	 * database when its file is gone.
	 */
	DialogBoxInfo dialogBoxInfo;
	
	public int getChartletIndex() {
		return chartletIndex;
	}

	public void setChartletIndex(int chartletIndex) {
		this.chartletIndex = chartletIndex;
	}

	public int getPlaceholderId() {
		return placeholderId;
	}

	public void setPlaceholderId(int placeholderId) {
		this.placeholderId = placeholderId;
	}

	public DialogBoxInfo getDialogBoxInfo() {
		return dialogBoxInfo;
	}

	public void setDialogBoxInfo(DialogBoxInfo dialogBoxInfo) {
		this.dialogBoxInfo = dialogBoxInfo;
	}

	public String getDialogPath() {
		return dialogPath;
	}

	public void setDialogPath(String dialogPath) {
		this.dialogPath = dialogPath;
	}

	public String getDialogBoxId() {
		return dialogBoxId;
	}

	public void setDialogBoxId(String dialogBoxId) {
		this.dialogBoxId = dialogBoxId;
	}

	public TextEditInfo getTextEditInfo() {
		return textEditInfo;
	}

	public void setTextEditInfo(TextEditInfo textEditInfo) {
		this.textEditInfo = textEditInfo;
	}


	@Override
	public String toString() {
		return "DialogChartLetInfo [dialogBoxId="
				+ dialogBoxId + ", textEditInfo=" + textEditInfo
				+ ", dialogPath=" + dialogPath + ", toString()="
				+ super.toString() + "]";
	}
	
	
}
