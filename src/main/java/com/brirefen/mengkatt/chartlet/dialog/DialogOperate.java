/*
 * Turns a dialog sticker's data into a bitmap sticker on the edit page. initDialogCharlet inflates
 * a fixed-size text view and applies the text, shadow, colour, alpha and typeface. The background
 * is then loaded either asynchronously from assets or from an encrypted local file through a
 * memory cache, and setBackgroundAddChartlet applies it along with the padding. addDialogChartLet
 * renders the view to a bitmap and, through ChartletManager, either updates the sticker being
 * edited (swapping it into the static dialog sticker map) or adds a new one.
 */
package com.brirefen.mengkatt.chartlet.dialog;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.chartlet.ChartletManager;
import com.brirefen.mengkatt.chartlet.CustomTextView;
import com.brirefen.mengkatt.chartlet.bean.DialogChartLetInfo;
import com.brirefen.mengkatt.chartlet.a.TextEditInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.tools.BitmapCache;
import com.brirefen.mengkatt.tools.BitmapTool;
import com.brirefen.mengkatt.tools.ByteEncryptDecryptTool;
import com.brirefen.mengkatt.tools.PixelTool;
import com.brirefen.mengkatt.tools.StreamTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * @category 对话框操作类
 * 
 */
public class DialogOperate  {

	/**
	 * Receives the add and update calls once a sticker bitmap is ready.
	 */
	private ChartletManager chartletManager;
	public EditActivity editActivity;// 编辑页面
	public static List<Bitmap> dialogBitmap = new ArrayList<Bitmap>();

	public DialogOperate(ChartletManager chartletManager) {
		this.chartletManager = chartletManager;
		// The edit activity serves as the context for inflating views, opening font assets and
		// loading images, and it also handles editing.
		editActivity = chartletManager.editActivity;
	}

