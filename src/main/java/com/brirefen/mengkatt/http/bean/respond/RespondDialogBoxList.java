/*
 * Response wrapping the dialog-box list, with accessors and a toString.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.DialogBoxInfo;

import java.util.List;

/**
 * @Description 获取对话框列表接口返回数据实体类
 */
public class RespondDialogBoxList {

	/**
	 * Null until it is set, and while unset toString prints it as the text null.
	 */
	private List<DialogBoxInfo> dialogBoxList;
  
	public List<DialogBoxInfo> getDialogBoxList() {
		return dialogBoxList;
	}

	public void setDialogBoxList(List<DialogBoxInfo> dialogBoxList) {
		this.dialogBoxList = dialogBoxList;
	}

	@Override
	public String toString() {
		return "RespondeDialogBoxList [dialogBoxList=" + dialogBoxList + "]";
	}
	
	
}
