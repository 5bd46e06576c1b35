/*
 * Groups images under one bucket name and parent path; count starts at zero.
 */
package com.brirefen.mengkatt.bean.album;

import java.util.List;

public class ImageBucket {
	public int count = 0;  
    public String bucketName;  
	public List<ImageItem> imageList; 
    public String imageParentPath;
}
