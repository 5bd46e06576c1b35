/*
 * Downloads a font file from the URL held by a FontInfo into a local file and drives a
 * CustomProgress bar from 0 to 100 as bytes arrive. The constructor fixes the target path once;
 * startDownload marks the font as loading and starts an HttpUtils download. On success the
 * callback rewrites the FontInfo's URL to the local path and saves it through the shared DbUtils;
 * on failure it only clears the loading flag.
 */
package com.brirefen.mengkatt.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.FontInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.FileUtils;
import com.brirefen.mengkatt.widget.CustomProgress;

import java.io.File;

public class FontDownload {
	FontInfo fontInfo;
	Context context;
	HttpHandler<File> httpHandler;
	DownloadInfo downloadInfo = null;
	DbUtils db;
	String savePath = null;

	public FontDownload(Context c, FontInfo fi) {
		fontInfo = fi;
		context = c;
		db = BaseApplication.db;
		// The extension is everything after the last dot, so a URL ending in /a.ttf gives ttf and
		// a path of the form <dir><millis>_font.ttf.
		String suffix = fontInfo.getFontFileUrl().substring(fontInfo.getFontFileUrl().lastIndexOf(".") + 1);
		savePath = FileUtils.getSaveDir(3) + System.currentTimeMillis() + "_font." + suffix;
	}

	public void startDownload(final CustomProgress progress) {
		if (fontInfo == null) {
			LogUtils.e("下载失败：fontInfo==null");
			return;
		}

		progress.setMax(100);
		progress.setTextColor(context.getResources().getColor(R.color.brown_a47767));
		progress.setProgress(0);
		fontInfo.setIsLoad(true);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configRequestThreadPoolSize(1);
		httpHandler = httpUtils.download(fontInfo.getFontFileUrl(), savePath, true, false, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				if (!TextUtils.isEmpty(savePath)) {
					// After this the stored record's URL field points at the local file instead of
					// the remote one.
					fontInfo.setFontFileUrl(savePath);
					try {
						db.saveOrUpdate(fontInfo);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}

				progress.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				fontInfo.setIsLoad(false);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				LogUtils.e("下载进度：" + current + ":" + total);
				if (total > 0) {
					// Multiplied as a long before dividing so large byte counts don't overflow;
					// 500 of 2000 bytes gives 25. The total > 0 check avoids dividing by zero when
					// the size is unknown.
					int percent = (int) (100L * current / total);
					progress.setProgress(percent);
				}
			}
		});
	}

}
