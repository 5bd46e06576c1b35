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
	 * Failures are dropped; the item stays in state 1.
	 */
	@Override
	public void onCopyFailed(String error) {
	}
};
