/*
 * Shows a list of dialog-box images and highlights the selected one. Each image loads
 * asynchronously through ImageLoad, keyed by a DataTagInfo set as the ImageView's tag. The
 * callbacks find their target by searching the parent for a view with a matching tag, and draw
 * nothing when none is found. Selection compares isCheckId with each item's parsed dialog box id
 * rather than its position, and the matching row view is remembered through setView.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.DbUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.interfaces.IBitmapDownloadListener;
import com.brirefen.mengkatt.tools.ImageLoad;

import java.util.List;

/**
 * @descrition 对话框图片列表的适配器
 */
public class DialogAdapter extends BaseAdapter {

	/**
	 * Holds the last row view that getView bound as selected.
	 */
	private View convertView;
	
	private List<DialogBoxInfo> dialogBoxInfoList;
	
	private LayoutInflater inflater;
	
	/**
	 * Set true by setCheckItem, but not by isCheckedByNum.
	 */
	public boolean isNeedRefresh;

	/**
	 * Compared against parsed item ids in getView, so the constructor's 0 selects the item whose
	 * id is "0".
	 */
	int isCheckId = 0;
	
	DbUtils db = BaseApplication.db;
	
	ImageLoad imageLoad;
	
	/**
	 * @descrition 数据适配器
	 * @descrition 加载数据
	 * @param context
	 * @param dialogBoxInfoList
	 */
	public DialogAdapter(Context context, List<DialogBoxInfo> dialogBoxInfoList) {
		this.dialogBoxInfoList = dialogBoxInfoList;	
		inflater = LayoutInflater.from(context);
		imageLoad = new ImageLoad(null);
		imageLoad.isChooseChartlet = false;
		setCheckItem(0);
	}
	
	private void setCheckItem(int position) {
		isNeedRefresh = true;
		isCheckId = position;
	}

    /**
     * @descrition 动态添加对话框并选中
     * @param photoFrameInfo
     * @param position
     */
	public void addNewObject(DialogBoxInfo photoFrameInfo, int position) {
		// The new item always goes to index 1, after the first entry, whatever position says; the
		// list must already hold at least one item or add throws. The position argument becomes
		// the selected id.
		dialogBoxInfoList.add(1, photoFrameInfo);
		setCheckItem(position);
		notifyDataSetChanged();
	}
	
	/**
	 * @descrition 用新数据替换全部对话框
	 * @param photoFrameInfo
	 */
	public void addAll(List<DialogBoxInfo> photoFrameInfo) {
		// Replaces the contents in place, so callers holding the same list see the change, and
		// resets the selection to 0.
		dialogBoxInfoList.clear();
		dialogBoxInfoList.addAll(photoFrameInfo);
		setCheckItem(0);
		notifyDataSetChanged();
	}
	

	/**
	 * @descrition 选中对话框
	 * @param position
	 */
    public void isCheckedByNum(int position){
    	// Unlike setCheckItem, this neither sets isNeedRefresh nor notifies, so the highlight
    	// changes only on the next redraw.
    	isCheckId=position;
    }
	
    
	@Override
	public int getCount() {
		return dialogBoxInfoList == null ? 0:dialogBoxInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return dialogBoxInfoList == null? null: dialogBoxInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * @descrition 获取当前选中视图
     * @return
     */
	public View getView() {
		return convertView;
	}

    /**
     * @descrition 设置当前选中视图
     * @param convertView
     */
	public void setView(View convertView) {
		this.convertView = convertView;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_edit_photo_frame, null);	
			holder.ivDialogPic = (ImageView) convertView.findViewById(R.id.iv_photo_frame_pic);
			holder.relativeDialogLayout = (RelativeLayout) convertView.findViewById(R.id.relative_photo_frame_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();			
		}
		
		final DialogBoxInfo dialogBoxInfo = dialogBoxInfoList.get(position);		
		// A new tag is made on every bind; if the row is rebound before loading ends and no view
		// in parent carries a matching tag, the bitmap is dropped.
		DataTagInfo tag = new DataTagInfo(position, 0, dialogBoxInfo.getDialogBoxUrl(), dialogBoxInfo.isLocalPath());
		holder.ivDialogPic.setTag(tag);
		// Shown again because the failure callback may have hidden this reused view on an earlier
		// bind.
		holder.ivDialogPic.setVisibility(View.VISIBLE);
		imageLoad.mImageLoad(holder.ivDialogPic, tag, new IBitmapDownloadListener() {

			@Override
			public void onBitmapDownloadSucess(Bitmap bitmap, DataTagInfo dataTagInfo) {
				ImageView imageView = (ImageView) parent.findViewWithTag(dataTagInfo);
				if(imageView != null) {
				    imageView.setImageBitmap(bitmap);
				}
			}

		   //图片文件出现未知错误时隐藏视图
			@Override
			public void onBitmapDownloadFail(DataTagInfo tag, int code) {
				// Only this error code hides the image; other failures leave it visible.
				if(code == Constant.BitmapDownloadCode.FILE_NO_KNOW_ERROR) {
					ImageView imageView = (ImageView) parent.findViewWithTag(tag);
					if(imageView != null) {
						imageView.setVisibility(View.GONE);
					}
				}
			}
		});

		// A non-numeric dialog box id makes parseInt throw here.
		if (isCheckId == Integer.parseInt(dialogBoxInfo.getDialogBoxId())) {
			holder.relativeDialogLayout.setBackgroundResource(R.drawable.photo_frame_select_bg);
			setView(convertView);
		}else {
			holder.relativeDialogLayout.setBackgroundResource(R.color.transparent);
		}

		return convertView;
	}

	/**
	 * @descrition 缓存对象
	 */
	public final class ViewHolder {
		
		ImageView ivDialogPic;

		RelativeLayout relativeDialogLayout;
	}

}
