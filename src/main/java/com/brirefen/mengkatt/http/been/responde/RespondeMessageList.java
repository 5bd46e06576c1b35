/*
 * Holds a list of MessageInfo, null until set; with no toString override, printing it shows only
 * the class name and hash code.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.MessageInfo;

import java.util.ArrayList;

public class RespondeMessageList {

	private ArrayList<MessageInfo> messageList = null;

	public ArrayList<MessageInfo> getMessageList() {
		return messageList;
	}

	public void setMessageList(ArrayList<MessageInfo> messageList) {
		this.messageList = messageList;
	}

}
