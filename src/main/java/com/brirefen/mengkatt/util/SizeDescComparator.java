/*
 * Orders camera sizes by width, widest first, for CameraHelper.choosePreviewSize. Comparing widths
 * 1920 and 1280 returns -1, so 1920 sorts ahead. Heights are ignored, and equal widths give 0.
 */
package com.brirefen.mengkatt.util;

import android.hardware.Camera.Size;

import java.util.Comparator;

/**按宽度从大到小排序*/
public class SizeDescComparator implements Comparator<Object> {

	final CameraHelper cameraHelper;
	
	public SizeDescComparator(CameraHelper cameraHelper) {
		
		this.cameraHelper = cameraHelper;
		
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {

		return compareWidthDesc((Size) lhs, (Size) rhs);

	}

	//按宽从大到小排序
	public int compareWidthDesc(Size leftSize, Size rightSize){
		
		if(leftSize.width == rightSize.width){
			
			return 0;
			
		}else{
			
			if(leftSize.width < rightSize.width){
				
				return 1;
				
			}else{
				
				return -1;
				
			}
			
		}
		
	}

}
