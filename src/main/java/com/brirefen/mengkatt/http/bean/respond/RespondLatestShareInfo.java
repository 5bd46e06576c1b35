/*
 * Response wrapping the latest share information.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.LatestShareInfo;

/**
 * 获取最新分享信息接口返回数据实体类
 */
public class RespondLatestShareInfo {

	/**
	 * Named contentInfo like the notice and topic responses, while its accessors use the name
	 * latestShareInfo.
	 */
	private LatestShareInfo contentInfo;

	public LatestShareInfo getLatestShareInfo() {
		return contentInfo;
	}

	public void setLatestShareInfo(LatestShareInfo latestShareInfo) {
		this.contentInfo = latestShareInfo;
	}

	@Override
	public String toString() {
		return "RespondeLatestShareInfo [latestShareInfo=" + contentInfo + "]";
	}
	
	
}
