/*
 * Loads a sticker bitmap for an AssetChartletInfo and passes it to the ChartletManager, and
 * mirrors a sticker already on screen. Asset stickers come from the app memory cache or a
 * synchronous Universal Image Loader load. File stickers come from BitmapCache, or are read,
 * decrypted, decoded and cached by path.
 */
package com.brirefen.mengkatt.chartlet.c;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.chartlet.ChartletManager;
import com.brirefen.mengkatt.chartlet.HSuperImageView;
import com.brirefen.mengkatt.chartlet.a.AssetChartletInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.BitmapCache;
import com.brirefen.mengkatt.util.BitmapUtils2;
import com.brirefen.mengkatt.util.CipherUtils;

public class ChartletBitmapLoader {


	public EditActivity activity;
	ChartletManager chartletManager;
	public ChartletBitmapLoader(ChartletManager chartletManager) {
		this.chartletManager = chartletManager;
		this.activity = chartletManager.activity;
	}
	
	public void loadBitmap(AssetChartletInfo assetInfo) {
		String path = assetInfo.getPath();
		Bitmap bitmap = null;
		if(assetInfo.isLocal()){
			String autoKey = assetInfo.getCacheKey();
			// The memory cache lookup uses cacheKey while the fallback load uses path, so the two
			// fields can differ.
			bitmap = BaseApplication.baseInstance().memoryCache.get("assets://"+autoKey);
			if(bitmap == null){
				bitmap = ImageLoader.getInstance().loadImageSync("assets://"+path);
			}
		}else{
			bitmap = BitmapCache.getInstance().getBitmap(path);
			if (bitmap == null) {
				byte[] mBuffer = com.brirefen.mengkatt.util.BitmapLoader.getInstance().readBytes(path);
				try {
					byte[] buffer = CipherUtils.decrypt(mBuffer, "YOUR_DECRYPTION_KEY");
					bitmap = BitmapUtils2.getInstance().decodeBitmap(buffer);
					BitmapCache.getInstance().putBitmap(path, bitmap);
				} catch (Exception e) {
					// On failure the bitmap stays null, and it is still stored on the info and
					// passed to addPic below.
					e.printStackTrace();
				}
				
			}
		}
		assetInfo.setChartletBitmap(bitmap);
		chartletManager.addPic(assetInfo);
	}

	/**
	 * Needs a bitmap and a view already set on the info; the mirrored copy replaces the stored
	 * bitmap and is pushed to the view.
	 */
	public void flipHorizontally(AssetChartletInfo assetInfo) {
		Matrix matrix = new Matrix();
		// A scale of -1 on x mirrors left to right; createBitmap applies it with filtering over
		// the full width and height.
		matrix.preScale(-1f, 1f);
		Bitmap originBitmap = assetInfo.getChartletBitmap();
		Bitmap filpBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
		assetInfo.setChartletBitmap(filpBitmap);
		HSuperImageView superImageView = assetInfo.getSuperImageView();
		superImageView.setBitmap(assetInfo.getChartletBitmap(), 0);
	}

}
