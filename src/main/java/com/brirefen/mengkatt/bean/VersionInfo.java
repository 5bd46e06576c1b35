/*
 * Holds version data read through accessors: an int isConstraint, a download path, a product
 * version string, an int softwareVersion and a versionInfo text.
 */
package com.brirefen.mengkatt.bean;

public class VersionInfo {
	/**
	 * isConstraint is an int rather than a boolean, so callers compare it against values, and it
	 * reads 0 until set.
	 */
	private int isConstraint;

	private String fileDownloadPath;//更新版本时的下载地址
	private String productVersion;
	public int getIsConstraint() {
		return isConstraint;
	}
	public void setIsConstraint(int isConstraint) {
		this.isConstraint = isConstraint;
	}
	public String getFileDownloadPath() {
		return fileDownloadPath;
	}
	public void setFileDownloadPath(String fileDownloadPath) {
		this.fileDownloadPath = fileDownloadPath;
	}
	public String getProductVersion() {
		return productVersion;
	}
	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}
	public int getSoftwareVersion() {
		return softwareVersion;
	}
	public void setSoftwareVersion(int softwareVersion) {
		this.softwareVersion = softwareVersion;
	}
	public String getVersionInfo() {
		return versionInfo;
	}
	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}
	
	/**
	 * softwareVersion and versionInfo are declared after the accessors that use them;
	 * softwareVersion is numeric while productVersion is a String.
	 */
	private int softwareVersion;
	private String versionInfo;
	@Override
	public String toString() {
		return "VersionInfo [isConstraint=" + isConstraint + ", fileDownloadPath=" + fileDownloadPath + ", productVersion=" + productVersion + ", softwareVersion="
		        + softwareVersion + ", versionInfo=" + versionInfo + "]";
	}	
	
}
