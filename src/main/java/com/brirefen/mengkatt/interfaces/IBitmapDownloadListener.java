package com.brirefen.mengkatt.interfaces;

import android.graphics.Bitmap;

import com.brirefen.mengkatt.bean.DataTagInfo;

/**
 * Success and failure are separate callbacks; on failure, flag 0 means no remote image was found
 * or the file name was null.
 */
public interface IBitmapDownloadListener {

	/**
	 * 下载图片成功的回调
	 * @param bitmap
	 * @param dataTagInfo
	 */
	void onBitmapDownloadSucess(Bitmap bitmap, DataTagInfo dataTagInfo);
	
	/**
	 * 下载图片失败的回调
	 * @param dataTagInfo
	 * @param flag 0:下载失败，未找到外网图片或文件名为null
	 */
	void onBitmapDownloadFail(DataTagInfo dataTagInfo, int flag);
	
}
