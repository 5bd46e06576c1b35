/*
 * Plain data holder for a chartlet group download: the group id string, an integer total and an
 * integer progress, with getters, setters and toString.
 */
package com.brirefen.mengkatt.download;

public class ChartletDownloadInfo {
	/**
	 * 下载的贴图组Id
	 */
	private String chartletGroupId;

	private int allNum;

	private int donwnloadProgress;

	public String getChartletGroupId() {
		return chartletGroupId;
	}

	public void setChartletGroupId(String chartletGroupId) {
		this.chartletGroupId = chartletGroupId;
	}

	public int getAllNum() {
		return allNum;
	}

	public void setAllNum(int allNum) {
		this.allNum = allNum;
	}

	public int getDonwnloadProgress() {
		return donwnloadProgress;
	}

	public void setDonwnloadProgress(int donwnloadProgress) {
		this.donwnloadProgress = donwnloadProgress;
	}

	@Override
	public String toString() {
		// Prints all three fields in declaration order, e.g. ChartletDownloadInfo
		// [chartletGroupId=g1, allNum=10, donwnloadProgress=4].
		return "ChartletDownloadInfo [chartletGroupId=" + chartletGroupId + ", allNum=" + allNum + ", donwnloadProgress=" + donwnloadProgress + "]";
	}

}
