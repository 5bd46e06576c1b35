/*
 * Renders a dialog chartlet's styled text and background into a bitmap and hands it to the
 * ChartletManager. showPreview inflates a CustomTextView and styles it from the TextEditInfo. The
 * background then comes either asynchronously from assets through xUtils and PreviewLoadCallback
 * or synchronously by decrypting a file. applyStyle sets background and padding, and captureBitmap
 * snapshots the view and then adds the dialog or updates its placeholder. A background load that
 * fails ends without a capture, so nothing reaches the manager.
 */
package com.brirefen.mengkatt.chartlet.b;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.chartlet.ChartletManager;
import com.brirefen.mengkatt.chartlet.CustomTextView;
import com.brirefen.mengkatt.chartlet.a.DialogChartletInfo;
import com.brirefen.mengkatt.chartlet.a.TextEditInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.BitmapCache;
import com.brirefen.mengkatt.util.BitmapLoader;
import com.brirefen.mengkatt.util.BitmapUtils2;
import com.brirefen.mengkatt.util.CipherUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ChartletPreviewer {

	public EditActivity activity;
	private ChartletManager chartletManager;
	public static List<Bitmap> bitmapCache = new ArrayList<Bitmap>();

	public ChartletPreviewer(ChartletManager chartletManager) {
		this.chartletManager = chartletManager;
		this.activity = chartletManager.activity;
	}
	

	public void showPreview(DialogChartletInfo info) {
		View viewLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_pre_view,
				null);
		CustomTextView preview = (CustomTextView) viewLayout.findViewById(R.id.custv_confirm_dialog_preview);
		preview.setTextSize(20);
		TextEditInfo textEditInfo = info.getTextEditInfo();
		if (textEditInfo == null) {
			return;
		}
		String content = textEditInfo.getContent();
		if (TextUtils.isEmpty(content)) {
			return;
		} else {
			preview.setText(content);
		}
		// Shadow is set only on API 16 and later, with radius 20 and no offset; a shadow color of
		// 0 falls back to the transparent color resource.
		if(Build.VERSION.SDK_INT >= 16){
			int shadowColor = textEditInfo.getShadowColor();
			if(shadowColor != 0){
				preview.setShadowLayer(20, 0, 0, shadowColor);
			}else{
				preview.setShadowLayer(20, 0, 0, BaseApplication.baseInstance().getResources().getColor(R.color.transparent));
			}
		}
		int wordColor = textEditInfo.getWordColor();
		if(wordColor != 0){
			preview.setTextColor(wordColor);
		}
		String typeface = textEditInfo.getTypeface();
		if(!TextUtils.isEmpty(typeface)){
			Typeface tf = null;
			// The path is assumed to start with the 7-character prefix, so "assets/fonts/a.ttf"
			// becomes "fonts/a.ttf" for createFromAsset.
			if(typeface.contains("assets/")){
				AssetManager asserts = activity.getAssets();
				tf = Typeface.createFromAsset(asserts, typeface.substring(7));
			}else{
				tf = Typeface.createFromFile(typeface);
			}
			preview.setTypeface(tf);
		}else{
			preview.setTypeface(Typeface.DEFAULT);
		}
		// Keeps the RGB of wordColor and puts alpha in the top byte, overriding the color set
		// above; with word color 0 and alpha 240 the text becomes 0xF0000000.
		int alpha = textEditInfo.getAlpha();
		if (alpha != 0) {
			int wordColor1 = textEditInfo.getWordColor();
			wordColor1 &= 0x00FFFFFF;
			wordColor1 |= alpha << 24;
			preview.setTextColor(wordColor1);
		}
		// With no background path, the style is applied and the bitmap captured at once.
		String path = info.getDialogPath();
		if(!TextUtils.isEmpty(path)){
			loadBitmap(preview, path, info);
		}else{
			applyStyle(preview, null, info);
		}
	}
	private void captureBitmap(CustomTextView preview, DialogChartletInfo info) {
		// Snapshots the styled view; a null snapshot means the manager is not told anything.
		Bitmap bitmap = BitmapLoader.getInstance().createBitmapFromView(preview);
		if (bitmap != null) {
			info.setChartletBitmap(bitmap);
			// 确认添加到界面上
			int placeholderId = info.getPlaceholderId();
			// The placeholder id is reset before the map search so later captures of this info are
			// treated as new; the matching entry is swapped for this info, then updateDialog runs
			// instead of addDialog.
			if(placeholderId != -1){
				info.setPlaceholderId(-1);
				if (chartletManager != null) {
					Set<String> keySet = chartletManager.dialogInfos.keySet();
					for (String key : keySet) {
						if(!TextUtils.isEmpty(key)){
							continue;
						}
						DialogChartletInfo dialogInfo = chartletManager.dialogInfos
								.get(key);
						if (dialogInfo != null) {
							int placeholderId2 = dialogInfo.getPlaceholderId();
							if (placeholderId2 == placeholderId) {
								chartletManager.dialogInfos.put(key, info);
								break;
							}
						}
					}
					chartletManager.updateDialog(info);
				}
			}else{
				if (chartletManager != null) {
					chartletManager.addDialog(info);
				}
			}
		}
	}

	private void loadBitmap(CustomTextView textView,
			String path, DialogChartletInfo info) {
		DialogBoxInfo dialogBoxInfo = info.getDialogBoxInfo();
		// The asset branch only starts the load and returns; PreviewLoadCallback applies the style
		// and capture later, on success.
		if(dialogBoxInfo.isLocalPath()){
			BitmapUtils bitmapUtils = new BitmapUtils(activity);
			bitmapUtils.display(textView, "assets/"+path, new PreviewLoadCallback(this, textView, info));
		}else{
			File file = new File(path);
			if(file.exists()){
				// Decrypted bitmaps are cached by file path, so later previews of the same file
				// skip reading and decryption.
				Bitmap bitmap = BitmapCache.getInstance().getBitmap(path);
				if(bitmap == null){
					byte[] mBuffer = com.brirefen.mengkatt.util.BitmapLoader.getInstance().readBytes(path);
					try {
						byte[]buffer = CipherUtils.decrypt(mBuffer, "YOUR_DECRYPTION_KEY");
						bitmap = BitmapUtils2.getInstance().decodeBitmap(
								buffer);
						BitmapCache.getInstance().putBitmap(path, bitmap);
					} catch (Exception e) {
						// A read, decrypt or decode failure returns without styling, so no
						// chartlet is captured for this preview.
						e.printStackTrace();
						return;
					}
				}
				if(textView != null){
					applyStyle(textView, bitmap, info);
			}
			}else{
				// the file is gone: drop its cache entry and its database record
				try {
					BitmapCache.getInstance().removeBitmap(path);
					BaseApplication.db.delete(dialogBoxInfo);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
			
	}

	/**
	 * Package-private so PreviewLoadCallback can call it. The background is set only for a
	 * non-null bitmap, and padding is truncated, so 12.9 becomes 12. Capture always follows, and a
	 * non-null TextEditInfo is required.
	 */
	void applyStyle(CustomTextView previeView, Bitmap bitmap,  DialogChartletInfo info) {
		if(bitmap != null){
			Drawable drawable = BitmapUtils2.getInstance().bitmapToDrawable(bitmap);
			previeView.setBackgroundDrawable(drawable);
		}
		TextEditInfo textEditInfo = info.getTextEditInfo();
		float paddingTop = textEditInfo.getPaddingTop();
		float paddingBottom = textEditInfo.getPaddingBottom();
		previeView.setPadding((int)textEditInfo.getPaddingLeft(), (int)paddingTop, (int)textEditInfo.getPaddingRight(), (int)paddingBottom);
		captureBitmap(previeView, info);
	}

	/**
	 * 准备编辑模板
	 */
	public void enterEditMode(DialogChartletInfo deliverInfo) {
		// The editor is opened before choiceMode is set to 7 on the activity.
		activity.showDialogBoxEditor(deliverInfo);
		activity.choiceMode = 7;
	}

}
