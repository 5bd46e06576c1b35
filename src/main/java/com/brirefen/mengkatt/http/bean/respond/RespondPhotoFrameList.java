/*
 * Response wrapping the photo-frame list, with accessors and a toString.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.PhotoFrameInfo;

import java.util.List;

/**
 * @Description 获取照片相框列表接口返回数据实体类
 */
public class RespondPhotoFrameList {

	/**
	 * Has no initializer, so it is null until set, and the getter returns the same list, not a
	 * copy.
	 */
	private List<PhotoFrameInfo> photoFrameList ;

	public List<PhotoFrameInfo> getPhotoFrameList() {
		return photoFrameList;
	}

	public void setPhotoFrameList(List<PhotoFrameInfo> photoFrameList) {
		this.photoFrameList = photoFrameList;
	}

	@Override
	public String toString() {
		return "RespondePhotoFrameList [photoFrameList=" + photoFrameList + "]";
	}
	
	
}
