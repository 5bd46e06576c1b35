/*
 * Click handler that downloads one material image and saves it to a folder chosen by its image
 * type. The constructor reads the type and URL and fixes the save path up front. A click from a
 * logged-in user reports state 1 to the IDownLoadStateListener and loads the image with xUtils
 * BitmapUtils. It then turns the Bitmap into bytes and writes them with CommonTool.saveFileToSd. A
 * successful copy reports state 2 with the saved path and the encrypt flag.
 */
package com.brirefen.mengkatt.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.bean.CopyInfo;
import com.brirefen.mengkatt.bean.MaterialSingleDownloadInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.interfaces.ICopyPictureToSdListener;
import com.brirefen.mengkatt.interfaces.IDownLoadStateListener;
import com.brirefen.mengkatt.tools.CommonTool;
import com.brirefen.mengkatt.tools.FileTool;
import com.brirefen.mengkatt.tools.StreamTool;

public class DownloadImageListener implements View.OnClickListener {
	
	MaterialDownloadActivity chartletLibActivity;
	IDownLoadStateListener iDownLoadState;
	int imageType = -1;
	String url;
	String savePath;
	int fragId;

	public DownloadImageListener(MaterialDownloadActivity chartletLibActivity, 
			MaterialSingleDownloadInfo materialSingleDownloadInfo, IDownLoadStateListener iDownLoadState) {
		this.chartletLibActivity = chartletLibActivity;
		this.iDownLoadState = iDownLoadState;
		
		imageType = materialSingleDownloadInfo.getImageType();
		url = materialSingleDownloadInfo.getUrl();
		fragId = materialSingleDownloadInfo.getFlagId();
		
		// The path is fixed here, so later changes to the info object do not affect where the
		// image is saved.
		getSavePath();
	}

	/**获取保存路径*/
	private void getSavePath() {
		// Used as the file name when the URL is empty, so each such image gets a time-based name.
		String lastName = Long.toString(System.currentTimeMillis());
		if (!TextUtils.isEmpty(url)) {
			 // Base name between the last slash and the last dot, or the whole last segment if no
			 // dot follows the last slash.
			 int start = url.lastIndexOf("/") + 1;
			 int end = url.lastIndexOf(".");
			 // For example, ".../bg/sky.jpg" gives "sky", and ".../bg/sky" gives "sky" because the
			 // last dot then comes before the last slash.
			 lastName = url.substring(start, end >= start ? end : url.length());
		}
		// Image types map to save folders as follows: type 2 to 6, type 3 to 5 and type 4 to 7.
		// Any other type leaves savePath null.
		switch (imageType) {
		case 2:
			savePath = new StringBuilder().append(FileTool.getSaveFilePath(6)).append(lastName).toString();
			break;
		case 3:
			savePath = new StringBuilder().append(FileTool.getSaveFilePath(5)).append(lastName).toString();
			break;
		case 4:
			savePath = new StringBuilder().append(FileTool.getSaveFilePath(7)).append(lastName).toString();
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// A user id of -1 means nobody is logged in, so the user gets a toast and the personal
		// center, and no download starts.
		if (BaseApplication.baseInstance().mUser.getUserId() == -1) {
			chartletLibActivity.showShortToast(BaseApplication.baseInstance().getString(R.string.please_login));
			Intent intent = new Intent(chartletLibActivity, PersonalCenterActivity.class);
			chartletLibActivity.startActivity(intent);
			return;
		}
		
		if (iDownLoadState != null) {
			// State 1 (downloading) is reported before the load starts, and the listener is
			// optional.
			iDownLoadState.onCurrentState(1, null, false);
		}
		BitmapUtils bitmapUtils = new BitmapUtils(BaseApplication.baseInstance());
		
		// A new, unattached ImageView only gives BitmapUtils a display target, so that the loaded
		// Bitmap arrives in the callback.
		bitmapUtils.display(new ImageView(BaseApplication.baseInstance()), url, new BitmapLoadCallBack<View>() {
			
			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap,
					BitmapDisplayConfig config, BitmapLoadFrom from) {
				byte[] fileByte = null;
				fileByte = StreamTool.getInstance().bitmapToBytes(bitmap, true);
				
				CommonTool.saveFileToSd(fileByte, savePath, new ICopyPictureToSdListener() {
					
					@Override
					public void copySuccess(CopyInfo copyInfo) {
						if (iDownLoadState != null) {
							// State 2 (finished) passes the path and encrypt flag that
							// saveFileToSd reports back, so the listener can find the stored file.
							iDownLoadState.onCurrentState(2, copyInfo.getSavePath(), copyInfo.isEncrypt());
						}
					}
					
					@Override
					public void copyFail(String savePath) {
					}
				});
			}
			
			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {
				// A failed load is only logged, and the listener gets no state after 1.
				LogUtils.e(uri);
			}
		});
		
	}

}
