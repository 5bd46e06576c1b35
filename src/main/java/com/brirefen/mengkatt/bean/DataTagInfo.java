package com.brirefen.mengkatt.bean;

/**
 * Tag set on an item view: where the item sits in its list (group and child position) and the
 * image it shows (an asset path when localPath, else a file path or URL).
 */
public class DataTagInfo {

	private int groupPosition;
	private int childPosition;
	private String imageUrl;
	private boolean localPath;

	public DataTagInfo(int groupPosition, int childPosition, String imageUrl, boolean localPath) {
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.imageUrl = imageUrl;
		this.localPath = localPath;
	}

	public int getGroupPosition() {
		return groupPosition;
	}

	public int getChildPosition() {
		return childPosition;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isLocalPath() {
		return localPath;
	}
}
