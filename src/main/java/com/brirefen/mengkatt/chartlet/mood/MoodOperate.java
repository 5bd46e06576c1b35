/*
 * Renders mood text into a bitmap by laying it out in a white 14sp TextView and converting that
 * view; the text is HTML that may contain img tags naming asset files. The result either registers
 * a new MOOD sticker with the ChartletManager or redraws an existing one. The info's stored
 * background id tracks which of the two bubble backgrounds was last drawn, and each update
 * switches to the other bubble.
 */
package com.brirefen.mengkatt.chartlet.mood;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.chartlet.ChartletManager;
import com.brirefen.mengkatt.chartlet.bean.MoodChartLetInfo;
import com.brirefen.mengkatt.tools.BitmapTool;
import com.brirefen.mengkatt.tools.PixelTool;

import java.io.IOException;
import java.io.InputStream;

public class MoodOperate {

	public EditActivity editActivity; // 引用Activity
	ChartletManager chartletManager; // 管理器引用

	public MoodOperate(ChartletManager chartletManager) {
		super();
		this.chartletManager = chartletManager;
		// 获取Activity引用
		this.editActivity = chartletManager.editActivity;
	}

	/**
	 * 初始化心情文字贴图
	 */
	public void initMoodCharlet(String moodString) {
		// Passing -1 matches neither id check, so a new sticker is drawn with the left bubble, and
		// that bubble is recorded on the info below.
		Bitmap viewBitmap = createMoodCharletImage(moodString, -1);

		// 如果有内容，则添加到队列
		if (viewBitmap != null) {
			MoodChartLetInfo moodChartLetInfo = new MoodChartLetInfo();
			moodChartLetInfo.setChartletBitmap(viewBitmap);
			moodChartLetInfo.setCharletTypes(ChartletManager.CharletTypes.MOOD);
			// 添加心情文字
			moodChartLetInfo.setMoodString(moodString);
			// 设置背景
			moodChartLetInfo.setBackgroundResouceId(R.drawable.mood_text_bg_left);

			chartletManager.addMoodChartLet(moodChartLetInfo);
		}
	}

	private Bitmap createMoodCharletImage(String moodWord, int backgroundResouceId) {

		Bitmap viewBitmap = null;
		if (!TextUtils.isEmpty(moodWord)) {
			TextView textViewMood = new TextView(editActivity);
			textViewMood.setTextSize(14);
			textViewMood.setGravity(Gravity.CENTER_VERTICAL);

			textViewMood.setTextColor(Color.WHITE); // 设白色

			// The background drawn is the opposite of the one passed in, which is how updates
			// alternate between the bubbles.
			if (backgroundResouceId == R.drawable.mood_text_bg_left) {
				textViewMood.setBackgroundResource(R.drawable.mood_text_bg_right);
			} else {
				textViewMood.setBackgroundResource(R.drawable.mood_text_bg_left);
			}

			Html.ImageGetter imageGetter = new Html.ImageGetter() {

				@Override
				public Drawable getDrawable(String source) {
					Drawable drawable = null;

					try {
						InputStream inputStream = editActivity.getAssets().open(source);
						drawable = BitmapDrawable.createFromStream(inputStream, null);
						inputStream.close();
						// Inline emojis are sized here as 20dp squares, smaller than the 30dp
						// squares MoodEditor uses.
						int width = PixelTool.dp2px(20);
						drawable.setBounds(0, 0, width, width);

					} catch (IOException e) {
						e.printStackTrace();
					}

					return drawable;
				}
			};

			// Each img src is opened as an asset path, such as the "mood/..." paths that
			// MoodEditor builds.
			CharSequence charSequence = Html.fromHtml(moodWord, imageGetter, null);

			textViewMood.setText(charSequence);

			viewBitmap = BitmapTool.getInstance().viewToBitmap(textViewMood);
		}
		return viewBitmap;
	}

	/**
	 * 配置心情文字贴图
	 */
	public void updateMoodCharlet(MoodChartLetInfo moodChartLetInfo) {

		if (moodChartLetInfo == null) {
			Log.e("qiyi", "moodChartLetInfo==null");
			return;
		}

		String moodString = moodChartLetInfo.getMoodString();

		// 如果有内容，则重新生成贴图
		if (!TextUtils.isEmpty(moodString)) {
			Bitmap viewBitmap = createMoodCharletImage(moodString, moodChartLetInfo.getBackgroundResouceId());
			moodChartLetInfo.setChartletBitmap(viewBitmap);

			// Records the background that was just drawn: if left was stored, right was drawn and
			// is now stored, so the next update draws left again.
			if (moodChartLetInfo.getBackgroundResouceId() == R.drawable.mood_text_bg_left) {
				moodChartLetInfo.setBackgroundResouceId(R.drawable.mood_text_bg_right);
			} else {
				moodChartLetInfo.setBackgroundResouceId(R.drawable.mood_text_bg_left);
			}
			// The sticker's view is refreshed with the new bitmap only after the info has been
			// updated.
			moodChartLetInfo.getSuperImageView().updateBitmap(moodChartLetInfo.getChartletBitmap(), 0);
		}
	}
}
