package com.brirefen.mengkatt.interfaces;

import com.brirefen.mengkatt.bean.CopyInfo;

/**
 * Result of writing an image to the SD card; a failure passes back only the intended path.
 */
public interface ICopyPictureToSdListener {

	/**
	 * 图片复制SD卡，成功的回调
	 * @param copyInfo 文件保存路径及是否加密
	 */
	void copySuccess(CopyInfo copyInfo);

	/**
	 * 图片复制SD卡，失败的回调
	 * @param savePath
	 */
	void copyFail(String savePath);
}
