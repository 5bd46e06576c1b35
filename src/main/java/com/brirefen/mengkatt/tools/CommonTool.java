package com.brirefen.mengkatt.tools;

import com.brirefen.mengkatt.bean.CopyInfo;
import com.brirefen.mengkatt.callback2.CopyListener;
import com.brirefen.mengkatt.interfaces.ICopyPictureToSdListener;
import com.brirefen.mengkatt.util.PhotoUtils;

/**
 * Dates and saving of downloaded pictures (the work is PhotoUtils').
 */
public class CommonTool {

	/** Today as text, in the formats of PhotoUtils.formatDate (0: yyyy.MM.dd). */
	public static String getcurrentTimeDate(int type) {
		return PhotoUtils.formatDate(type);
	}

	/** Saves the picture bytes encrypted to path and reports to the listener. */
	public static void saveFileToSd(byte[] data, String path, final ICopyPictureToSdListener listener) {
		PhotoUtils.saveEncryptedPicture(data, path, listener == null ? null : new CopyListener() {
			@Override
			public void onCopyReady(CopyInfo info) {
				listener.copySuccess(info);
			}

			@Override
			public void onCopyFailed(String savePath) {
				listener.copyFail(savePath);
			}
		});
	}
}
