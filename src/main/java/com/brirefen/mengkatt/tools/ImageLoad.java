/*
 * Puts a DataTagInfo's image into an ImageView from one of two sources. Local tags are looked up
 * in the application's shared memory cache and otherwise handed to Universal Image Loader as an
 * assets URI. Other tags are encrypted files: the view gets a placeholder while an
 * AsyncTaskLoadImage reads, decrypts and decodes the file off the UI thread, stores it in
 * BitmapCache and passes the bitmap or an error code to the listener, without setting the view
 * itself. asyncTaskmap keeps one running task per URL.
 */
package com.brirefen.mengkatt.tools;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.interfaces.IBitmapDownloadListener;

import java.io.File;
import java.util.HashMap;

public class ImageLoad {

	/**
	 * Selects the placeholder shown while an encrypted image loads: true gives the album default
	 * picture, false the jigsaw download picture.
	 */
	public boolean isChooseChartlet = true;

	// 线程任务集
	private HashMap<String, AsyncTaskLoadImage> asyncTaskmap = new HashMap<String, AsyncTaskLoadImage>();

	private DisplayImageOptions options;

	public ImageLoad(DisplayImageOptions options) {
		this.options = options;
	}

	/**
	 * 加载assets中或者已下载的图片
	 * 
	 * @param mImageView
	 * @param tag
	 * @param listener
	 */
	public String mImageLoad(ImageView mImageView, DataTagInfo tag, IBitmapDownloadListener listener) {
		String imageCacheKey = null;
		// Cancels any pending loader request for this view first, so an older request cannot later
		// overwrite the image set below.
		ImageLoader.getInstance().cancelDisplayTask(mImageView);
		if (tag.isLocalPath()){//加载本地图片
			
			// The target size comes from the view, with 480x800 used where the view reports no
			// size; the key built from it is also what the method returns.
			ImageSize targetedSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(mImageView), new ImageSize(480, 800));
			imageCacheKey = MemoryCacheUtils.generateKey(tag.getImageUrl(), targetedSize);
			
			Bitmap bitmap = BaseApplication.baseInstance().memoryCache.get(imageCacheKey);
			
			if (bitmap != null){
				mImageView.setImageBitmap(bitmap);
			}else
				ImageLoader.getInstance().displayImage("assets://"+tag.getImageUrl(), mImageView, options);
		} else { // 加载已下载的加密图片
			if (BitmapCache.getInstance().getImage(tag.getImageUrl()) != null)
				mImageView
						.setImageBitmap(BitmapCache.getInstance().getImage(
								tag.getImageUrl()));
			else {
				int resource = R.drawable.album_default_pic;
				if(!isChooseChartlet)
					resource = R.drawable.download_jigsaw_puzzle_default;
				mImageView.setImageResource(resource);
				// Starts at most one task per URL; the entry is removed in onPostExecute only when
				// a bitmap came back.
				if (asyncTaskmap.get(tag.getImageUrl()) == null) {
					AsyncTaskLoadImage mTaskImageLoad = new AsyncTaskLoadImage(
							tag, listener);
					if (mImageView != null) {
						mTaskImageLoad.execute();
						asyncTaskmap.put(tag.getImageUrl(),
								mTaskImageLoad);
					}

				}
			}
		}
		// Non-null only for local tags; on the encrypted path the result arrives through the
		// listener instead.
		return imageCacheKey;
	}

	// 从文件读取并解密图片
	public class AsyncTaskLoadImage extends AsyncTask<String, Integer, Bitmap> {

		BitmapCache bitmapCache = BitmapCache.getInstance();
		IBitmapDownloadListener downloadListener;
		String url;
		DataTagInfo tag;
		int code;

		public AsyncTaskLoadImage(DataTagInfo tag,
				IBitmapDownloadListener listener) {
			this.tag = tag;
			this.url = tag.getImageUrl();
			this.downloadListener = listener;

		}

		public AsyncTaskLoadImage() {

		}

		/**
		 * Ignores params and treats url as a file path; each early return leaves a code that
		 * onPostExecute hands to onBitmapDownloadFail.
		 */
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			if (!new File(url).exists()) {

				code = Constant.BitmapDownloadCode.FILE_NO_EXIST;
				return null;
			}
			/**
			 * loadbyte
			 */
			byte[] data = BitmapTool.getInstance().loadSdByte(url);
			if (data.length == 0) {
				code = Constant.BitmapDownloadCode.FILE_SIZE_ZERO;
				return null;
			}
			/**
			 * 解密得到原图byte
			 */
			try {
				data = ByteEncryptDecryptTool.decrypt(data,
						"DECRYPT_KEY_PLACEHOLDER");
				/**
				 * making bitmap 得到bitmap对象
				 */
				bitmap = StreamTool.getInstance().bytesToBitmap(data);
				if (bitmap != null) {
					// 添加到对应的缓存图片局
					this.addBitmapToMemoryCache(url, bitmap);
					return bitmap;
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// Reached when decryption or decoding throws, or when decoding yields no bitmap.
			code = Constant.BitmapDownloadCode.FILE_NO_KNOW_ERROR;
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				// 加载完成，移除
				if (asyncTaskmap != null && url != null
						&& asyncTaskmap.get(url) != null) {
					asyncTaskmap.remove(url);
				}
				downloadListener.onBitmapDownloadSucess(result, tag);
			} else {
				downloadListener.onBitmapDownloadFail(tag, code);
			}
		}

		/**
		 * Keeps the first bitmap stored under a key; a later decode of the same path does not
		 * replace it.
		 */
		private void addBitmapToMemoryCache(String key, Bitmap bm) {
			if (getBitmapFromMemoryCache(key) == null) {
				bitmapCache.putImage(key, bm);
			}
		}

		public Bitmap getBitmapFromMemoryCache(String key) {
			return bitmapCache.getImage(key);
		}
	}

}
