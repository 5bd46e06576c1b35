/*
 * Callback that receives a downloaded Bitmap together with the DataTagInfo it belongs to.
 */
package com.brirefen.mengkatt.interfaces;

import android.graphics.Bitmap;

import com.brirefen.mengkatt.bean.DataTagInfo;

public interface IBitMapeDownloadListener {

	/**
	 * bitmap下载完成回调
	 * @param bitmap
	 * @param dataTagInfo
	 */
	void OnBitMapeDownload(Bitmap bitmap, DataTagInfo dataTagInfo);

}
