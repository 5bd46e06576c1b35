/*
 * Turns photo frame material records into list rows, each with a preview image, a recommend badge
 * and a download or unlock button. Each getView call binds a reused row via ViewHolder and takes
 * the preview from the application memory cache if present, otherwise through ImageLoader. The
 * button branch depends on the unlock and is-have flags and on the bean's download state (0, 1 or
 * 2). A finished download goes through savaSQL, which stores a frame record with its placement
 * area and reports the result. The state callback then updates the bean and triggers a redraw, and
 * addAll arms a one-shot close-dialog call consumed by the next usable row drawn.
 */
package com.brirefen.mengkatt.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.bean.MaterialSingleDownloadInfo;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.interfaces.IDownLoadStateListener;
import com.brirefen.mengkatt.listener.DownloadImageListener;
import com.brirefen.mengkatt.listener.ShareUnLockListener;

import java.util.List;

public class MaterialDownloadPhotoFrameAdapter extends BaseAdapter {
	Activity activity;
	List<PhotoFrameInfo> photoFrameInfoList;
	BitmapUtils bitmapUtils;
	/**
	 * Shared application database used by savaSQL to store finished frames.
	 */
	DbUtils db = BaseApplication.db;
	/**
	 * Set to false by addAll and back to true after the first usable row calls
	 * setCloseShareDialogResult, so that call fires once per refresh.
	 */
	boolean isCloseDialoged = true;

	public MaterialDownloadPhotoFrameAdapter(Activity activity,
			List<PhotoFrameInfo> photoFrameInfoList) {
		super();
		this.activity = activity;
		this.photoFrameInfoList = photoFrameInfoList;
	}

	@Override
	public int getCount() {
		// Treats a null list as zero rows.
		return photoFrameInfoList == null ? 0 : photoFrameInfoList.size();
	}

	/**
	 * Clears the old list, swaps in the new one, and re-arms the close-dialog flag before asking
	 * the view to redraw.
	 */
	public void addAll(List<PhotoFrameInfo> newPhotoFrameInfoList) {
		isCloseDialoged = false;
		photoFrameInfoList.clear();
		photoFrameInfoList = newPhotoFrameInfoList;
		notifyDataSetChanged();
	}
	
