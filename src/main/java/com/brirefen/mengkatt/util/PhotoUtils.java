/*
 * Gathers static helpers for photos: date strings, a display-rotation mapping, two-state
 * drawables, asset paths and the save steps. savePictureAndReport may request a daily score for a
 * signed-in user and then starts a SavePictureThread. That thread writes the bitmap and calls
 * notifyMediaScanner. On one manufacturer, notifyMediaScanner also copies the image into
 * MediaStore through insertImage and insertImageRecord; in every case it scans the final file and
 * posts the result to the caller's Handler. saveEncryptedPicture writes encrypted JPEG bytes, or
 * the plain bytes, and reports through a CopyListener.
 */
package com.brirefen.mengkatt.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.view.Surface;

import com.brirefen.mengkatt.bean.CopyInfo;
import com.brirefen.mengkatt.bean.SavePictureInfo;
import com.brirefen.mengkatt.callback2.CopyListener;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestAddScore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoUtils {
	
	/**0：yyyy.MM.dd  1: yyyy.MM.dd;HH:mm  2: MM.dd;HH:mm  3: yyyy.MM.dd;HH:mm:ss  4: yyyy-MM-dd HH:mm:ss**/
	@SuppressWarnings({ "static-access", "unused", "deprecation" })
	public static String formatDate(int type){
		
		// Each call builds its own SimpleDateFormat in the default locale. A type outside 0..4
		// leaves it null and returns an empty string.
		SimpleDateFormat dateFormat = null;
		
		String dateStr = "";
		
		switch (type) {
		case 0:
			
			dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
			
			break;

		case 1:
			
			dateFormat = new SimpleDateFormat("yyyy.MM.dd;HH:mm", Locale.getDefault());
			
			break;
			
		case 2:
			
			dateFormat = new SimpleDateFormat("MM.dd;HH:mm", Locale.getDefault());
			
			break;
			
		case 3:
			
			dateFormat = new SimpleDateFormat("yyyy.MM.dd;HH:mm:ss", Locale.getDefault());
			
			break;
			
		case 4:
			
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			
			break;

		default:
			break;
		}
		
		Date date = new Date(System.currentTimeMillis());
		
		if(dateFormat != null){
			
			dateStr = dateFormat.format(date);
			
		}
		
		return dateStr;
	}
	
	
	/**
	 * Each result is (90 - display degrees) mod 360. For example, ROTATION_270 is 270 degrees, and
	 * 90 - 270 = -180 gives 180. An unknown rotation value gives 0.
	 */
	public static int getDisplayRotation(Activity activity) {  
	    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();  
	    switch (rotation) {  
	        case Surface.ROTATION_0: return 90;  
	        case Surface.ROTATION_90: return 0;  
	        case Surface.ROTATION_180: return 270;  
	        case Surface.ROTATION_270: return 180;  
	    }  
	    return 0;  
	}
	
	/**两张图片的区别就是状态不同，用两个resId构造一个按状态切换的Drawable*/
	public static StateListDrawable createCheckableDrawable(int uncheckedResId, int checkedResId){
		
		Context context = BaseApplication.baseInstance();
		
		Bitmap uncheckedBitmap = BitmapFactory.decodeResource(context.getResources(), uncheckedResId, null);
		
		Bitmap checkedBitmap = BitmapFactory.decodeResource(context.getResources(), checkedResId, null);
		
		BitmapDrawable uncheckedDrawable = new BitmapDrawable(context.getResources(), uncheckedBitmap);
		
		BitmapDrawable checkedDrawable = new BitmapDrawable(context.getResources(), checkedBitmap);
		
		StateListDrawable stateListDrawable = new StateListDrawable();
		
		stateListDrawable.addState(new int[] {android.R.attr.state_checked}, checkedDrawable);
		
		stateListDrawable.addState(new int[] { android.R.attr.state_selected }, checkedDrawable);
		
		stateListDrawable.addState(new int [] { android.R.attr.state_pressed }, checkedDrawable);
		
		stateListDrawable.addState(new int [] { android.R.attr.state_focused }, checkedDrawable);
		
		// A StateListDrawable uses the first entry whose states all match, and the empty set
		// matches any state, so it has to stay last. Checked, selected, pressed or focused each
		// show the checked image.
		stateListDrawable.addState(new int[] { }, uncheckedDrawable);
		
		return stateListDrawable;
	}
	
	/**有些不需要加载图片，但都是同一种，例如颜色，这时可以两个drawable都是GradienDrawalbe*/
	public static StateListDrawable createStateDrawable(GradientDrawable uncheckedDrawable, GradientDrawable checkedDrawable){
		
		StateListDrawable stateListDrawable = new StateListDrawable();
		
		stateListDrawable.addState(new int[] {android.R.attr.state_checked}, checkedDrawable);
		
		stateListDrawable.addState(new int[] { android.R.attr.state_selected }, checkedDrawable);
		
		stateListDrawable.addState(new int [] { android.R.attr.state_pressed }, checkedDrawable);
		
		stateListDrawable.addState(new int [] { android.R.attr.state_focused }, checkedDrawable);
		
		// Same order as createCheckableDrawable, with the empty-set fallback last.
		stateListDrawable.addState(new int[] { }, uncheckedDrawable);
		
		return stateListDrawable;
	}
	
	/**一个文件夹下所有图片的路径，包括文件名*/
	public static String[] getPhotoPaths(String photoDir){
		
		// Each entry is cut to its last name segment and prefixed with photoDir, so "a/b.png"
		// under "photos" becomes "photos/b.png". The array is rewritten in place.
		String[] fileNames = FileUtils.getAssetList(photoDir, BaseApplication.baseInstance());
		
		for (int index = 0; index < fileNames.length; index++){
			
			File file = new File(fileNames[index]);
			
			fileNames[index] = photoDir + File.separator + file.getName();
		}
		
		return fileNames;
	}
	
	/**加密后保存照片数据，加密失败时保存原数据，并回调结果*/
	public static void saveEncryptedPicture(byte[] jpegDatas, String path, CopyListener listener){
		
		boolean isSucess = false;
		
		boolean isEncryp = false;
		
		/**加密密钥*/
		String publicKey = "ENCRYPTION_KEY_PLACEHOLDER";
		
		// A null result counts as a failed encryption. isEncryp then records that the plain JPEG
		// bytes were written, so the listener knows which form is on disk.
		byte[] encrypDatas = CipherUtils.encrypt(jpegDatas, publicKey);
		
		if(encrypDatas != null){
			
			isEncryp = true;
			
			isSucess = BitmapLoader.getInstance().save(encrypDatas, path);
			
		}else{
			
			isEncryp = false;
			
			isSucess = BitmapLoader.getInstance().save(jpegDatas, path);
			
		}
		
		// With no listener the outcome is not reported anywhere. On success the CopyInfo carries
		// the path and the encryption flag; on failure only the path is passed.
		if(listener != null){
			
			if(isSucess){
				
				CopyInfo copyInfo = new CopyInfo();
				
				copyInfo.setEncrypt(isEncryp);
				
				copyInfo.setSavePath(path);
				
				listener.onCopyReady(copyInfo);
				
			}else{
				
				listener.onCopyFailed(path);
			}
			
		}
		
	}

	/**保存图片，并计算积分*/
	public static void savePictureAndReport(final Activity activity, final Bitmap bitmap, final Handler handler){
		
		PrefsManager prefsHelper = PrefsManager.getInstance();
		
		// A score request goes out only when today's yyyy.MM.dd string differs from the stored one
		// and the user id is not -1. This method reads the stored value but never writes it.
		String currentDateStr = formatDate(0);
		
		String prefsDateStr = prefsHelper.getString(Constant.SharedPrefer.userTaskTab[1]);
		
		final int userId = BaseApplication.baseInstance().mUser.getUserId();
		
		if(userId != -1){
			
			/**当前未计算过积分*/
			if(!currentDateStr.equals(prefsDateStr)){
				
				/**增加积分，需要userId*/
				RequestAddScore requestAddScore = new RequestAddScore();
				
				requestAddScore.setScoreCode("02");
				
				requestAddScore.setUserId(userId);
				
				HttpRequests httpRequests = new HttpRequests();
				
				httpRequests.clientAddScore(requestAddScore, 1);
				
			}
			
		}
		
		// The save runs on a new thread whatever happened above. That thread recycles the bitmap
		// after a successful save, so callers must not draw it afterwards.
		SavePictureThread savePictureThread = new SavePictureThread(prefsHelper, bitmap, activity, handler);
		
		savePictureThread.start();
		
	}
	
	
	/**插入到媒体扫描数据库，然后重新刷新以下**/
	/**为了在媒体库里显示出图片*/
	public static void notifyMediaScanner(SavePictureInfo savePictureInfo){
		
		Activity activity = savePictureInfo.getActivity();
		
		// photoPath is joined to imageName with no separator, so it must already end with one.
		String photoPath = savePictureInfo.getPath();
		
		String imageName = savePictureInfo.getPhotoName();
		
		Uri uri = null;
		
		String manufacturer = StringUtils.changeCase(DeviceUtils.getManufacturer(), false);
		
		if(manufacturer.equals("meizu")){
			
			/**1.图片插入到媒体数据库，获取URI */
			try {
				
				// insertImage stores the bitmap as a new MediaStore image and returns its content
				// URI string, or null when that fails.
				String path = insertImage(activity.getContentResolver(), photoPath + imageName, imageName, savePictureInfo.getBitmap());
				
				if(!TextUtils.isEmpty(path)){
					
					uri = Uri.parse(path);
					
				}
				
			} catch (FileNotFoundException e) {
				
				e.printStackTrace();
				
			}	
			
		}

		/**2.删除原图片，替换图片路径*/
		String imagePath = photoPath + imageName;
		
		// Runs when MediaStore holds a copy with a known file path and the first file still
		// exists. That path then takes over and the first file is deleted, so only the MediaStore
		// copy remains.
		if(uri != null){

			File photoFile = new File(imagePath);
			
			String realPath = PhotoUtils.getRealPathFromUri(activity, uri);
			
			if(!TextUtils.isEmpty(realPath) && photoFile.exists()){
				
				imagePath = realPath;
				
				photoFile.delete();
			}
			
		}
			
		MediaScannerConnection.scanFile(activity, new String[]{imagePath}, new String[]{"image/jpeg"}, null);
			
		Handler handler = savePictureInfo.getHandler();
		// what is 26 for both outcomes. Here arg1 1, with obj set to the final path, marks
		// success; SavePictureThread sends arg1 0 on failure. The message is handled on the
		// handler's own thread.
		Message message = handler.obtainMessage();
		message.what = 26;
		message.arg1 = 1;
		message.obj = imagePath;
		handler.sendMessage(message);
	}
	
	
	/**3.插入URI并返回**/
	/**将图片插入到系统图库**/
	public static final String insertImage(ContentResolver cr,
			String imagePath, String name, Bitmap source) throws FileNotFoundException {
		
		/**保存图片*/
		return insertImageRecord(cr, source, name, null);
		
	}
	
	/**返回照片的URI*/
	public static final String insertImageRecord(ContentResolver cr,
			Bitmap source, String title, String description) {
		
		ContentValues values = new ContentValues();
		
		values.put(Images.Media.TITLE, title);
		
		values.put(Images.Media.DESCRIPTION, description);
		
		values.put(Images.Media.MIME_TYPE, "image/jpeg");
		
		Uri url = null;
		
		String stringUrl = null; /* value to be returned */
		
		// Any exception, including one while writing the thumbnail, deletes the new row and
		// returns null. A non-null result therefore means the row exists with the image written.
		try {
			
			url = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
			
			if (source != null) {
				
				OutputStream imageOut = cr.openOutputStream(url);
				
				try {
					
					// PNG is lossless, so the quality value 100 is ignored.
					source.compress(Bitmap.CompressFormat.PNG, 100, imageOut);
				} finally {
					
					imageOut.close();
					
				}

				// The row id is the last path segment of the inserted URI and links the thumbnails
				// to the image.
				long id = ContentUris.parseId(url);
				// 取系统生成的缩略图，再生成50x50的小缩略图
				Bitmap miniThumb = Images.Thumbnails.getThumbnail(cr, id,
						Images.Thumbnails.MINI_KIND, null);
				createThumbnail(cr, miniThumb, id, 50F, 50F,
						Images.Thumbnails.MICRO_KIND);

			} else {
				
				cr.delete(url, null, null);
				
				url = null;
			}
			
		} catch (Exception e) {
			
			if (url != null) {
				
				cr.delete(url, null, null);
				
				url = null;
				
			}
		}

		if (url != null) {
			
			stringUrl = url.toString();
		}
		
		return stringUrl;
	}
	
	/**生成需要大小的缩略图*/
	private final static Bitmap createThumbnail(ContentResolver cr, Bitmap bitmapSource,
			long origId, float width, float height, int kind) {
		
		// X and Y are scaled separately, so the result is width by height whatever the source
		// shape. For example, a 512x384 source scales by 50/512 and 50/384 to 50x50.
		Matrix matrix = new Matrix();
		
		float scaleX = width / bitmapSource.getWidth();
		
		float scaleY = height / bitmapSource.getHeight();
		
		matrix.setScale(scaleX, scaleY);

		Bitmap miniThumbBitmap = Bitmap.createBitmap(bitmapSource, 0, 0, bitmapSource.getWidth(),
				bitmapSource.getHeight(), matrix, true);

		ContentValues values = new ContentValues(4);
		
		values.put(Images.Thumbnails.KIND, kind);
		
		values.put(Images.Thumbnails.IMAGE_ID, (int) origId);

		values.put(Images.Thumbnails.HEIGHT, miniThumbBitmap.getHeight());
		
		values.put(Images.Thumbnails.WIDTH, miniThumbBitmap.getWidth());
		
		Uri url = cr.insert(Images.Thumbnails.EXTERNAL_CONTENT_URI, values);
		
		try {
			
			OutputStream thumbOut = cr.openOutputStream(url);
			
			miniThumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, thumbOut);
			
			thumbOut.close();

		} catch (FileNotFoundException ex) {
			
			miniThumbBitmap = null;
			
		} catch (IOException ex) {
			
			miniThumbBitmap = null;
			
		}
		
		// Null is returned when the thumbnail bytes could not be written.
		return miniThumbBitmap;
	}
	
	/**获取图片的在文件系统的真实路径*/
	public static String getRealPathFromUri(Activity context, Uri contentUri) {
		
		// Reads the DATA column of the row behind contentUri and returns the first row's path, or
		// null when the query finds no row.
		String[] proj = {MediaStore.Images.Media.DATA};
		
		Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
		
		String realPath = null;
		
		/**有记录的话就取第一条的路径*/
		if(cursor.moveToFirst()){
			
			int index = cursor.getColumnIndexOrThrow(Images.Media.DATA);
			
			realPath = cursor.getString(index);
			
		}
		
		cursor.close();
		
		return realPath;
	}
	
}
