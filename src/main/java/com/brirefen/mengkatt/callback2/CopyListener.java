package com.brirefen.mengkatt.callback2;

import com.brirefen.mengkatt.bean.CopyInfo;

/**
 * DownloadCopyListener forwards ready results and failures through a Handler.
 */
public interface CopyListener {
	void onCopyReady(CopyInfo info);

	void onCopyFailed(String error);
}
