package com.brirefen.mengkatt.view;

import com.brirefen.mengkatt.util.DownloadUtils;
import com.brirefen.mengkatt.util.PhotoUtils;

class DownloadThread extends Thread{
	String url;

	final MaterialDownloadClickListener owner;
	
	public DownloadThread(MaterialDownloadClickListener listener, String url) {
		owner = listener;
		this.url = url;
	}

	/**
	 * Downloads and writes the encrypted file to savePath. Exceptions are printed and reported as a
	 * failed copy, which puts the item back to state 0.
	 */
	@Override
	public void run() {
		try {
			PhotoUtils.saveEncryptedPicture(DownloadUtils.download(url), owner.savePath, new DownloadCopyListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			new DownloadCopyListener(this).onCopyFailed(e.toString());
		}
	}
}
