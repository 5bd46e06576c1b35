/*
 * Holds a list of DialogBoxInfo declared as List, so the setter accepts any List and the getter
 * returns that same reference.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.DialogBoxInfo;

import java.util.List;

public class RespondeDialogBoxList {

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
