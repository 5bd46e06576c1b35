/*
 * Turns the captured image bytes into an upright saved picture and opens the editor on it. It
 * picks rotation and mirroring from the camera side and chooses the decoder from the picture
 * width. It then saves under a timestamp name and starts EditActivity with the path. The camera
 * activity closes unless it came from the main page, and it also closes when saving fails; null
 * data only shows a toast.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.BitmapLoader;
import com.brirefen.mengkatt.util.BitmapUtils2;
import com.brirefen.mengkatt.util.FileUtils;

/**
 * The Class PhotoProcessor.
 */
class PhotoProcessor implements Runnable {

	/** The data. */
	final byte[] imageData;

	/** The picture callback. */
	final CameraPictureCallback host;

	/**
	 * Instantiates a new photo processor.
	 * 
	 * @param activity
	 *            the picture callback
	 * @param data
	 *            the data
	 */
	PhotoProcessor(CameraPictureCallback activity, byte[] data) {
		this.host = activity;
		this.imageData = data;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		if (imageData != null) {
			Bitmap bmp;
			boolean isMirror;
			int rotateDegree;
			if (host.activity.isBackCamera) {
				// 设置后置摄像头旋转90度
				rotateDegree = 90;
				// 设置后置摄像头不做镜像
				isMirror = false;
			} else {
				// 设置前置摄像头旋转270度
				rotateDegree = 270;
				// 设置前置摄像头做镜像
				isMirror = true;
			}
			// 当图片较大时,压缩图片
			if (host.activity.pictureSize.width > Constant.DisplayInfo.widthPixels * 1.5) {
				// The threshold is 1.5 screen widths: on a 1080-pixel-wide screen it is 1620, so a
				// 1920-wide picture goes through BitmapLoader with argument 2 and a 1280-wide one
				// through BitmapUtils2.
				bmp = BitmapLoader.getInstance().decodeBitmap(imageData, 2);
			} else {
				bmp = BitmapUtils2.getInstance().decodeBitmap(imageData);
			}
			// 获取图片宽高
			int width = bmp.getWidth();
			int height = bmp.getHeight();
			Matrix matrix = new Matrix();
			// 旋转图片
			matrix.preRotate(rotateDegree);
			// 不是后置摄像头时做镜像
			if (isMirror) {
				// Mirroring comes after the rotation and scales x by -1 about the centre of the
				// decoded width and height, flipping the front-camera image left to right.
				matrix.postScale(-1, 1, width / 2, height / 2);
			}
			// 重新创建图片对象
			Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
			// 构建保存路径
			String savePath = FileUtils.getSaveDir(1) + System.currentTimeMillis();
			if (BitmapLoader.getInstance().saveBitmap(bitmap, savePath)) {
				// The rotated copy is recycled once it is written, because only its path is passed
				// on.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				Intent intent = new Intent(host.activity, EditActivity.class);
				intent.putExtra("fromActiviy", "cameraPage");
				intent.putExtra("path", savePath);
				intent.putExtra("isFromMainActiviy", host.activity.isMainPage);
				host.activity.startActivity(intent);
				// When opened from the main page, the camera screen stays behind the editor;
				// otherwise it closes.
				if (!host.activity.isMainPage) {
					host.activity.finish();
				}
			} else {
				host.activity.finish();
			}
		} else {
			host.activity.showShortToast(host.activity.getString(R.string.takepic_fail));

		}
	}
}
