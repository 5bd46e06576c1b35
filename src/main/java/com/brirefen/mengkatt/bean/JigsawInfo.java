/*
 * Maps one jigsaw material to tb_jigsaw_info through xUtils. Its id, url, template number, owner
 * userId and its encryption and local-path flags are stored. Download state, isHave, unlock flag
 * and platform, recommend flag and the effect diagram url are @Transient, so they are filled at
 * runtime and lost on reload. The fields and accessors follow DialogBoxInfo closely, without its
 * placement and color columns.
 */
package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

/**
 * 拼图
 */
@Table(name = "tb_jigsaw_info")
public class JigsawInfo extends EntityBase{

	@Column(column = "is_encrypt")
	private boolean isEncrypt;
	@Column(column = "user_id")
	private int  userId = -1;
	
	public int  getUserId() {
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

	@Column(column = "is_local_path")
	private boolean isLocalPath;
	
	public boolean isLocalPath() {
		return isLocalPath;
	}

	public void setLocalPath(boolean isLocalPath) {
		this.isLocalPath = isLocalPath;
	}
	
	@Transient
	private int downloadState = 0;
	
	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	@Column(column = "jigsaw_url")
	private String jigsawUrl;
	@Column(column = "jigsaw_id")
	private String jigsawId;
	
	public String getJigsawUrl() {
		return jigsawUrl;
	}

	public void setJigsawUrl(String jigsawUrl) {
		this.jigsawUrl = jigsawUrl;
	}

	public String getJigsawId() {
		return jigsawId;
	}

	public void setJigsawId(String jigsawId) {
		this.jigsawId = jigsawId;
	}
	
	@Transient
	private String isHave;
	public String getIsHave() {
		return isHave;
	}

	public void setIsHave(String isHave) {
		this.isHave = isHave;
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
	
	@Column(column = "jigsaw_mould_num")
	private String jigsawMouldNum;
	@Transient
	private String jigsawEffectDiagramUrl;
	
	public String getJigsawMouldNum() {
		return jigsawMouldNum;
	}

	public void setJigsawMouldNum(String jigsawMouldNum) {
		this.jigsawMouldNum = jigsawMouldNum;
	}

	public String getJigsawEffectDiagramUrl() {
		return jigsawEffectDiagramUrl;
	}

	public void setJigsawEffectDiagramUrl(String jigsawEffectDiagramUrl) {
		this.jigsawEffectDiagramUrl = jigsawEffectDiagramUrl;
	}

	public JigsawInfo() {
		
	}

	@Override
	public String toString() {
		// Prints every field except userId.
		return "JigsawInfo [jigsawUrl=" + jigsawUrl + ", jigsawId=" + jigsawId + ", isHave=" + isHave + ", unlockFlag="
				+ unlockFlag + ", unlockPlatform=" + unlockPlatform + ", recommendFlag=" + recommendFlag
				+ ", jigsawMouldNum=" + jigsawMouldNum + ", jigsawEffectDiagramUrl=" + jigsawEffectDiagramUrl
				+ ", downloadState=" + downloadState + ", isLocalPath=" + isLocalPath + ", isEncrypt=" + isEncrypt + "]";
	}

}
