package com.brirefen.mengkatt.view;

import android.os.Message;

import com.brirefen.mengkatt.bean.CopyInfo;
import com.brirefen.mengkatt.callback2.CopyListener;

class DownloadCopyListener implements CopyListener {
	final DownloadThread owner;

	DownloadCopyListener(DownloadThread downloadThread) {
		owner = downloadThread;
	}

	@Override
	public void onCopyReady(CopyInfo info) {
		// Without a callback no message is sent, because DownloadHandler would dereference
		// callback.
		if (owner.owner.callback != null) {
			Message msg = owner.owner.handler.obtainMessage();
			msg.obj = info;
			msg.what = 1;
			owner.owner.handler.sendMessage(msg);
		}
	}

	/**
	 * Failures send what 0, which DownloadHandler reports as state 0 so the item can be downloaded
	 * again.
	 */
	@Override
	public void onCopyFailed(String error) {
		if (owner.owner.callback != null)
			owner.owner.handler.sendEmptyMessage(0);
	}
};
