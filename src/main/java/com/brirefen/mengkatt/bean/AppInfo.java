/*
 * Holds one app entry for the xUtils database layer, mapped to table tb_app_info. Only appId and
 * appPackageName are columns; every other field is marked @Transient, so it lives only in memory
 * and is never written to or read from the table. The class is plain state with a getter and
 * setter per field and a toString that prints all fields.
 */
package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.ArrayList;

@Table(name = "tb_app_info")
public class AppInfo extends EntityBase {
	@Column(column = "app_id")
	private int appId;
	@Column(column = "app_package_name")
	private String appPackageName;
	@Transient
	private String appIcon;// APP图标
	@Transient
	private String appName;// APP名称
	@Transient
	private String appDesc;// APP描述
	@Transient
	private String appDownUrl;// APP下载地址
	@Transient
	private int appDownloadNum;// APP下载次数
	@Transient
	private String appSize;// APP大小
	@Transient
	private String appVersion;// APP版本
	@Transient
	private String appScreenshot;// APP截图
   /**
    * The three report flags start at 0 and, being transient, are back at 0 on every instance read
    * from the table; per their comments, 1 marks a report as sent.
    */
   @Transient
	private int isInstallSendSuccess =0;// APP是否安装上报成功 0：未上报状态 1：已上报状态
   @Transient
	private int isActiviteSendSuccess =0;// APP是否激活上报成功  0：未上报状态 1：已上报状态
   @Transient
	private int isDownLoadSendSuccess =0;// APP是否下载上报成功  0：未上报状态 1：已上报状态
   /**
    * Holds AppScoreInfo entries, each with a score type, a score amount string and its own
    * condition list.
    */
   @Transient
   	private ArrayList<AppScoreInfo> appScoreList;  // APP积分信息列表
   @Transient
   	private String appScoreDescription ;  // APP下载安装积分描述
   @Transient
   private String appSmallDesc; // APP简短描述
   @Transient
   private String appWarning ;
   @Transient
   	private String appDetailWarning ;


	public String getAppPackageName() {
		return appPackageName;
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}



	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}
	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	public String getAppDownUrl() {
		return appDownUrl;
	}

	public void setAppDownUrl(String appDownUrl) {
		this.appDownUrl = appDownUrl;
	}

	/**
	 * getAppDownLoadNum and setAppDownLoadNum read and write the same appDownloadNum field as
	 * getAppDownloadNum and setAppDownloadNum further down, so a value set through either pair is
	 * seen through both.
	 */
	public int getAppDownLoadNum() {
		return appDownloadNum;
	}

	public void setAppDownLoadNum(int appDownLoadNum) {
		this.appDownloadNum = appDownLoadNum;
	}

	public String getAppSize() {
		return appSize;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppScreenshot() {
		return appScreenshot;
	}

	public void setAppScreenshot(String appScreenshot) {
		this.appScreenshot = appScreenshot;
	}



	public int getIsInstallSendSuccess() {
		return isInstallSendSuccess;
	}

	public void setIsInstallSendSuccess(int isInstallSendSuccess) {
		this.isInstallSendSuccess = isInstallSendSuccess;
	}

	public int getIsActiviteSendSuccess() {
		return isActiviteSendSuccess;
	}

	public void setIsActiviteSendSuccess(int isActiviteSendSuccess) {
		this.isActiviteSendSuccess = isActiviteSendSuccess;
	}

	public int getIsDownLoadSendSuccess() {
		return isDownLoadSendSuccess;
	}

	public void setIsDownLoadSendSuccess(int isDownLoadSendSuccess) {
		this.isDownLoadSendSuccess = isDownLoadSendSuccess;
	}

 

	public ArrayList<AppScoreInfo> getAppScoreList() {
		return appScoreList;
	}

	public void setAppScoreList(ArrayList<AppScoreInfo> appScoreList) {
		this.appScoreList = appScoreList;
	}

	public String getAppScoreDescription() {
		return appScoreDescription;
	}

	public void setAppScoreDescription(String appScoreDescription) {
		this.appScoreDescription = appScoreDescription;
	}
 
	

	/**
	 * Second accessor pair for appDownloadNum; for example, setAppDownLoadNum(5) makes this return
	 * 5.
	 */
	public int getAppDownloadNum() {
		return appDownloadNum;
	}

	public void setAppDownloadNum(int appDownloadNum) {
		this.appDownloadNum = appDownloadNum;
	}

 

	public String getAppSmallDesc() {
		return appSmallDesc;
	}

	public void setAppSmallDesc(String appSmallDesc) {
		this.appSmallDesc = appSmallDesc;
	}

	public String getAppWarning() {
		return appWarning;
	}

	public void setAppWarning(String appWarning) {
		this.appWarning = appWarning;
	}

	public String getAppDetailWarning() {
		return appDetailWarning;
	}

	public void setAppDetailWarning(String appDetailWarning) {
		this.appDetailWarning = appDetailWarning;
	}

	/**
	 * Prints every field, transient ones included, with appScoreList rendered through the list's
	 * own toString, which calls AppScoreInfo.toString for each entry.
	 */
	@Override
	public String toString() {
		return "AppInfo [appId=" + appId + ", appPackageName=" + appPackageName + ", appIcon=" + appIcon + ", appName="
				+ appName + ", appDesc=" + appDesc + ", appDownUrl=" + appDownUrl + ", appDownloadNum=" + appDownloadNum
				+ ", appSize=" + appSize + ", appVersion=" + appVersion + ", appScreenshot=" + appScreenshot
				+ ", isInstallSendSuccess=" + isInstallSendSuccess + ", isActiviteSendSuccess=" + isActiviteSendSuccess
				+ ", isDownLoadSendSuccess=" + isDownLoadSendSuccess + ", appScoreList=" + appScoreList
				+ ", appScoreDescription=" + appScoreDescription + ", appSmallDesc=" + appSmallDesc + ", appWarning="
				+ appWarning + ", appDetailWarning=" + appDetailWarning + "]";
	}

	 
}
