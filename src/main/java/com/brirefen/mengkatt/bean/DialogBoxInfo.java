/*
 * Describes one dialog box material, stored in tb_dialog_box_info through xUtils. The stored
 * fields are its id, its url, the owner userId, the placement and size of its text area, the word
 * color, and flags for encryption and local path. Fields marked @Transient (download state,
 * isHave, unlock flag and platform, recommend flag) live only in memory. They come back at their
 * defaults after the object is loaded from the database. Getters and setters are plain field
 * access with no checks.
 */
package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

/**
 * 对话框
 */
@Table(name = "tb_dialog_box_info")
public class DialogBoxInfo extends EntityBase {
	@Column(column = "user_id")
	private int  userId = -1;
	
	public int  getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Column(column = "is_encrypt")
	private boolean isEncrypt;
	
	public boolean isEncrypt() {
		return isEncrypt;
	}

	public void setEncrypt(boolean isEncrypt) {
		this.isEncrypt = isEncrypt;
	}

	@Column(column = "is_local_path")
	private boolean isLocalPath;
	
	public boolean isLocalPath() {
		return isLocalPath;
	}

	public void setLocalPath(boolean isLocalPath) {
		this.isLocalPath = isLocalPath;
	}

	//下载状态
	@Transient
	private int downloadState=0;
	
	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}
	
	@Column(column = "dialog_box_url")
	private String dialogBoxUrl;
	
	public String getDialogBoxUrl() {
		return dialogBoxUrl;
	}

	public void setDialogBoxUrl(String dialogBoxUrl) {
		this.dialogBoxUrl = dialogBoxUrl;
	}

	@Transient
	private String isHave;
	

	
	public String getIsHave() {
		return isHave;
	}

	public void setIsHave(String isHave) {
		this.isHave = isHave;
	}

	@Column(column = "dialog_box_id")
	private String dialogBoxId;
	
	
	
	public String getDialogBoxId() {
		return dialogBoxId;
	}



	public void setDialogBoxId(String dialogBoxId) {
		this.dialogBoxId = dialogBoxId;
	}
	
	@Transient
	private String unlockFlag;
	@Transient
	private String unlockPlatform;
	@Transient
	private int recommendFlag;
	

	/**
	 * 锁的类型
	 */
	public String getUnlockFlag() {
		return unlockFlag;
	}



	public void setUnlockFlag(String unlockFlag) {
		this.unlockFlag = unlockFlag;
	}



	/**
	 * 解锁平台
	 */
	public String getUnlockPlatform() {
		return unlockPlatform;
	}



	public void setUnlockPlatform(String unlockPlatform) {
		this.unlockPlatform = unlockPlatform;
	}



	public int getRecommendFlag() {
		return recommendFlag;
	}



	public void setRecommendFlag(int recommendFlag) {
		this.recommendFlag = recommendFlag;
	}



	@Column(column = "left_padding_distance")
	private int leftPaddingDistance;
	@Column(column = "top_padding_distance")
	private int topPaddingDistance;
	@Column(column = "area_width")
	private int areaWidth;
	@Column(column = "area_height")
	private int areaHeight;
	
	@Column(column = "wordcolor")
	private String wordColor;
	
	/**
	 * 相对于左边内边距的距离
	 */
	public int getLeftPaddingDistance() {
		return leftPaddingDistance;
	}
	
	public void setLeftPaddingDistance(int leftPaddingDistance) {
		this.leftPaddingDistance = leftPaddingDistance;
	}
	/**
	 * 相对于上边内边距的距离
	 */
	public int getTopPaddingDistance() {
		return topPaddingDistance;
	}
	public void setTopPaddingDistance(int topPaddingDistance) {
		this.topPaddingDistance = topPaddingDistance;
	}
	/**
	 * 区域宽度
	 */
	public int getAreaWidth() {
		return areaWidth;
	}
	public void setAreaWidth(int areaWidth) {
		this.areaWidth = areaWidth;
	}
	/**
	 * 区域高度
	 */
	public int getAreaHeight() {
		return areaHeight;
	}
	public void setAreaHeight(int areaHeight) {
		this.areaHeight = areaHeight;
	}
	
	
	
	/**
	 * 字体颜色
	 */
	public String getWordColor() {
		return wordColor;
	}

	public void setWordColor(String wordColor) {
		this.wordColor = wordColor;
	}
	
	public DialogBoxInfo() {
		
	}



	@Override
	public String toString() {
		// Prints every field, stored and transient, except userId.
		return "DialogBoxInfo [dialogBoxUrl=" + dialogBoxUrl + ", isHave=" + isHave + ", dialogBoxId=" + dialogBoxId
				+ ", unlockFlag=" + unlockFlag + ", unlockPlatform=" + unlockPlatform + ", recommendFlag="
				+ recommendFlag + ", leftPaddingDistance=" + leftPaddingDistance + ", topPaddingDistance="
				+ topPaddingDistance + ", areaWidth=" + areaWidth + ", areaHeight=" + areaHeight + ", downloadState="
				+ downloadState + ", isLocalPath=" + isLocalPath + ", isEncrypt=" + isEncrypt + ", wordColor="
				+ wordColor + "]";
	}

}
