/*
 * Feedback upload parameters: the content, user id, phone model, package number, Android version
 * and software version, each read and written through plain accessors.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * @Description 提交用户反馈接口--上传建议反馈参数封装
 */
public class RequestAddSuggestionFeedback {

	/**
	 * Starts as an empty string, so the getter returns "" rather than null when no content was
	 * set.
	 */
	private String suggestionFeedbackContent  = "";   //用户反馈内容
    /**
     * Starts at -1, not 0, and keeps that value until setUserId is called.
     */
    private int userId = -1;  
    private String phoneModel;      //手机型号
    /**
     * An int here, while the install and action request classes hold packageNo as a String.
     */
    private int packageNo;          //相应的安装包编号
    private String androidVersion;  //android版本号
    private String softwareVersion; //软件版本号

    
	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public String getSuggestionFeedbackContent() {
		return suggestionFeedbackContent;
	}

	public void setSuggestionFeedbackContent(String suggestionFeedbackContent) {
		this.suggestionFeedbackContent = suggestionFeedbackContent;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getPackageNo() {
		return packageNo;
	}

	public void setPackageNo(int packageNo) {
		this.packageNo = packageNo;
	}

	public String getAndroidVersion() {
		return androidVersion;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

	@Override
	public String toString() {
		// Prints only the content, user id and phone model; the package number and both versions
		// are left out.
		return "RequestAddSuggestionFeedback [suggestionFeedbackContent="
				+ suggestionFeedbackContent + ", userId=" + userId
				+ ", phoneModel=" + phoneModel + "]";
	}
   
}
