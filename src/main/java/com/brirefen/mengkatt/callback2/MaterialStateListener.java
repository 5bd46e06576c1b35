package com.brirefen.mengkatt.callback2;

import com.brirefen.mengkatt.bean.EntityBase;

/**
 * MaterialDownloadClickListener sends state 1 with a null path first, then state 2 with the saved
 * path, or state 0 with a null path if the download or save fails.
 */
public interface MaterialStateListener {
	/**
	 * @param state
	 *            0：未下载（下载失败）；1：正在下载；2：已下载
	 * @param copiedPath
	 *            拷贝后的图片保存路径
	 */
	void onMaterialState(int state, String copiedPath,boolean isEncrypted, int position, EntityBase entity);
}
