/*
 * Holds a list of PhotoFrameInfo declared as List; the getter returns the stored reference, null
 * until setPhotoFrameList runs, and toString prints it.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.PhotoFrameInfo;

import java.util.List;

public class RespondePhotoFrameList {

	private List<PhotoFrameInfo> photoFrameList;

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
