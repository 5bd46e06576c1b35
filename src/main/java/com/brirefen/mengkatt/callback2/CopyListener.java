package com.brirefen.mengkatt.callback2;

import com.brirefen.mengkatt.bean.CopyInfo;

/**
 * DownloadCopyListener forwards ready results through a Handler and ignores failures.
 */
public interface CopyListener {
	void onCopyReady(CopyInfo info);

	void onCopyFailed(String error);
}
