/*
 * Shows photo frames as rows, each with a preview and a delete button. getView tags each preview
 * with its URL and loads it through ChartletImageLoader, whose ImageLoadCallback finds the view
 * again by that tag. The delete button opens showDeleteDialog. Its confirm listener changes
 * photoFrames, calls notifyDataSetChanged and posts to the handler when the list becomes empty.
 */
package com.brirefen.mengkatt.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.ChartletImageLoader;
import com.brirefen.mengkatt.util.DialogHelper;

import java.util.List;

public class PhotoFrameAdapter extends BaseAdapter {

	DbUtils dbUtils = BaseApplication.db;
	ChartletImageLoader imageLoader;
	Activity activity;
	List<PhotoFrameInfo> photoFrames;
	/**
	 * Receives message code 29 from DeleteConfirmListener once the last frame is removed.
	 */
	Handler handler;

	public PhotoFrameAdapter(Activity activity, List<PhotoFrameInfo> photoFrames, Handler handler) {
		this.activity = activity;
		this.photoFrames = photoFrames;
		this.handler = handler;
		imageLoader = new ChartletImageLoader();
	}

	@Override
	public int getCount() {
		return photoFrames == null ? 0 : photoFrames.size();
	}

	@Override
	public Object getItem(int position) {
		return photoFrames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		PhotoFrameViewHolder holder = null;
		if (convertView == null) {
			holder = new PhotoFrameViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_manage_common, null);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.adapter_manage_common_iv_delete);
			holder.previewImage = (ImageView) convertView.findViewById(R.id.adapter_manage_common_iv_preview_image);

			// 216 out of 255 leaves the delete button background about 85 percent opaque.
			holder.deleteButton.getBackground().setAlpha(216);
			convertView.setTag(holder);
		} else {
			holder = (PhotoFrameViewHolder) convertView.getTag();
		}
		final PhotoFrameInfo info = photoFrames.get(position);
		// A new listener is made on each bind to capture the current position and frame; a
		// recycled row's button would otherwise act on its old item.
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position, info));
		final DataTagInfo dataTag = new DataTagInfo(position, 0, info.getPhotoFrameUrl(), info.isLocalPath());
		// This tag must equal the URL in dataTag, because ImageLoadCallback looks the view up by
		// it.
		holder.previewImage.setTag(info.getPhotoFrameUrl());
		// Undoes any hiding left by an earlier failed load on a recycled row.
		holder.previewImage.setVisibility(View.VISIBLE);
		imageLoader.displayChartlet(holder.previewImage, dataTag, new ImageLoadCallback(this, arg2));
		return convertView;
	}

	/**
	 * 删除相框弹框
	 * 
	 * @param position
	 * @param info
	 */
	final void showDeleteDialog(int position, PhotoFrameInfo info) {
		// Confirm runs DeleteConfirmListener, which also dismisses the dialog; cancel only
		// dismisses it.
		final DialogHelper dialog = new DialogHelper(activity, R.layout.user_choose_dialog);
		TextView tv_content = (TextView) dialog.findViewById(R.id.delete_material_dialog_content);
		tv_content.setText("确认要移除当前这个相框吗？");
		final Button confirmButton = (Button) dialog.findViewById(R.id.delete_material_dialog_comitButton);
		confirmButton.setText("移除");
		confirmButton.setOnClickListener(new DeleteConfirmListener(this, info, position, dialog));
		Button dialogCancleButton = (Button) dialog.findViewById(R.id.delete_material_dialog_cancleButton);
		dialogCancleButton.setText("不");
		dialogCancleButton.setOnClickListener(new DialogCancelListener(this, dialog));
		dialog.show();
	}

}
