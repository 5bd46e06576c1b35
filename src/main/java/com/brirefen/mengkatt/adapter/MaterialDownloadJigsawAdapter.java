/*
 * Turns a list of jigsaw material records into list rows, each with a preview image, a recommend
 * badge and one action button. getView reuses row views through ViewHolder and shows the preview
 * from the shared memory cache when it can, otherwise through ImageLoader. Items that are free or
 * already owned get a download button that runs DownloadImageListener, while locked items get an
 * unlock button that runs ShareUnLockListener for a chosen share platform. When a download
 * finishes, the callback saves the record through savaSQL and writes the new state back onto the
 * bean, and notifyDataSetChanged redraws the row from that state.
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

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.bean.MaterialSingleDownloadInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.interfaces.IDownLoadStateListener;
import com.brirefen.mengkatt.listener.DownloadImageListener;
import com.brirefen.mengkatt.listener.ShareUnLockListener;

import java.util.List;

public class MaterialDownloadJigsawAdapter extends BaseAdapter {
	Activity activity;
	List<JigsawInfo> jigsawInfoList;
	/**
	 * Database handle taken from the application when the adapter is built; savaSQL writes
	 * finished downloads through it.
	 */
	DbUtils db = BaseApplication.db;
	/**
	 * Starts true, and addAll sets it to false; the next row drawn for a free or owned item then
	 * calls setCloseShareDialogResult once and sets it back to true.
	 */
	boolean isCloseDialoged = true;
	
	public MaterialDownloadJigsawAdapter(Activity activity,
			List<JigsawInfo> jigsawInfoList) {
		super();
		this.activity = activity;
		this.jigsawInfoList = jigsawInfoList;
	}
	
	/**
	 * Empties the current list before pointing the adapter at the new one, and resets the dialog
	 * flag so the refreshed rows can fire the close-dialog call once.
	 */
	public void addAll(List<JigsawInfo> newJigsawInfoList) {
		isCloseDialoged = false;
		jigsawInfoList.clear();
		jigsawInfoList = newJigsawInfoList;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		// A null list counts as an empty adapter instead of throwing.
		return jigsawInfoList == null ? 0 : jigsawInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return jigsawInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final JigsawInfo jigsawInfo = jigsawInfoList.get(position);
		ViewHolder holder = null;
		// A new row is inflated and its child views are cached in a ViewHolder tag; a recycled row
		// reuses that tag, so every field below must be set again for each position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.chartlet_lib_page_jigsaw_item, null);
			holder.donwloadTx = (TextView) convertView
					.findViewById(R.id.chartlet_page_jigsaw_item_download_tx);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.chartlet_lib_jigsaw_item_icon);
			holder.recommendIv = (ImageView) convertView
					.findViewById(R.id.chartlet_lib_jigsaw_item_recommend_iv);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 一般在显示图片之前需要识别内存缓存中是否已经存在该图片，如果存在，直接显示内存缓存中的图片
		// 从内存缓存中获取图片
		final ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(holder.icon), new ImageSize(480, 800));
		// The memory-cache key joins the preview URL with the target size computed above (the
		// view's size, falling back to 480x800), in the same format ImageLoader uses for its own
		// cache entries.
		String path = jigsawInfo.getJigsawEffectDiagramUrl();
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(path)) {
			String memoryCacheKey = MemoryCacheUtils.generateKey(path, targetSize);
			bitmap = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
		}
		// On a miss ImageLoader loads the image. On a hit, any pending load for this recycled
		// ImageView is cancelled first, so an older request cannot overwrite the cached bitmap.
		if (bitmap == null) {
			// 识别内存缓存中图片不存在，那么就显示网络上的图片
			ImageLoader.getInstance().displayImage(jigsawInfo.getJigsawEffectDiagramUrl(), holder.icon);
		} else {
			// 内存缓存中已经存在，直接显示
			ImageLoader.getInstance().cancelDisplayTask(holder.icon);
			holder.icon.setImageBitmap(bitmap);
		}
		

		// The item is treated as usable when its unlock flag is "0" or its is-have flag is "1";
		// any other combination shows the unlock button.
		if ("0".equals(jigsawInfo.getUnlockFlag()) || "1".equals(jigsawInfo.getIsHave())) {
			// 不需要解锁或已经解锁
			if (!isCloseDialoged) {
				BaseApplication.baseInstance().setCloseShareDialogResult();
				isCloseDialoged = true;
			}
			// Download state 0 means not yet downloaded. Calling setOnClickListener also makes the
			// view clickable again after a recycled row had turned clicking off in state 1 or 2.
			if (jigsawInfo.getDownloadState() == 0) {
				holder.donwloadTx.setText(activity
						.getString(R.string.download));
				holder.donwloadTx
						.setBackgroundResource(R.drawable.download_backgroud);
				MaterialSingleDownloadInfo materialSingleDownloadInfo = new MaterialSingleDownloadInfo();
				// The jigsaw id must be numeric text, or parseInt throws while the row is being
				// drawn.
				materialSingleDownloadInfo.setFlagId(Integer.parseInt(jigsawInfo.getJigsawId()));
				materialSingleDownloadInfo.setUrl(jigsawInfo
						.getJigsawUrl());
				// Image type 4 is the same code that savaSQL reports for jigsaws.
				materialSingleDownloadInfo.setImageType(4);
				holder.donwloadTx
						.setOnClickListener(new DownloadImageListener(
								(MaterialDownloadActivity) activity,
								materialSingleDownloadInfo,
								new IDownLoadStateListener() {

									@Override
									public void onCurrentState(int state, String savePath, boolean isEncrypt) {
										// Only a state of 2 with a non-empty save path is
										// persisted. Free items (unlock flag "0") also send an
										// exchange record with code "00".
										if (state == 2
												&& !TextUtils.isEmpty(savePath)) {
											savaSQL(jigsawInfo, savePath, isEncrypt);
											if ("0".equals(jigsawInfo.getUnlockFlag())) {//免费图	
												HttpRequests httpRequestsMethod = new HttpRequests();
												httpRequestsMethod.clientDialogBoxExchangeRecord(jigsawInfo.getJigsawId(), "00");
											}
										}
										// The state is stored on the bean itself, so the redraw
										// picks the matching branch. For example, state 1 turns
										// the button into a non-clickable "downloading" label.
										jigsawInfo.setDownloadState(state);
										notifyDataSetChanged();
									}
								}));
			} else if (jigsawInfo.getDownloadState() == 1) {
				holder.donwloadTx.setClickable(false);
				holder.donwloadTx.setText(activity
						.getString(R.string.downloading));
				holder.donwloadTx
						.setBackgroundResource(R.drawable.downloaded_backgroud);
			} else if (jigsawInfo.getDownloadState() == 2) {
				holder.donwloadTx.setClickable(false);
				holder.donwloadTx.setText(activity.getString(R.string.downloaded));
				holder.donwloadTx.setBackgroundResource(R.drawable.downloaded_backgroud);
			}
		} else { //需要解锁
			holder.donwloadTx.setText(activity.getString(R.string.unlock));
			holder.donwloadTx.setBackgroundResource(R.drawable.download_backgroud);
			// Unlock platform "01" maps to QQ_Space, "02" to WEICHART_FRIEND and "03" to SINA; any
			// other value keeps the QQ_Space default.
			Constant.PlatForm platForm = Constant.PlatForm.QQ_Space;
			if ("01".equals(jigsawInfo.getUnlockPlatform())) { // qq 平台
				platForm = Constant.PlatForm.QQ_Space;
			} else if ("02".equals(jigsawInfo.getUnlockPlatform())) { // 微信平台
				platForm = Constant.PlatForm.WEICHART_FRIEND;
			} else if ("03".equals(jigsawInfo.getUnlockPlatform())) {// 微博平台
				platForm = Constant.PlatForm.SINA;
			}
			holder.donwloadTx.setOnClickListener(new ShareUnLockListener(activity, platForm, jigsawInfo));
		}

		// Both visibility branches are needed because a recycled row may still show the badge from
		// an earlier item.
		if (jigsawInfo.getRecommendFlag() == 0) {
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
	 * Saves a fresh JigsawInfo holding only the id, the local save path in the URL field, the
	 * encrypt flag and the mould number, marked with localPath false.
	 */
	private void savaSQL(JigsawInfo jigsawInfo, String path, boolean isEncrypt) {
		JigsawInfo sqlJigsawInfo = new JigsawInfo();
		sqlJigsawInfo.setJigsawId(jigsawInfo.getJigsawId());
		sqlJigsawInfo.setJigsawUrl(path);
		sqlJigsawInfo.setEncrypt(isEncrypt);
		sqlJigsawInfo.setJigsawMouldNum(jigsawInfo.getJigsawMouldNum());
		sqlJigsawInfo.setLocalPath(false);
		db.configDebug(true);
		db.configAllowTransaction(true);
		try {
			db.save(sqlJigsawInfo);
			// Runs only after a successful save. On a DbException the trace is printed and no
			// download result is reported.
			BaseApplication.baseInstance().setMaterialDownloadResult(4, Integer.parseInt(jigsawInfo.getJigsawId()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
