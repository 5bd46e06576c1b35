/*
 * Saves a bitmap off the calling thread and reports through a Handler. The folder is the stored
 * "keyStoragePath" value, or FileUtils.getSaveDir(1) when that value is empty or equals the
 * default path label, and it is created if missing. The file is named from the current
 * millisecond. On success PhotoUtils.notifyMediaScanner posts the result; on failure this thread
 * posts it with arg1 0.
 */
package com.brirefen.mengkatt.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.SavePictureInfo;

import java.io.File;

final  class SavePictureThread extends Thread {
	final PrefsManager helper;

	final Bitmap bitmap;

	final Activity activity;

	final Handler handler;

	SavePictureThread(PrefsManager helper, Bitmap bitmap, Activity activity,
			Handler handler) {
		this.helper = helper;
		this.bitmap = bitmap;
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// 1.生成相片名字
		String photoName = System.currentTimeMillis() + ".png";
		String path = this.helper.getString("keyStoragePath");
		if (TextUtils.isEmpty(path) || path.equals(activity.getString(R.string.camera_default_path))) {
			// 未设置路径
			path = FileUtils.getSaveDir(1);
		}
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		String fullPath = path + photoName;
		boolean sucess = BitmapLoader.getInstance().save(bitmap, fullPath);
		int what = 26;

		if (sucess) {
			SavePictureInfo savePictureInfo = new SavePictureInfo();
			savePictureInfo.setActivity(this.activity);
			savePictureInfo.setHandler(this.handler);
			savePictureInfo.setPhotoName(photoName);
			savePictureInfo.setPath(path);
			savePictureInfo.setBitmap(bitmap);

			PhotoUtils.notifyMediaScanner(savePictureInfo);

			// The bitmap is recycled only after notifyMediaScanner returns, since that call may
			// still compress it into MediaStore.
			this.bitmap.recycle();
		} else {
			Message message = this.handler.obtainMessage();
			message.what = what;
			message.arg1 = 0;
			this.handler.sendMessage(message);
		}
	}
}
