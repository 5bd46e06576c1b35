/*
 * Response wrapping the jigsaw list.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.JigsawInfo;

import java.util.ArrayList;

/**
 * @Description 获取拼图列表接口返回数据实体类
 */
public class RespondJigsawList {

	/**
	 * Starts null, and the getter returns the same list, so a caller's edits change this object's
	 * contents.
	 */
	private ArrayList<JigsawInfo> jigsawList = null;

	public ArrayList<JigsawInfo> getJigsawList() {
		return jigsawList;
	}

	public void setJigsawList(ArrayList<JigsawInfo> jigsawList) {
		this.jigsawList = jigsawList;
	}

	@Override
	public String toString() {
		return "RespondeJigsawList [jigsawList=" + jigsawList + "]";
	} 
	
	
}
