/*
 * Describes one image by id, thumbnail path and full path; it is unselected by default and
 * Serializable with a fixed serialVersionUID.
 */
package com.brirefen.mengkatt.bean.album;

import java.io.Serializable;

public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String imageId;  
    public String thumbnailPath;  
    public String imagePath;  
    public boolean isSelected = false;
}
