package com.brirefen.mengkatt.interfaces;

/**
 * Type codes are 1 emoji, 2 divider line, 3 background and 4 group.
 */
public interface IMaterialDownloadListener {
	
	/**
	 * 下载完成后
	 * @param resultCode
	 * @param type  1：表情 2：分隔线  3：背景 4：组合
	 */
	void downloadCommplete(int resultCode, int type);

}
