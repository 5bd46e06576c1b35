/*
 * In-memory grouping of chartlets: a group name and id, and the path of the latest picture with a
 * flag for whether that path is local. It also holds the group's ChartletGroupInfo and its list of
 * ChartletDetailInfo entries. It has no database annotations, and its fields have package access,
 * so code in the same package can bypass the setters.
 */
package com.brirefen.mengkatt.bean;

import java.util.List;

/**
 * 表情包
 */
public class ManageChartletInfo {
	
	String groupName;//分组名称
	String chartletGroupId;
	String latestPicturePath;
	boolean isLocalPath;

	List<ChartletDetailInfo> chartletDetailInfoList;
	
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	public String getChartletGroupId() {
		return chartletGroupId;
	}

	public void setChartletGroupId(String chartletGroupId) {
		this.chartletGroupId = chartletGroupId;
	}

	public String getLatestPicturePath() {
		return latestPicturePath;
	}

	public void setLatestPicturePath(String latestPicturePath) {
		this.latestPicturePath = latestPicturePath;
	}

	public boolean isLocalPath() {
		return isLocalPath;
	}

	public void setIsLocalPath(boolean isLocalPath) {
		this.isLocalPath = isLocalPath;
	}

	public List<ChartletDetailInfo> getChartletDetailInfoList() {
		return chartletDetailInfoList;
	}

	public void setChartletDetailInfoList(
			List<ChartletDetailInfo> chartletDetailInfoList) {
		// Stores the caller's list reference as is, so later changes to that list show here as
		// well.
		this.chartletDetailInfoList = chartletDetailInfoList;
	}

	
	ChartletGroupInfo  chartletGroupInfo;
	public ChartletGroupInfo getChartletGroupInfo() {
		return chartletGroupInfo;
	}

	public void setChartletGroupInfo(ChartletGroupInfo chartletGroupInfo) {
		this.chartletGroupInfo = chartletGroupInfo;
	}

	
	
}
