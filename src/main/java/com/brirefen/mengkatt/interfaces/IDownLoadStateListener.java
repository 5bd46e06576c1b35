package com.brirefen.mengkatt.interfaces;

/**
 * State codes are 0 waiting, 1 downloading and 2 done. DownloadImageListener sends state 1 with a
 * null path and false, and fills both in only with state 2.
 */
public interface IDownLoadStateListener {
	/**
	 * @param currentState  0：等待下载 1：下载中  2：下载完成
	 * @param path
	 * @param EncryptEd
	 */
	void onCurrentState(int currentState, String path, boolean EncryptEd);
}
