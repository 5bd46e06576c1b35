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
		// DownloadCopyListener sends what 1; any other value is ignored.
		case 1:
			CopyInfo info = (CopyInfo) msg.obj;
			owner.callback.onMaterialState(2, info.getSavePath(), info.isEncrypt(), owner.position, owner.entity);
			break;
		}
	}
}
