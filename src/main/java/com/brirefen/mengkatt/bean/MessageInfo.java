/*
 * A DbUtils row holding one personal message, its read state and the user it belongs to, so each
 * user's messages can be kept apart. Only the read state and the owner can be changed through this
 * class; the other fields are filled when a row is loaded.
 */
package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

/**
 * A personal message from clientQueryMessageList, stored per user. haveRead "1" = read.
 */
@Table(name = "tb_message_info")
public class MessageInfo extends EntityBase {
	@Column(column = "message_id")
	private String messageId;
	@Column(column = "message")
	private String message;
	@Column(column = "have_read")
	private String haveRead;
	/**
	 * -1 until setUserId is called, the same value UserInfo uses when nobody is signed in.
	 */
	@Column(column = "user_id")
	private int userId = -1;
	@Column(column = "createDate")
	private Date createDate;

	public String getMessageId() {
		return messageId;
	}

	public String getMessage() {
		return message;
	}

	public String getHaveRead() {
		return haveRead;
	}

	public void setHaveRead(String haveRead) {
		this.haveRead = haveRead;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public Date getCreateDate() {
		return createDate;
	}
}
