package com.brirefen.mengkatt.bean;

import android.view.ViewGroup;

/**
 * The state of one material download (photo frame, jigsaw, dialog box): what to fetch (url,
 * imageType, flagId) and, when it reports back, where it was saved and which row it belongs to.
 */
public class SingleMaterialDownloadInfo {

	private int state;
	private String savePath;
	private boolean encrypt;
	private int position;
	private EntityBase imageBaseInfo;
	private ViewGroup parent;
	private String url;
	private int imageType;
	private int flagId;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public boolean isEncrypt() {
		return encrypt;
	}

	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public EntityBase getImageBaseInfo() {
		return imageBaseInfo;
	}

	public void setImageBaseInfo(EntityBase imageBaseInfo) {
		this.imageBaseInfo = imageBaseInfo;
	}

	public ViewGroup getParent() {
		return parent;
	}

	public void setParent(ViewGroup parent) {
		this.parent = parent;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getImageType() {
		return imageType;
	}

	public void setImageType(int imageType) {
		this.imageType = imageType;
	}

	public int getFlagId() {
		return flagId;
	}

	public void setFlagId(int flagId) {
		this.flagId = flagId;
	}
}
