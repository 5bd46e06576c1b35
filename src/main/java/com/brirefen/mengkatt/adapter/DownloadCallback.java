/*
 * Adapts the material download listener for DialogBoxAdapter2. Each state report is packed into
 * one SingleMaterialDownloadInfo, together with the grid the row was bound in, and passed to
 * onDownloadStateChanged.
 */
package com.brirefen.mengkatt.adapter;

import android.view.ViewGroup;

import com.brirefen.mengkatt.bean.EntityBase;
import com.brirefen.mengkatt.bean.SingleMaterialDownloadInfo;
import com.brirefen.mengkatt.callback2.MaterialStateListener;

class DownloadCallback implements MaterialStateListener {

	final DialogBoxAdapter2 adapter;

	final ViewGroup parent;

	DownloadCallback(DialogBoxAdapter2 adapter, ViewGroup parent) {
		this.adapter = adapter;
		this.parent = parent;
	}

	@Override
	public void onMaterialState(int state, String physicUrl, boolean encrypt, int position, EntityBase baseInfo) {
		SingleMaterialDownloadInfo downloadInfo = new SingleMaterialDownloadInfo();
		downloadInfo.setEncrypt(encrypt);
		downloadInfo.setImageBaseInfo(baseInfo);
		// The parent is what lets the adapter find the visible row to repaint.
		downloadInfo.setParent(parent);
		downloadInfo.setSavePath(physicUrl);
		downloadInfo.setState(state);
		downloadInfo.setPosition(position);
		adapter.onDownloadStateChanged(downloadInfo);
	}

}
