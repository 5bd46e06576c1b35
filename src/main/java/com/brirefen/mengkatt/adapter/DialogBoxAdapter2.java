/*
 * Binds dialog box materials to grid rows, each with an icon, an optional badge and an action
 * button that opens a share dialog, starts a download or shows progress. A download click passes a
 * DownloadCallback that holds this adapter and the grid. Each state report returns through
 * onDownloadStateChanged, which stores the state, saves a finished download to the database and
 * repaints the matching row in place when it is on screen. The saved record points at the local
 * file rather than the remote URL.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Intent;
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
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.bean.EntityBase;
import com.brirefen.mengkatt.bean.MaterialSingleDownloadInfo;
import com.brirefen.mengkatt.bean.SingleMaterialDownloadInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.pullAndPush.PullableGridView;
import com.brirefen.mengkatt.view.MaterialDownloadClickListener;
import com.brirefen.mengkatt.view.ShareDialog;

import java.util.List;

public class DialogBoxAdapter2 extends BaseAdapter {
	DbUtils dbUtils = BaseApplication.db;
	/**
	 * Starts as true. While it is false, the next row bound without a share button reports the
	 * share dialog close result once and sets it back to true.
	 */
	boolean closeResultSent = true;
	List<DialogBoxInfo> dialogBoxes;
	MaterialDownloadActivity activity;

	public DialogBoxAdapter2(MaterialDownloadActivity activity, List<DialogBoxInfo> dialogBoxes) {
		this.activity = activity;
		this.dialogBoxes = dialogBoxes;
	}

	@Override
	public int getCount() {
		return dialogBoxes == null ? 0 : dialogBoxes.size();
	}

	@Override
	public Object getItem(int position) {
		return dialogBoxes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		MaterialViewHolder holder = null;
		final DialogBoxInfo info = dialogBoxes.get(position);
		if (convertView == null) {
			holder = new MaterialViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.chartlet_lib_page_dialog_item, null);
			holder.downloadText = (TextView) convertView.findViewById(R.id.chartlet_page_dialog_item_download_tx);
			holder.icon = (ImageView) convertView.findViewById(R.id.chartlet_lib_dialog_item_icon);
			holder.recommendIcon = (ImageView) convertView.findViewById(R.id.chartlet_lib_dialog_item_recommend_iv);

			// 63 out of 255 makes the icon background about a quarter opaque.
			holder.icon.getBackground().setAlpha(63);
			convertView.setTag(holder);
		} else {
			holder = (MaterialViewHolder) convertView.getTag();
		}
		final ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(holder.icon), new ImageSize(Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE, Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
		String memoryCacheKey = MemoryCacheUtils.generateKey(info.getDialogBoxUrl(), targetSize);
		// A cache hit shows the bitmap at once and cancels any pending load on the recycled icon
		// so that load cannot overwrite it; a miss lets ImageLoader fetch the image.
		Bitmap bitmap = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
		if (bitmap == null) {
			ImageLoader.getInstance().displayImage(info.getDialogBoxUrl(), holder.icon);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.icon);
			holder.icon.setImageBitmap(bitmap);
		}
		if (info.getRecommendFlag() == 1) {
			holder.recommendIcon.setVisibility(View.VISIBLE);
			holder.recommendIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.dialog_pf_jiasaw_hot));
		} else if (info.getRecommendFlag() == 2) {
			holder.recommendIcon.setVisibility(View.VISIBLE);
			holder.recommendIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.dialog_pf_jiasaw_new));
		} else {
			holder.recommendIcon.setVisibility(View.GONE);
		}
		boolean goShare = false;
		// The share button appears unless the unlock flag is "0" or the have flag is "1"; a null
		// value in either field does not prevent it.
		if (!"0".equals(info.getUnlockFlag()) && !"1".equals(info.getIsHave())) {
			goShare = true;
		}
		if (goShare) {
			holder.downloadText.setText(activity.getString(R.string.sure_share));
			holder.downloadText.setTextColor(activity.getResources().getColor(R.color.pink_fe96ac));
			holder.downloadText.setBackgroundResource(R.drawable.download_background);
			// Unlock platform "01", or any code not listed, maps to QQ_Space; "02" maps to
			// WEICHART_FRIEND and "03" to SINA.
			Constant.PlatForm platform = Constant.PlatForm.QQ_Space;
			if ("01".equals(info.getUnlockPlatform())) {
				platform = Constant.PlatForm.QQ_Space;
			} else if ("02".equals(info.getUnlockPlatform())) {
				platform = Constant.PlatForm.WEICHART_FRIEND;
			} else if ("03".equals(info.getUnlockPlatform())) {
				platform = Constant.PlatForm.SINA;
			}
			holder.downloadText.setOnClickListener(new ShareDialog(activity, platform, info));
		} else {
			if (!closeResultSent) {
				BaseApplication.baseInstance().setCloseShareDialogResult();
				closeResultSent = true;
			}
			// State 0 offers the download; any other state is drawn by updateDownloadButton, which
			// also disables clicks.
			if (info.getDownloadState() == 0) {
				holder.downloadText.setText(activity.getString(R.string.download));
				holder.downloadText.setTextColor(activity.getResources().getColor(R.color.pink_fe96ac));
				holder.downloadText.setBackgroundResource(R.drawable.download_background);
				MaterialSingleDownloadInfo downloadInfo = new MaterialSingleDownloadInfo();
				// The box id must be decimal integer text, or parseInt throws during bind.
				downloadInfo.setFlagId(Integer.parseInt(info.getDialogBoxId()));
				downloadInfo.setUrl(info.getDialogBoxUrl());
				downloadInfo.setImageType(3);
				// The callback carries the grid parent so the later state report can locate this
				// row's view.
				holder.downloadText.setOnClickListener(new MaterialDownloadClickListener(activity, position, new DownloadCallback(this, arg2), info));
			} else {
				updateDownloadButton(holder, info.getDownloadState());
			}
		}
		return convertView;
	}

	/*
	 * 下载状态改变回调
	 */
	final void onDownloadStateChanged(SingleMaterialDownloadInfo downloadInfo) {
		// Unpacks what DownloadCallback gathered; position is used both as an index into
		// dialogBoxes and to find the row among the grid's children.
		int state = downloadInfo.getState();
		String physicUrl = downloadInfo.getSavePath();
		boolean encrypt = downloadInfo.isEncrypt();
		int position = downloadInfo.getPosition();
		EntityBase imageBaseInfo = downloadInfo.getImageBaseInfo();
		ViewGroup viewGroup = downloadInfo.getParent();
		// Reports for other material types, or with no material, are ignored.
		if (!(imageBaseInfo instanceof DialogBoxInfo)) {
			return;
		}
		DialogBoxInfo info = (DialogBoxInfo) imageBaseInfo;
		if (info == null)
			return;
		info.setDownloadState(state);
		// State 2 is a finished download. It is saved only when a save path came with it, and a
		// box whose unlock flag is "0" also gets an exchange record posted with code "00".
		if (state == 2 && !TextUtils.isEmpty(physicUrl)) {
			saveDownloadedBox(info, physicUrl, encrypt);
			if ("0".equals(info.getUnlockFlag())) {
				HttpRequests httpRequest = new HttpRequests();
				httpRequest.clientDialogBoxExchangeRecord(info.getDialogBoxId(), "00");
			}
		}
		// Also updates the list entry at position, which may be a different object from the
		// reported one, and skips this when the list has fewer entries than position + 1.
		if (this.dialogBoxes != null && dialogBoxes.size() > position) {
			dialogBoxes.get(position).setDownloadState(state);
			// A failed download (state 0) redraws the rows, so getView offers the download again.
			if (state == 0)
				notifyDataSetChanged();
			// The parent must be a PullableGridView, or this cast throws.
			int firstVisiblePosition = ((PullableGridView) viewGroup).getFirstVisiblePosition();
			int lastVisiblePosition = ((PullableGridView) viewGroup).getLastVisiblePosition();
			// Only visible rows exist as children, and the child index is position minus the first
			// visible position; for example, position 7 with rows 4 to 9 visible gives child 3.
			if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
				View view = viewGroup.getChildAt(position - firstVisiblePosition);
				if (view.getTag() instanceof MaterialViewHolder) {
					MaterialViewHolder holder = (MaterialViewHolder) view.getTag();
					if (holder != null) {
						updateDownloadButton(holder, info.getDownloadState());
					}
				}
			}
		}
	}

	/**
	 * 更新下载按钮状态文字
	 * 
	 * @param holder
	 * @param state
	 */
	private void updateDownloadButton(MaterialViewHolder holder, int state) {
		// Every state passed here leaves the button unclickable. States other than 1 and 2 keep
		// the old text and color but still lose the background.
		holder.downloadText.setClickable(false);
		if (state == 1) {
			holder.downloadText.setText(activity.getString(R.string.downloading));
			holder.downloadText.setTextColor(activity.getResources().getColor(R.color.pink_fe96ac));
		} else if (state == 2) {
			holder.downloadText.setText(activity.getString(R.string.downloaded));
			holder.downloadText.setTextColor(activity.getResources().getColor(R.color.grey_a1a1a1));
		}
		holder.downloadText.setBackgroundResource(R.color.transparent);
	}

	private void saveDownloadedBox(DialogBoxInfo info, String physicUrl, boolean encrypt) {
		// Builds a fresh record that has the local save path in place of the remote URL and
		// carries the current user's id, so saveOrUpdate stores the downloaded copy for that user.
		DialogBoxInfo dbInfo = new DialogBoxInfo();
		dbInfo.setDialogBoxId(info.getDialogBoxId());
		dbInfo.setDialogBoxUrl(physicUrl);
		dbInfo.setEncrypt(encrypt);
		dbInfo.setWordColor(info.getWordColor());
		dbInfo.setAreaHeight(info.getAreaHeight());
		dbInfo.setAreaWidth(info.getAreaWidth());
		dbInfo.setLeftPaddingDistance(info.getLeftPaddingDistance());
		dbInfo.setTopPaddingDistance(info.getTopPaddingDistance());
		dbInfo.setUserId(BaseApplication.baseInstance().mUser.getUserId());
		dbUtils.configDebug(true);
		dbUtils.configAllowTransaction(true);
		try {
			dbUtils.saveOrUpdate(dbInfo);
			// The completion broadcast, with the box id and material code 3, is sent only when the
			// activity was opened with its index extra; a non-numeric id throws here before
			// anything is sent.
			if (activity != null && activity.hasIndexExtra) {
				Intent intent = new Intent("com.brirefen.mengkatt.receiver.MaterialDownloadBroadReceiver");
				intent.putExtra("commpleteId", Integer.parseInt(info.getDialogBoxId()));
				intent.putExtra("materialCode", 3);
				activity.sendBroadcast(intent);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
