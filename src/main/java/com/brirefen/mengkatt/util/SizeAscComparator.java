/*
 * Orders camera sizes by width, narrowest first, for CameraHelper.choosePictureSize. Heights are
 * ignored and equal widths give 0, so Collections.sort, being stable, keeps their input order.
 */
package com.brirefen.mengkatt.util;

import android.hardware.Camera.Size;

import java.util.Comparator;

/**按宽度从小到大排序*/
public class SizeAscComparator implements Comparator<Object> {

	final CameraHelper cameraHelper;
	
	public SizeAscComparator(CameraHelper cameraHelper) {
		
		this.cameraHelper = cameraHelper;
		
	}

	@Override
	public int compare(Object lhs, Object rhs) {

		return compareWidth((Size) lhs, (Size) rhs);

	}

	//按宽度从小到大排序
	public int compareWidth(Size leftSize, Size rightSize){

		if(leftSize.width == rightSize.width){

			return 0;

		}else{

			if(leftSize.width > rightSize.width){

				return 1;

			}else{

				return -1;

			}

		}

	}

}
