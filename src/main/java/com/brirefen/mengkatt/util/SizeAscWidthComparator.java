/*
 * Orders camera sizes by width, narrowest first. Heights are ignored, so 640x480 and 640x360
 * compare equal and keep their input order under a stable sort.
 */
package com.brirefen.mengkatt.util;

import android.hardware.Camera.Size;

import java.util.Comparator;

public class SizeAscWidthComparator implements Comparator<Object>{

	final CameraHelper cameraHelper;
	
	public SizeAscWidthComparator(CameraHelper cameraHelper) {
		
		this.cameraHelper = cameraHelper;
		
	}

	@Override
	public int compare(Object lhs, Object rhs) {

		return this.compareWidth((Size) lhs, (Size) rhs);

	}

	//按宽从小到大排序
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