	/**
	 * 添加对话框贴图
	 * 
	 * @param dialogChartLetInfo
	 */
	public void initDialogCharlet(
			final DialogChartLetInfo dialogChartLetInfo) {
		LayoutInflater layoutInflater = LayoutInflater.from(editActivity);
		View baseView = layoutInflater.inflate(R.layout.dialog_pre_view, null);
		CustomTextView customTextView = (CustomTextView) baseView
				.findViewById(R.id.preView);
		// A single 150dp value bounds both height and width, so the preview is a fixed square
		// before it is rendered.
		int maxHeight = PixelTool.dp2px(150F);
		customTextView.setMaxHeight(maxHeight);
		customTextView.setMinHeight(maxHeight);
		customTextView.setMaxWidth(maxHeight);
		customTextView.setMinWidth(maxHeight);
		customTextView.setTextSize(20);
		TextEditInfo textEditInfo = dialogChartLetInfo.getTextEditInfo();
		// With no text info, or with empty content, the method returns without adding any sticker.
		if (textEditInfo != null) {
			String content = textEditInfo.getContent();
			if (!TextUtils.isEmpty(content)) {
				customTextView.setText(content);
			}else{
				return;
			}
			// Applied only from Jelly Bean on: a shadow of radius 20 with no offset. A shadow
			// colour of 0 counts as unset, and a transparent shadow is used in its place.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				int shadowColor = textEditInfo.getShadowColor();
				if (shadowColor != 0) {
					customTextView.setShadowLayer(20, 0, 0, shadowColor);
				} else {
					customTextView.setShadowLayer(
							20,
							0,
							0,
							BaseApplication.baseInstance().getResources()
									.getColor(R.color.transparent));
				}
			}
			int wordColor = textEditInfo.getWordColor();
			// A colour of 0 counts as unset and leaves the layout's text colour.
			if (wordColor != 0) {
				customTextView.setTextColor(wordColor);
			}
			String typefacePath = textEditInfo.getTypeface();
			if (!TextUtils.isEmpty(typefacePath)) {
				Typeface typeFace = null;
				// Asset fonts drop the first 7 characters, the length of "assets/", so
				// "assets/fonts/a.ttf" opens "fonts/a.ttf" from the assets. Any other value is
				// opened as a file path.
				if (typefacePath.contains("assets/")) {
					typeFace = Typeface.createFromAsset(editActivity.getAssets(),
							typefacePath.substring(7));
				} else {
					typeFace = Typeface
							.createFromFile(typefacePath);
				}
				customTextView.setTypeface(typeFace);
			}else{
				// An empty path resets the view to the default typeface.
				customTextView.setTypeface(Typeface.DEFAULT);
			}
			int alph = textEditInfo.getAlph();
			// A non-zero alpha replaces the top byte of the word colour, so colour 0xFF112233 with
			// alpha 0x80 gives 0x80112233. With a word colour of 0 this gives black text at that
			// alpha.
			if (alph != 0) {
				int selectColor = textEditInfo.getWordColor() & 0xFFFFFF
						| alph << 24;
				customTextView.setTextColor(selectColor);
			}
			// The sticker is added only after the background step. Without a path, it is added
			// with the layout's own background.
			String path = dialogChartLetInfo.getDialogPath();
			if (!TextUtils.isEmpty(path)) {
				getDialogBackGroudImage(customTextView, path, dialogChartLetInfo);
			}else{
				setBackgroundAddChartlet(customTextView, null,
						dialogChartLetInfo);
			}
		}
	}

	/**
	 * 添加对话框贴图
	 * 
	 * @param customTextView
	 */
	private void addDialogChartLet(CustomTextView customTextView,
			DialogChartLetInfo dialogChartLetInfo) {
		// Renders the view with its background and padding already set. If no bitmap results,
		// nothing is added or updated.
		Bitmap chartletBitmap = BitmapTool.getInstance().viewToBitmap(
				customTextView);
		if (chartletBitmap != null) {
			dialogChartLetInfo.setChartletBitmap(chartletBitmap);
			int mCurrentEditDialog = dialogChartLetInfo.getmCurrentEditDialog();
			// An edit index other than -1 means this info replaces the stored sticker that carries
			// the same index.
			if (mCurrentEditDialog != -1) {
				// Cleared before the scan so that the stored object is no longer marked as under
				// edit.
				dialogChartLetInfo.setmCurrentEditDialog(-1);
				Set<String> keySet = ChartletManager.dialogChartLetInfoMap.keySet();
				// Empty keys are skipped and the loop stops at the first match. If nothing
				// matches, the map is left unchanged, but the update call still runs.
				for (String key : keySet) {
					if (TextUtils.isEmpty(key)) {
						continue;
					}
					DialogChartLetInfo mChartLetInfo = ChartletManager.dialogChartLetInfoMap.get(key);
					if (mChartLetInfo != null) {
						if (mChartLetInfo.getmCurrentEditDialog() == mCurrentEditDialog) {
							ChartletManager.dialogChartLetInfoMap.put(key, dialogChartLetInfo);
							break;
						}
					}
				}
				chartletManager.updateDialogChartLetInfo(dialogChartLetInfo);
			}else{
				chartletManager.addDialogChartLet(dialogChartLetInfo);
			}
		}
	}

	/**
	 * 加载对话框背景图片：本地素材从assets加载，否则从本地文件解密读取；
	 * 文件不存在时从缓存和数据库中删除该对话框
	 * 
	 * @param path
	 */
	private void getDialogBackGroudImage(final CustomTextView customTextView,
			String path, final DialogChartLetInfo dialogChartLetInfo) {
		DialogBoxInfo dialogBoxInfo = dialogChartLetInfo.getDialogBoxInfo();
		// Local dialogs load "assets/" plus the path through BitmapUtils asynchronously, so the
		// sticker is added later from the callback. A failed load is only logged and adds nothing.
		if (dialogBoxInfo.isLocalPath()) {
			BitmapUtils bitmapUtils = new BitmapUtils(editActivity);
			bitmapUtils.display(customTextView, "assets/" + path,
					new BitmapLoadCallBack<View>() {
						@Override
						public void onLoadCompleted(View container, String uri,
								Bitmap bitmap, BitmapDisplayConfig config,
								BitmapLoadFrom from) {
							if (customTextView!= null) {
								setBackgroundAddChartlet(customTextView, bitmap,
										dialogChartLetInfo);
							}
						}

						@Override
						public void onLoadFailed(View arg0, String arg1,
								Drawable arg2) {
							LogUtils.e(arg1);
						}
					});
		} else {
			// 先从本地路径查找
			File file = new File(path);
			if (file.exists()) {
				// The cache is keyed by file path. On a miss, the file bytes are decrypted,
				// decoded and cached for later calls.
				Bitmap image = BitmapCache.getInstance().getImage(path);
				if (image == null) {
					byte[] loadSdByte = BitmapTool.getInstance().loadSdByte(
							path);
					try {
						byte[] moodByteDecrypt = ByteEncryptDecryptTool
								.decrypt(loadSdByte,
										"YOUR_DECRYPT_KEY");
						image = StreamTool.getInstance().bytesToBitmap(
								moodByteDecrypt);
						BitmapCache.getInstance().putImage(path, image);
					} catch (Exception e) {
						// Any read, decrypt or decode failure ends the method without adding a
						// sticker.
						e.printStackTrace();
						return;
					}
				}
				if (customTextView != null) {
					setBackgroundAddChartlet(customTextView, image,
							dialogChartLetInfo);
				}
			} else {
				// 本地没有找到该对话框背景,从缓存和数据库中删除
				try {
					// A missing file removes the cached image and the dialog box record, and no
					// sticker is added.
					BitmapCache.getInstance().removeBitmap(path);
					BaseApplication.db.delete(dialogBoxInfo);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void setBackgroundAddChartlet(CustomTextView customTextView,
			Bitmap image, DialogChartLetInfo dialogChartLetInfo) {
		// A null image keeps whatever background the inflated layout already has.
		if (image != null) {
			Drawable bitmapToDrawable = StreamTool.getInstance()
					.bitmapToDrawable(image);
			customTextView.setBackgroundDrawable(bitmapToDrawable);
		}
		// This is reached only through initDialogCharlet after its null check, so the text info is
		// present.
		TextEditInfo textEditInfo = dialogChartLetInfo.getTextEditInfo();
		float paddingTop = textEditInfo.getPaddingTop();
		float paddingBottom = textEditInfo.getPaddingBottom();
		float paddingLeft = textEditInfo.getPaddingLeft();
		float paddingRight = textEditInfo.getPaddingRight();
		// Float paddings are truncated, so 12.7 becomes 12 pixels. They must be set before
		// addDialogChartLet renders the view to a bitmap.
		customTextView.setPadding((int) paddingLeft, (int) paddingTop,
				(int) paddingRight, (int) paddingBottom);
		addDialogChartLet(customTextView, dialogChartLetInfo);
	}


	/**
	 * 编辑对话框
	 * 
	 * @param dialogChartLetInfo
	 */
	public void editorDialog(DialogChartLetInfo dialogChartLetInfo) {
		// Hands the info to the edit activity to open for editing, and records 7 as the current
		// selection id.
		editActivity.initDialogChartlet(dialogChartLetInfo);
		editActivity.currentCheckFragmentOrViewId = 7;
	}
}
