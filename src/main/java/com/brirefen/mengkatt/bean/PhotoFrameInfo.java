/*
 * Maps a frame record to the tb_photo_frame_info table through xUtils annotations. Fields marked
 * @Column are stored under the given column names, while @Transient fields live only on the
 * in-memory object. The stored part is the frame image URL and id, a placement area given as left
 * and top offsets plus width and height, local-path and encrypt flags, and the owning user id.
 * Transient values such as downloadState and the unlock fields are not kept in the table, so they
 * must be set again after a row is loaded.
 */
package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

@Table(name="tb_photo_frame_info")
public class PhotoFrameInfo extends EntityBase{
	/**
	 * isHave has no annotation, so whether it becomes a column is left to the ORM's default
	 * handling of plain fields.
	 */
	private String isHave;
	@Transient
	private String unlockFlag;
	@Transient
	private String unlockPlatform;
	@Column(column="photo_frame_url")
	private String photoFrameUrl;
	@Transient
	private String photoFrameEffectDiagramUrl;
	@Transient
	private int recommendFlag;
	@Column(column="photo_frame_id")
	private String photoFrameId;
	/**
	 * These four ints form the placement area; they are stored as given, with no range or sign
	 * check in this class.
	 */
	@Column(column="left_padding_distance")
	private int leftPaddingDistance;
	@Column(column="top_padding_distance")
	private int topPaddingDistance;
	@Column(column="area_width")
	private int areaWidth;
	@Column(column="area_height")
	private int areaHeight;
	@Column(column="is_local_path")
	private boolean isLocalPath;
	/**
	 * downloadState starts at 0 on every new or loaded object, because it is never stored.
	 */
	@Transient
	private int downloadState = 0;
	@Column(column="is_encrypt")
	private boolean isEncrypt;
	/**
	 * userId defaults to -1, so an object never passed to setUserId is saved with -1 in user_id.
	 */
	@Column(column="user_id")
	private int userId = -1;
	
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public boolean isEncrypt() {
		return isEncrypt;
	}
	public void setEncrypt(boolean isEncrypt) {
		this.isEncrypt = isEncrypt;
	}
	public boolean isLocalPath() {
		return isLocalPath;
	}
	public void setLocalPath(boolean isLocalPath) {
		this.isLocalPath = isLocalPath;
	}
	public int getDownloadState() {
		return downloadState;
	}
	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}
	public String getPhotoFrameUrl() {
		return photoFrameUrl;
	}
	public void setPhotoFrameUrl(String photoFrameUrl) {
		this.photoFrameUrl = photoFrameUrl;
	}
	public String getPhotoFrameEffectDiagramUrl() {
		return photoFrameEffectDiagramUrl;
	}
	public void setPhotoFrameEffectDiagramUrl(String photoFrameEffectDiagramUrl) {
		this.photoFrameEffectDiagramUrl = photoFrameEffectDiagramUrl;
	}
	public String getPhotoFrameId() {
		return photoFrameId;
	}
	public void setPhotoFrameId(String photoFrameId) {
		this.photoFrameId = photoFrameId;
	}
	public String getIsHave() {
		return isHave;
	}
	public void setIsHave(String isHave) {
		this.isHave = isHave;
	}
	public int getRecommendFlag() {
		return recommendFlag;
	}
	public void setRecommendFlag(int recommendFlag) {
		this.recommendFlag = recommendFlag;
	}
	public int getLeftPaddingDistance() {
		return leftPaddingDistance;
	}
	public void setLeftPaddingDistance(int leftPaddingDistance) {
		this.leftPaddingDistance = leftPaddingDistance;
	}
	public int getTopPaddingDistance() {
		return topPaddingDistance;
	}
	public void setTopPaddingDistance(int topPaddingDistance) {
		this.topPaddingDistance = topPaddingDistance;
	}
	public int getAreaWidth() {
		return areaWidth;
	}
	public void setAreaWidth(int areaWidth) {
		this.areaWidth = areaWidth;
	}
	public int getAreaHeight() {
		return areaHeight;
	}
	public void setAreaHeight(int areaHeight) {
		this.areaHeight = areaHeight;
	}
	public String getUnlockFlag() {
		return unlockFlag;
	}
	public void setUnlockFlag(String unlockFlag) {
		this.unlockFlag = unlockFlag;
	}
	public String getUnlockPlatform() {
		return unlockPlatform;
	}
	public void setUnlockPlatform(String unlockPlatform) {
		this.unlockPlatform = unlockPlatform;
	}
	/**
	 * toString leaves out userId, so logged output does not show which user a frame belongs to.
	 */
	@Override
	public String toString() {
		return "PhotoFrameInfo [photoFrameUrl=" + photoFrameUrl + ", photoFrameEffectDiagramUrl=" + photoFrameEffectDiagramUrl
		        + ", photoFrameId=" + photoFrameId + ", isHave=" + isHave + ", unlockFlag=" + unlockFlag + ", unlockPlatform=" + unlockPlatform
		        + ", recommendFlag=" + recommendFlag + ", leftPaddingDistance=" + leftPaddingDistance + ", topPaddingDistance=" + topPaddingDistance
		        + ", areaWidth=" + areaWidth + ", areaHeight=" + areaHeight + ", downloadState=" + downloadState + ", isLocalPath=" + isLocalPath + ", isEncrypt="
		        + isEncrypt + "]";
	}
}
