package com.brirefen.mengkatt.interfaces;

/**
 * An abstract class rather than an interface, so that onFinish can default to doing nothing.
 */
public abstract class IDownloadState {
	
	/**
	 * 进度
	 * @param progress
	 */
	public abstract void onProgress(int progress);
	
	/**
	 * 文件保存路径
	 * @param savePath
	 */
	public abstract void onSavePath(String savePath);
	
	/**
	 * 下载结束
	 */
	public void onFinish(){};
	
}
