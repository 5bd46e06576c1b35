/*
 * Helps pick camera sizes and focus areas for the android.hardware.Camera API through one shared
 * instance made on first use. chooseOptimalSize matches the target aspect ratio within 0.1 and
 * then the nearest height. choosePreviewSize and choosePictureSize sort the caller's list in place
 * with the width comparators held in fields, then take a size near 4:3 as judged by
 * isAspectRatioMatch. calculateTapArea turns a touch point in view pixels into one 100x100
 * Camera.Area in the camera's -1000..1000 space.
 */
package com.brirefen.mengkatt.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.Size;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**相机辅助工具类
 * */
public class CameraHelper {

	private static CameraHelper instance = null;
	
	private CameraHelper(){
		
	}
	
	public static CameraHelper getInstance(){
		
		if(instance == null){
			instance = new CameraHelper();
		}

		return instance;
	}
	

	//按目标宽高选择最合适的尺寸
	public Size chooseOptimalSize(List<Size> choices, int width, int height) {
		
		// Example: target 1280x720 (ratio 1.778) with choices 640x480 and 1920x1080. 640x480 is
		// closer in height (240 against 360), but its ratio 1.333 is off by more than 0.1, so
		// 1920x1080 wins.
		double ASPECT_RATIO_TOLERANCE = 0.1;
		//目标宽高比
		double targetRatio = (double) width / height;
		if (choices == null)
		    return null;
		
		Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		//寻找比例相近且高度最接近的尺寸
		for (Size size : choices) {
			
		    double ratio = (double) size.width / size.height;

		    if (Math.abs(ratio - targetRatio) > ASPECT_RATIO_TOLERANCE){
		    	
		    	continue;
		    	
		    }
		    	

		    if (Math.abs(size.height - height) < minDiff) {
		    	
		        optimalSize = size;
		        
		        minDiff = Math.abs(size.height - height);
		    }
		}
		
		// Reached when no size came within 0.1 of the target ratio, and also for an empty list.
		// The second pass then ranks every size by height distance alone, so a null or empty list
		// is the only way to get null.
		if (optimalSize == null) {
		    
			minDiff = Double.MAX_VALUE;
			
		    for (Size size : choices) {
		    	
		        if (Math.abs(size.height - height) < minDiff) {
		            
		        	optimalSize = size;
		            
		        	minDiff = Math.abs(size.height - height);
		        }
		        
		    }
		}
		
		return optimalSize;
		
	}

	//根据触摸点计算出对焦范围,将触摸点对焦范围映射为-1000到1000
	public ArrayList<Area> calculateTapArea(float x, float y, int width, int height){
		
		/**1.触摸对焦时，获取触摸点*/
		float[] touchPoint = new float[2];
		touchPoint[0] = x;
		touchPoint[1] = y;
		
		/**2. 用矩阵映射触摸坐标*/
		// The width x height preview shows the camera turned a quarter clockwise (portrait), so the
		// point is scaled to -1000..1000 and turned back a quarter.
        Matrix matrix = new Matrix();
        matrix.setScale(2000f / width, 2000f / height);
        matrix.postTranslate(-1000f, -1000f);
        matrix.postRotate(-90f);
        matrix.mapPoints(touchPoint);
		
		// Example: on a 1080x1920 view, a tap at (540, 480) scales to (1000, 500), shifts to (0,
		// -500) and rotates to (-500, 0). The area is then -550..-450 across and -50..50 down.
		int centerX = (int) touchPoint[0];
		int centerY = (int) touchPoint[1];
		
		int areaSize = 50;
		int left = centerX - areaSize;
		int right = centerX + areaSize;
		int top = centerY - areaSize;
		int bottom = centerY + areaSize;
		
		Rect touchRect = new Rect();
		touchRect.left = (int) left;
		touchRect.right = (int) right;
		touchRect.top = (int) top;
		touchRect.bottom = (int) bottom;
		
		
        // 使用于getFocusAreas和getMeteringAreas返回值
		
		if(touchRect.left < -1000) {
			// An out-of-range side slides the 100-unit square back inside instead of shrinking it:
			// centerX -980 gives left -1030, which becomes -1000..-900.
			touchRect.left = -1000;
			touchRect.right = touchRect.left + 100;
		}else if (touchRect.right > 1000) {
			touchRect.right = 1000; 
			touchRect.left = touchRect.right - 100;
		}
		    
		if(touchRect.top < -1000) {
			touchRect.top = -1000;
			touchRect.bottom = touchRect.top + 100;
		}else if (touchRect.bottom > 1000) {
			touchRect.bottom = 1000;
			touchRect.top = touchRect.bottom - 100;
		}
        
        ArrayList<Area> arrayList = new ArrayList<Camera.Area>();
        arrayList.add(new Area(touchRect, 1000));
        
        return arrayList;
	}