	@Override
	public Object getItem(int position) {
		return photoFrameInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PhotoFrameInfo photoFrameInfo = photoFrameInfoList.get(position);
		ViewHolder holder = null;
		// Rows are inflated once and their child views kept in the tag's ViewHolder; recycled rows
		// must have every field reset below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.chartlet_lib_page_photo_frame_item, null);
			holder.donwloadTx = (TextView) convertView
					.findViewById(R.id.chartlet_page_photo_frame_item_download_tx);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.chartlet_lib_photo_frame_item_icon);
			holder.recommendIv = (ImageView) convertView
					.findViewById(R.id.chartlet_lib_photo_frame_item_recommend_iv);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 一般在显示图片之前需要识别内存缓存中是否已经存在该图片，如果存在，直接显示内存缓存中的图片
		// 从内存缓存中获取图片,如果没有就从网络上面获取
		final ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(holder.icon), new ImageSize(480, 800));
		Bitmap bitmap = null;
		String path = photoFrameInfo.getPhotoFrameEffectDiagramUrl();
		// Lookup is skipped for an empty URL. Otherwise the key combines URL and target size
		// exactly as ImageLoader builds its own memory-cache keys.
		if (!TextUtils.isEmpty(path)) {
			String memoryCacheKey = MemoryCacheUtils.generateKey(photoFrameInfo.getPhotoFrameEffectDiagramUrl(), targetSize);
			bitmap = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
		}
		// A cache hit cancels any load still pending for this recycled ImageView before setting
		// the bitmap, so a late result cannot replace it.
		if (bitmap == null) {
			// 识别内存缓存中图片不存在，那么就显示网络上的图片
			ImageLoader.getInstance().displayImage(path, holder.icon);
		} else {
			// 内存缓存中已经存在，直接显示
			ImageLoader.getInstance().cancelDisplayTask(holder.icon);
			holder.icon.setImageBitmap(bitmap);
		}

		// Rows count as usable when the unlock flag is "0" or the is-have flag is "1"; otherwise
		// the unlock branch below runs.
		if ("0".equals(photoFrameInfo.getUnlockFlag())	|| "1".equals(photoFrameInfo.getIsHave())) {// 不需要解锁
			if (!isCloseDialoged) {
				BaseApplication.baseInstance().setCloseShareDialogResult();
				isCloseDialoged = true;
			}
			// State 0 shows the download button. Setting a click listener also restores
			// clickability that a recycled row may have lost in states 1 or 2.
			if (photoFrameInfo.getDownloadState() == 0) {
				holder.donwloadTx.setText(activity
						.getString(R.string.download));
				holder.donwloadTx
						.setBackgroundResource(R.drawable.download_backgroud);
				MaterialSingleDownloadInfo materialSingleDownloadInfo = new MaterialSingleDownloadInfo();
				// The frame id must parse as an integer, or drawing the row throws.
				materialSingleDownloadInfo.setFlagId(Integer.parseInt(photoFrameInfo.getPhotoFrameId()));
				materialSingleDownloadInfo.setUrl(photoFrameInfo.getPhotoFrameUrl());
				// Image type 2 matches the code savaSQL passes to setMaterialDownloadResult for
				// frames.
				materialSingleDownloadInfo.setImageType(2);
				holder.donwloadTx
						.setOnClickListener(new DownloadImageListener((MaterialDownloadActivity) activity,
								materialSingleDownloadInfo,
								new IDownLoadStateListener() {

									@Override
									public void onCurrentState(int state, String savePath, boolean isEncrypt) {
										// Persistence happens only for state 2 with a non-empty
										// path, and free frames (unlock flag "0") also get an
										// exchange record sent with code "00".
										if (state == 2
												&& !TextUtils.isEmpty(savePath)) {
											savaSQL(photoFrameInfo, savePath, isEncrypt);
											if ("0".equals(photoFrameInfo.getUnlockFlag())) {//免费图	
												HttpRequests httpRequestsMethod = new HttpRequests();
												httpRequestsMethod.clientPhotoFrameExchangeRecord(photoFrameInfo.getPhotoFrameId(), "00");
											}
										}
										// Writing the state onto the bean lets
										// notifyDataSetChanged redraw this row with the
										// downloading or downloaded label.
										photoFrameInfo.setDownloadState(state);
										notifyDataSetChanged();
									}
								}));
			} else if (photoFrameInfo.getDownloadState() == 1) {
				// States 1 and 2 leave the old listener in place but turn clicking off.
				holder.donwloadTx.setClickable(false);
				holder.donwloadTx.setText(activity
						.getString(R.string.downloading));
				holder.donwloadTx
						.setBackgroundResource(R.drawable.downloaded_backgroud);
			} else if (photoFrameInfo.getDownloadState() == 2) {
				holder.donwloadTx.setClickable(false);
				holder.donwloadTx.setText(activity.getString(R.string.downloaded));
				holder.donwloadTx.setBackgroundResource(R.drawable.downloaded_backgroud);
			}
		} else { //需要解锁
			holder.donwloadTx.setText(activity.getString(R.string.unlock));
			holder.donwloadTx.setBackgroundResource(R.drawable.download_backgroud);
			// "01", "02" and "03" select QQ_Space, WEICHART_FRIEND and SINA; unknown values fall
			// back to QQ_Space.
			Constant.PlatForm platForm = Constant.PlatForm.QQ_Space;
			if ("01".equals(photoFrameInfo.getUnlockPlatform())) { // qq 平台
				platForm = Constant.PlatForm.QQ_Space;
			} else if ("02".equals(photoFrameInfo.getUnlockPlatform())) { // 微信平台
				platForm = Constant.PlatForm.WEICHART_FRIEND;
			} else if ("03".equals(photoFrameInfo.getUnlockPlatform())) {// 微博平台
				platForm = Constant.PlatForm.SINA;
			}
			holder.donwloadTx.setOnClickListener(new ShareUnLockListener(activity, platForm, photoFrameInfo));
		}

		// Visibility is set in both cases because a recycled row may still carry the previous
		// item's badge.
		if (photoFrameInfo.getRecommendFlag() == 0) {
			holder.recommendIv.setVisibility(View.GONE);
		} else {
			holder.recommendIv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public final class ViewHolder {
		ImageView icon;
		ImageView recommendIv;
		TextView donwloadTx;
	}

	/**
	 * Stores a new PhotoFrameInfo holding the id, the local save path as its URL, the encrypt
	 * flag, localPath false, and the area size and padding copied from the downloaded item.
	 */
	private void savaSQL(PhotoFrameInfo photoFrameInfo, String path, boolean isEncrypt) {
		LogUtils.e("保存的对象" + photoFrameInfo.toString());
		PhotoFrameInfo sqlPhotoFrameInfo = new PhotoFrameInfo();
		sqlPhotoFrameInfo.setPhotoFrameId(photoFrameInfo.getPhotoFrameId());
		sqlPhotoFrameInfo.setPhotoFrameUrl(path);
		sqlPhotoFrameInfo.setEncrypt(isEncrypt);
		sqlPhotoFrameInfo.setLocalPath(false);
		sqlPhotoFrameInfo.setAreaHeight(photoFrameInfo.getAreaHeight());
		sqlPhotoFrameInfo.setAreaWidth(photoFrameInfo.getAreaWidth());
		sqlPhotoFrameInfo.setLeftPaddingDistance(photoFrameInfo.getLeftPaddingDistance());
		sqlPhotoFrameInfo.setTopPaddingDistance(photoFrameInfo.getTopPaddingDistance());
		db.configDebug(true);
		db.configAllowTransaction(true);
		try {
			db.save(sqlPhotoFrameInfo);
			// Reached only if the save succeeds. A DbException just prints its trace and skips
			// reporting.
			BaseApplication.baseInstance().setMaterialDownloadResult(2,
					Integer.parseInt(photoFrameInfo.getPhotoFrameId()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
