/*
 * Builds the full-screen preview used while editing a speech bubble: the edited image fills the
 * background under a dimmed mask, and a text view in the middle shows the text styled as the
 * bubble will be. bindDialogBox is the entry point; it either sets up a blank text area or adopts
 * the chosen bubble, whose state it shares with EditActivity through the dialogBoxChartlet and
 * textChartlet fields. applyStyle copies saved text settings onto the preview, loadDialogBox gets
 * the bubble image from assets, the bitmap cache or an encrypted file, and layoutPreview turns the
 * bubble's text area into padding on the preview. The host activity must be attached before
 * bindDialogBox is called.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.chartlet.CustomTextView;
import com.brirefen.mengkatt.chartlet.a.DialogChartletInfo;
import com.brirefen.mengkatt.chartlet.a.TextEditInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.BitmapCache;
import com.brirefen.mengkatt.util.BitmapLoader;
import com.brirefen.mengkatt.util.BitmapUtils2;
import com.brirefen.mengkatt.util.CipherUtils;
import com.brirefen.mengkatt.util.DisplayUtils;

import java.io.File;

public class EditPageCenterDialogFragment extends BaseFragement {

	/**
	 * Set in onActivityCreated; every binding method dereferences it, so none of them can run
	 * before that callback.
	 */
	EditActivity editActivity;
	/**
	 *	整屏的背景图片
	 */
	private ImageView bgImageView;
	
	/**
	 *	遮罩
	 */
	private View maskView;
	
	/**
	 *	预览效果TextView
	 */
	public CustomTextView previewText;
	
	/**
	 *	是否有气泡
	 */
	public boolean hasDialogBox;
	
	/**
	 *	选择的气泡对象
	 */
	public DialogChartletInfo dialogBox;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_edit_page_center_dialog, null);
		bgImageView = (ImageView) rootView.findViewById(R.id.edit_fragment_dialog_bg);
		maskView = rootView.findViewById(R.id.edit_fragment_dialog_mask);
		previewText = (CustomTextView) rootView.findViewById(R.id.edit_fragment_dialog_preview);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		editActivity = (EditActivity) getActivity();
		
	}

	/** 绑定气泡对象 */
	public void bindDialogBox(DialogChartletInfo dialogBox) {
		bgImageView.setImageBitmap(editActivity.resultBitmap);
		// Alpha 180 of 255 leaves the mask about 70% opaque, dimming the background image behind
		// the preview.
		maskView.getBackground().setAlpha(180);
		int defaultPadding = DisplayUtils.dpToPx(150.0F);
		
		
		previewText.setTextSize(20);
		previewText.setClickable(false);
		if(dialogBox==null) {
			hasDialogBox = false;
			// Without a bubble the padding is a sixth of 150 dp, i.e. 25 dp in pixels after
			// integer division, applied equally on all four sides.
			defaultPadding /= 6;
			previewText.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
			previewText.setText(null);
			previewText.setHint(getString(R.string.onclick_editable_content));
			previewText.setBackgroundResource(R.color.transparent);
			previewText.setTextColor(getResources().getColor(R.color.light_black_one));
			previewText.setTypeface(Typeface.DEFAULT);
			if(Build.VERSION.SDK_INT>=16) {
				previewText.setShadowLayer(20f, 0f, 0f, getResources().getColor(R.color.transparent));
			}
			// Fresh objects replace whatever the activity held, so a previous bubble's text and
			// style do not carry over; the padding is stored so later layout can reuse it.
			editActivity.dialogBoxChartlet = new DialogChartletInfo();
			editActivity.textChartlet = new TextEditInfo();
			editActivity.textChartlet.setTopPadding(defaultPadding);
			editActivity.textChartlet.setBottomPadding(defaultPadding);
			editActivity.textChartlet.setLeftPadding(defaultPadding);
			editActivity.textChartlet.setRightPadding(defaultPadding);
			
			DialogBoxInfo info = new DialogBoxInfo();
			// Black text and an area width equal to the padding describe the default text box with
			// no bubble.
			info.setWordColor("000000");
			info.setAreaWidth(defaultPadding);
			editActivity.dialogBoxChartlet.setDialogBoxInfo(info);
		}else {
			hasDialogBox = true;
			this.dialogBox = dialogBox;
			// The activity and this fragment now hold the same bubble object, so changes made
			// through either are seen by both.
			editActivity.dialogBoxChartlet = dialogBox;
			editActivity.textChartlet = dialogBox.getTextEditInfo();
			applyStyle();
		}
		
		previewText.setOnClickListener(new CenterTextClickListener(this));
		// Only a chosen bubble fires the listener at once; the blank case waits for the user to
		// tap.
		if(dialogBox != null) {
			previewText.performClick();
		}
		
	}
	
	/**
	 * 	匹配样式
	 */
	private void applyStyle() {
		// With no text settings nothing is applied and the preview keeps its current look.
		if(editActivity.textChartlet != null) {
			//内容
			String content = editActivity.textChartlet.getContent();
			if (!TextUtils.isEmpty(content)) {
				previewText.setText(content);
			}
			
			DialogBoxInfo dialogBoxInfo = editActivity.dialogBoxChartlet.getDialogBoxInfo();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				int shadowColor = editActivity.textChartlet.getShadowColor();
				// Zero counts as unset for shadow colour, word colour and alpha, so a zero value
				// leaves the preview's current setting in place.
				if (shadowColor != 0) {
					previewText.setShadowLayer(20, 0, 0, shadowColor);
				}
			}

			//字体颜色
			int wordColor = editActivity.textChartlet.getWordColor();
			if (wordColor != 0) {
				previewText.setTextColor(wordColor);
			}

			//字体
			String typeface = editActivity.textChartlet.getTypeface();
			if (!TextUtils.isEmpty(typeface)) {
				Typeface createFromAsset = null;
				if(typeface.contains("assets/")) {
					// A path containing "assets/" is loaded from the app assets after dropping its
					// first seven characters, e.g. "assets/fonts/a.ttf" becomes "fonts/a.ttf"; any
					// other value is treated as a file path.
					createFromAsset = Typeface.createFromAsset(this.getActivity().getAssets(), typeface.substring(7));
				}else {
					createFromAsset = Typeface.createFromFile(typeface);
				}
				previewText.setTypeface(createFromAsset);
			}

			int alpha = editActivity.textChartlet.getAlpha();
			if (alpha != 0) {
				int wordColor2 = editActivity.textChartlet.getWordColor();
				// Alpha replaces the top byte of the word colour: alpha 0x80 with 0xFF336699 gives
				// 0x80336699, overriding the colour set above.
				int newColor = alpha << 24 | wordColor2 & 0x00FFFFFF;
				previewText.setTextColor(newColor);
			}
			
			
			//背景
			if(dialogBoxInfo!=null) {
				// true keeps the padding already stored in textChartlet instead of recomputing it
				// from the bubble image.
				loadDialogBox(dialogBoxInfo, true); 
			}else {
				previewText.setBackgroundDrawable(null);
			}
		}
	}
	
	/**加载气泡*/
	public void loadDialogBox(final DialogBoxInfo info, final boolean useSavedPadding) {
		
		// With no bubble image the preview is laid out against the 300 by 300 default size and
		// left without a background.
		if(TextUtils.isEmpty(info.getDialogBoxUrl())) {
			layoutPreview(null, useSavedPadding, info);
			previewText.setBackgroundDrawable(null);
		} else if(info.isLocalPath()) { // 内置素材
			BitmapUtils bitmapUtils = new BitmapUtils(BaseApplication.baseInstance());
			// Bundled bubbles load asynchronously; the callback receives the padding flag and the
			// info needed to finish the layout.
			bitmapUtils.display(previewText, "assets/" + info.getDialogBoxUrl(), new DialogBoxLoadCallback(this, useSavedPadding, info));
		}else {	// 商店下载素材
			String dialogBoxUrl = info.getDialogBoxUrl();
			File dialogFile = new File(dialogBoxUrl);
			Bitmap dialogBitmap = BitmapCache.getInstance().get(dialogBoxUrl);
			// A missing downloaded file loses its cache entry and database row, and the preview is
			// left as it was.
			if(!dialogFile.exists()) {
				try {
					// 文件不存在则删除缓存、数据库
					BitmapCache.getInstance().remove(dialogBoxUrl);
					BaseApplication.db.delete(info);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}else {
				if(dialogBitmap == null) {
					// On a cache miss the file is read, decrypted and decoded, then cached under
					// its path so later bindings skip decryption; if any step throws, the bitmap
					// stays null and layout falls back to the 300 by 300 default.
					byte[] dialogContent = BitmapLoader.getInstance().readFile(dialogBoxUrl);
					try {
						byte[] unEncrypt = CipherUtils.decrypt(dialogContent, "DECRYPT_KEY_PLACEHOLDER");
						dialogBitmap = BitmapUtils2.getInstance().decodeBitmap(unEncrypt);
						// 气泡装载到内存
						BitmapCache.getInstance().put(dialogBoxUrl, dialogBitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				layoutPreview(dialogBitmap, useSavedPadding, info);
				Drawable bitmapToDrawable = BitmapUtils2.getInstance().bitmapToDrawable(dialogBitmap);
				previewText.setBackgroundDrawable(bitmapToDrawable);
			}
			
			
				
		}
	}

	/**
	 * 	根据气泡信息排版预览区域
	 * @param dialogBitmap
	 */
	final void layoutPreview(Bitmap dialogBitmap, boolean useSavedPadding, DialogBoxInfo info) {
		// Default size used when no bubble bitmap is available.
		float bitmapWidth = 300;
		float bitmapHeight = 300;
		if(dialogBitmap != null) {
			bitmapWidth = dialogBitmap.getWidth();
			bitmapHeight = dialogBitmap.getHeight();
		}
		
		float vPadding = 0f, hLeft = 0f, hBottom = 0f, hRight = 0f;
		if(useSavedPadding) {
			vPadding = editActivity.textChartlet.getTopPadding();
			hLeft = editActivity.textChartlet.getLeftPadding();
			hBottom = editActivity.textChartlet.getBottomPadding();
			hRight = editActivity.textChartlet.getRightPadding();
		}else {
			//计算页边距
			float topDipPadding = info.getTopPaddingDistance();
			float leftDipPadding = info.getLeftPaddingDistance();
			float tempAreaHeight = info.getAreaHeight();
			float tempAreaWidth = info.getAreaWidth();
			// The text area is given in bitmap pixels as its top-left offset and size, so bottom
			// and right margins are what remains, e.g. height 200, top 40, area height 120 gives
			// bottom 40.
			float bottomDipPadding = bitmapHeight - topDipPadding - tempAreaHeight;
			float rightDipPadding = bitmapWidth - leftDipPadding - tempAreaWidth;
			
			//按比例缩小(针对压缩或拉伸图片后的);
			float viewWidth = previewText.getWidth();
			float viewHeight = previewText.getHeight();
			// Each margin is scaled by the view-to-bitmap ratio: with view height 400 that bitmap
			// gives top and bottom padding 80. Before the view is laid out its size is 0, so every
			// padding comes out 0.
			vPadding = viewHeight * (topDipPadding/bitmapHeight);
			hLeft = viewWidth * (leftDipPadding/bitmapWidth);
			hBottom = viewHeight * (bottomDipPadding/bitmapHeight);
			hRight = viewWidth * (rightDipPadding/bitmapWidth);
			
			// Stored so a later call with useSavedPadding true reuses these values instead of
			// measuring again.
			this.editActivity.textChartlet.setTopPadding(vPadding);
			this.editActivity.textChartlet.setBottomPadding(hBottom);
			this.editActivity.textChartlet.setLeftPadding(hLeft);
			this.editActivity.textChartlet.setRightPadding(hRight);
			
			//字体颜色
			int wordColor = 0;
			if(!TextUtils.isEmpty(info.getWordColor())) {
				// The hex string gets a leading '#' for Color.parseColor, so "000000" yields
				// opaque black.
				wordColor = Color.parseColor("#" + info.getWordColor());
			}else {
				wordColor = getResources().getColor(R.color.light_black_one);
			}
			previewText.setTextColor(wordColor);
			this.editActivity.textChartlet.setWordColor(wordColor);
			//阴影颜色
			this.editActivity.textChartlet.setShadowColor(getResources().getColor(R.color.transparent));
		}
		//页边距
		previewText.setPadding((int)hLeft, (int)vPadding, (int)hRight, (int)hBottom);
		
		//设置字号
		previewText.setTextSize(20);
		// Setting the text again as a plain String drops any spans it carried.
		previewText.setText(previewText.getText().toString());
	}

}
