/*
 * Receives download results on the thread whose Looper was current when it was built, and turns
 * them into MaterialStateListener calls carrying the owner's position and entity.
 */
package com.brirefen.mengkatt.view;

import android.os.Handler;
import android.os.Message;

import com.brirefen.mengkatt.bean.CopyInfo;

class DownloadHandler extends Handler {
	MaterialDownloadClickListener owner;

	DownloadHandler(MaterialDownloadClickListener listener) {
		owner = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// DownloadCopyListener sends what 1 on success and what 0 on failure; any other value is
		// ignored.
		case 0:
			owner.callback.onMaterialState(0, null, false, owner.position, owner.entity);
			break;
		case 1:
			CopyInfo info = (CopyInfo) msg.obj;
			// Success reports state 2 with the saved path and encryption flag.
			owner.callback.onMaterialState(2, info.getSavePath(), info.isEncrypt(), owner.position, owner.entity);
			break;
		}
	}
}
