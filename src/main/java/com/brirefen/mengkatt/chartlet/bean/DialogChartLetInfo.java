/*
 * Extends the sticker data with what a dialog sticker needs: the dialog box record, its text
 * styling, the background image path, and indices for selection and editing. DialogOperate reads
 * these to render the sticker, and uses the edit index to decide between adding a new sticker and
 * replacing a stored one.
 */
package com.brirefen.mengkatt.chartlet.bean;

import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.chartlet.a.TextEditInfo;

import java.io.Serializable;

/**
 * 对话框实体对象
 * 
 */
public class DialogChartLetInfo extends ChartLetInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * 对话框id
	 */
	private String dialogBoxId;
	/**
	 * Its local-path flag decides where DialogOperate loads the background from, and the record is
	 * deleted from the database when its background file is missing.
	 */
	DialogBoxInfo dialogBoxInfo;

	private TextEditInfo textEditInfo;
	/**
	 * 背景图片
	 */
	private String dialogPath;

	private int mCurrentCheckDialog;//当前选中对话框
	/**
	 * -1 means the dialog is not being edited. Any other value makes DialogOperate replace the
	 * stored sticker with the same index instead of adding a new one.
	 */
	private int mCurrentEditDialog = -1;//当前编辑的对话框

	public int getmCurrentCheckDialog() {
		return mCurrentCheckDialog;
	}

	public void setmCurrentCheckDialog(int mCurrentCheckDialog) {
		this.mCurrentCheckDialog = mCurrentCheckDialog;
	}

	public int getmCurrentEditDialog() {
		return mCurrentEditDialog;
	}

	public void setmCurrentEditDialog(int mCurrentEditDialog) {
		this.mCurrentEditDialog = mCurrentEditDialog;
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
		return "DialogChartLetInfo [dialogBoxId=" + dialogBoxId
				+ ", textEditInfo=" + textEditInfo + ", dialogPath="
				+ dialogPath + ", " + "toString()=" + super.toString() + "]";
	}

}