	//选取相机预览分辨率
	public Size choosePreviewSize(List<Size> sizes, int width){
		
		/**排序*/
		Collections.sort(sizes, descComparator);
		
		// The list is sorted widest first, so the first pass returns the widest size within 0.2 of
		// 1.33 whose width reaches the target.
		Size choosenSize = null;
		
		boolean isChoosenWxH = false;
		
		/**优先查询WxH*/
		for(int index = 0; index < sizes.size(); index++){
			
			choosenSize = sizes.get(index);
			
			if(choosenSize.width >= width){
				
				if(isAspectRatioMatch(choosenSize, 1.33f)){
					
					isChoosenWxH = true;
					
					LogUtils.i("第一次最终设置预览尺寸:" + "w = " + choosenSize.width + "h = " + choosenSize.height);
					
					break;
					
				}
				
			}

		}
		

		// The second pass drops the width test and returns the widest size near 4:3. With no such
		// size the loop ends on the last, narrowest entry, and an empty list gives null.
		if(isChoosenWxH == false){
			
			/**再次查询*/
			for(int index = 0; index < sizes.size(); index++){
				
				choosenSize = sizes.get(index);
				
				if(isAspectRatioMatch(choosenSize, 1.33f)){
					
					LogUtils.i("第二次查询最终设置预览尺寸:" + "w = " + choosenSize.width + "h = " + choosenSize.height);
					
					break;
					
				}
				
			}
			
		}
		
		return choosenSize;
	}

	//选取相机拍照分辨率
	public Size choosePictureSize(List<Size> sizes, int width){

		/**排序*/
		Collections.sort(sizes, ascComparator);
		
		// The list is sorted narrowest first, so this returns the narrowest near-4:3 size strictly
		// wider than the target. With no match it ends on the widest size, and an empty list gives
		// null.
		Size choosenSize = null;
		
		/**查询WxH*/
		for(int index = 0; index < sizes.size(); index++){
			
			choosenSize = sizes.get(index);
			
			if(choosenSize.width > width){
				
				if(isAspectRatioMatch(choosenSize, 1.33f)){
					
					LogUtils.i("最终设置图片尺寸:" + "w = " + choosenSize.width + "h = " + choosenSize.height);
					
					break;
					
				}
				
			}
			
		}

		return choosenSize;

	}

	//判断尺寸的宽高比是否接近目标比例
	public boolean isAspectRatioMatch(Size size, float ratio){
		
		// Example with the 1.33 used above: 1280x960 (1.333) and 720x480 (1.5, off by 0.17) match,
		// but 1280x720 (1.778) does not.
		float supportRatio = (float)size.width / size.height;
		
		float diffRatioValue = Math.abs(supportRatio - ratio);

		if(diffRatioValue <= 0.2){
			
			return true;
		}
		
		return false;
	}
	
	
	/**按宽从大到小排序*/
	private SizeDescComparator descComparator = new SizeDescComparator(this);
	/**按宽从小到大排序*/
	private SizeAscComparator ascComparator = new SizeAscComparator(this);
	/**按宽从小到大排序*/
	private SizeAscWidthComparator ascWidthComparator = new SizeAscWidthComparator(this);
	

}
