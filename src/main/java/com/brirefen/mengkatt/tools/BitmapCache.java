/*
 * Process-wide LRU cache of bitmaps keyed by URL or path, bounded in bytes at one fifth of the
 * heap limit. getInstance must run before any other call, since it also creates the shared cache.
 * The callback form of getImage answers a cache hit at once on the caller's thread; on a miss it
 * loads from local storage on a new thread, decrypting first when asked, stores the result and
 * calls back from that worker thread.
 */
package com.brirefen.mengkatt.tools;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

/**
 * 
 * Description：图片缓存工具类
 */
public class BitmapCache {

	private static BitmapCache instance = null;
	private static LruCache<String, Bitmap> bitmapCache;

	//根据Runtime来做缓存。Runtime容量和应用分配的容量有关。
	private BitmapCache() {
	}
	private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
	/**
	 * For example, a 268435456-byte heap limit gives 53687091 bytes of cache; sizeOf below counts
	 * in bytes to match.
	 */
	private static final int cacheSize = maxMemory / 5;	//设置缓存的容量为可用容量的1/5。

	/**
	 * Description：获取单例实例，第一次调用时创建实例和缓存
	 */
	public synchronized static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
			bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
				// 必须重写此方法，来测量Bitmap的大小 
				@Override
				protected int sizeOf(String key, Bitmap value) {
					// Reports each bitmap in bytes. For example, 1080 rows of 4320 bytes gives 4665600.
					return value.getRowBytes() * value.getHeight();
				}
			};
		}
		return instance;
	}

	/**
	 * Description：往缓存添加内容
	 * @param url 
	 * @param bitmap
	 */
	public void putImage(String url, Bitmap bitmap) {
		Bitmap map = bitmapCache.get(url);
		// An existing entry for the URL is kept and a null bitmap is ignored, so this never
		// replaces a cached image.
		if (map == null && bitmap != null) {
			bitmapCache.put(url, bitmap);
		}
	}

	/**
	 * Description：删除缓存的对应的bitmap
	 * @param url 
	 */
	public void removeBitmap(String url) {
		synchronized (this) {
			if (bitmapCache.get(url) != null)
				bitmapCache.remove(url);
		}

	}
	
	/**
	 * Description: 获取缓存图片，缓存中没有时返回null
	 * @param url
	 * @return
	 */
	public Bitmap getImage(String url){
		// The null check keeps a null key from reaching LruCache, which rejects it.
		if (url != null && bitmapCache.get(url) != null) {
			return bitmapCache.get(url);
		} else {
			return null;
		}
	}

	/**
	 * Description：获取缓存图片
	 * @param url
	 * @param isEncrypt
	 * @param imageCallback
	 */
	public void getImage(final String url, final Boolean isEncrypt,
			final ImageCallback imageCallback) {
		// A null or empty URL does nothing and never calls back.
		if(!TextUtils.isEmpty(url)){
			Bitmap loadedImage = bitmapCache.get(url);
			if (loadedImage != null) {// 缓存中存在图片。
				if (imageCallback != null) {// 需要返回缓存中的图片地址
					imageCallback.imageLoad(loadedImage);
				}
			} else {// 缓存中不存在图片
				if (imageCallback != null) { // 异步调用
					new Thread() {
						@Override
						public void run() {
							try {
								Bitmap loadedImage;
								if(isEncrypt){//如果是加密图片，则从SD卡读取后解密
									//获取加密数据然后解密
									byte[] byteDecrypt = ByteEncryptDecryptTool.decrypt(BitmapTool.getInstance().loadSdByte(url), "YOUR_IMAGE_DECRYPT_KEY");
									//把解密数据转换成bitmap后保存到loadedImage
									loadedImage = StreamTool.getInstance().bytesToBitmap(byteDecrypt);
								}else {//不需要解密的图片直接获取
									loadedImage = BitmapTool.getInstance().getLocalBitmap(url);
								}
								
								// A null load or any exception ends the thread without calling
								// back, so the callback may never run.
								if(loadedImage != null){
									putImage(url, loadedImage);
									imageCallback.imageLoad(loadedImage);// 获取图片
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();
				}
			}
		}
	}

	/**
	 * 回调接口
	 *
	 */
	public interface ImageCallback {
		void imageLoad(Bitmap bitmap);
	}

}
