/*
 * Response wrapping a list of messages, with no toString of its own.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.MessageInfo;

import java.util.ArrayList;

public class RespondMessageList {
	public ArrayList<MessageInfo> getMessageList() {
		return messageList;
	}

	public void setMessageList(ArrayList<MessageInfo> messageList) {
		this.messageList = messageList;
	}

	/**
	 * Declared after its accessors, and starts null.
	 */
	private ArrayList<MessageInfo> messageList = null;


}
