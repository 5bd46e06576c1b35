/*
 * Turns one download-state report into a SingleMaterialDownloadInfo for PhotoFrameAdapter2. It
 * adds the grid captured when the cell was bound, so onDownloadUpdate can locate and repaint the
 * visible cell.
 */
package com.brirefen.mengkatt.adapter;

import android.view.ViewGroup;

import com.brirefen.mengkatt.bean.EntityBase;
import com.brirefen.mengkatt.bean.SingleMaterialDownloadInfo;
import com.brirefen.mengkatt.callback2.MaterialStateListener;

/**
 * 边框下载回调
 * 
 */
class PhotoFrameDownloadCallback implements MaterialStateListener {
	private final PhotoFrameAdapter2 adapter;
	private final ViewGroup parent;

	PhotoFrameDownloadCallback(PhotoFrameAdapter2 adapter, ViewGroup parent) {
		this.adapter = adapter;
		this.parent = parent;
	}

	@Override
	public void onMaterialState(int state, String savePath, boolean encrypt,
			int position, EntityBase baseInfo) {
		// A new info object per report keeps successive states from overwriting each other.
		SingleMaterialDownloadInfo singleMaterialDownloadInfo = new SingleMaterialDownloadInfo();

		singleMaterialDownloadInfo.setEncrypt(encrypt);
		singleMaterialDownloadInfo.setImageBaseInfo(baseInfo);
		singleMaterialDownloadInfo.setParent(parent);
		singleMaterialDownloadInfo.setSavePath(savePath);
		singleMaterialDownloadInfo.setState(state);
		singleMaterialDownloadInfo.setPosition(position);

		adapter.onDownloadUpdate(singleMaterialDownloadInfo);
	}
}
