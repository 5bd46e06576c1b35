/*
 * Supports the mood text editor by listing the emoji images under the assets "mood" folder and
 * turning one of them into an inline image span. It measures edited text by converting the
 * Editable to HTML and stripping every tag except br and img. Each emoji leaves one "<img src="
 * marker, which findMoodImageNum counts and getMoodImageConvertStringlength weights at rate
 * characters.
 */
package com.brirefen.mengkatt.chartlet.mood;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;

import com.brirefen.mengkatt.activity.MoodEditorActivity;
import com.brirefen.mengkatt.tools.FileTool;
import com.brirefen.mengkatt.tools.PixelTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MoodEditor {
	MoodEditorActivity moodActivity;

	public MoodEditor(MoodEditorActivity moodActivity) {
		super();
		this.moodActivity = moodActivity;
		// This runs after moodActivity is assigned because getAllMoodPic reads assets through it.
		this.moodImagePaths = getAllMoodPic();
	}

	String[] moodImagePaths = null; // 表情文件数组

	int totalWord = 18; // 该editText能容纳的字符串长度
	int rate = 3; // 表情所占字符倍率

	/**
	 * 统计编辑内容中表情标签的数量
	 * 
	 * @return 表情标签数量
	 */
	public int findMoodImageNum(Editable editable) {
		int moodImageNum = 0;// 心情图片数量
		String teStr = getEditMoodString(editable);
		String searchStr = "<img src=";
		String tempStr = teStr;

		// 遍历整个字符串，分割符为“<img src=”
		while (tempStr != null && tempStr.length() >= searchStr.length()) {
			if (tempStr.indexOf(searchStr) == 0) {
				moodImageNum++;
				tempStr = tempStr.substring(searchStr.length());
			} else {
				tempStr = tempStr.substring(1);
			}
		}

		return moodImageNum;
	}

	/**
	 * 获得心情图片转换成字符串后的长度
	 */
	public int getMoodImageConvertStringlength(Editable editable) {
		int moodImageNum = findMoodImageNum(editable);
		// Each image adds rate - 1 characters beyond the one it already occupies, so with rate 3,
		// two images give 4.
		int length = moodImageNum * (rate - 1);
		return length;
	}

	/**
	 * 获取assets下mood目录的图片路径
	 */
	public String[] getAllMoodPic() {
		String[] imagperPaths = FileTool.getAssetsFiles("mood", moodActivity);

		for (int i = 0; i < imagperPaths.length; i++) {
			File file = new File(imagperPaths[i]);
			// Keeps only the file name and prefixes "mood/", which gives the asset-relative path
			// that AssetManager.open later expects.
			imagperPaths[i] = "mood/" + file.getName();
		}

		return imagperPaths;
	}

	/**
	 * 获取表情图片路径数组
	 */
	public String[] getMoodImagePaths() {
		return moodImagePaths;
	}

	/**
	 * 获取表情编辑最大长度
	 */
	public int getTotalWord() {
		return totalWord;
	}

	/**
	 * 移除phs中的除br,img以外的标签，保留原始格式
	 * 
	 * @param phs
	 */
	public String filterHtml(String phs) {
		// Drops every tag whose name doesn't start with br or img, closing tags included, so "<p
		// dir=\"ltr\">hi<br></p>" becomes "hi<br>".
		return phs.replaceAll("<(?!br|img)[^>]+>", "").trim();
	}

	/**
	 * 获取编辑心情文字并filter
	 */
	public String getEditMoodString(Editable editable) {
		String moodWord = filterHtml(Html.toHtml(editable));
		return moodWord;
	}

	/**
	 * 查询心情表情图片,并转换成CharSequence
	 */
	public CharSequence getMoodPicConvertString(int position) {
		CharSequence charSequence = null;

		Html.ImageGetter imageGetter = new Html.ImageGetter() {

			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = null;

				try {
					try (InputStream in = moodActivity.getAssets().open(source)) {
						drawable = BitmapDrawable.createFromStream(in, null);
					}
					int width = PixelTool.dp2px(30);
					// Editor emojis are drawn as 30dp squares, and the getter returns null if the
					// asset can't be opened.
					drawable.setBounds(0, 0, width, width);

				} catch (IOException e) {
					e.printStackTrace();
				}

				return drawable;
			}
		};

		// Returns null when no paths were loaded, and position must be a valid index into
		// moodImagePaths.
		if (moodImagePaths != null) {
			charSequence = Html.fromHtml("<img src='" + moodImagePaths[position] + "'/>", imageGetter, null);
		}

		return charSequence;
	}

}
