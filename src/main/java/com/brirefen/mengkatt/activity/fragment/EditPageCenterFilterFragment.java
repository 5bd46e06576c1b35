/*
 * Shows the edited image for the filter step: EditActivity's result bitmap, scaled to the center
 * fragment's display size, fills a base ImageView, and a preview ImageView is given the same
 * dimensions and centred. onActivityCreated does this the first time and onHiddenChanged repeats
 * it whenever the fragment is shown again, picking up the activity's current bitmap.
 * getCutLayoutBitmap renders the cut layout to a bitmap.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.util.BitmapLoader;

public class EditPageCenterFilterFragment extends BaseFragement {

	/**
	 * 滤镜底图
	 */
	private ImageView gpuImageView;
	
	/**
	 * 滤镜预览图片
	 */
	public ImageView previewImage;
	
	/**
	 * 裁剪区域
	 */
	private RelativeLayout cutLayout;
	
	/**
	 * EditActivity对象
	 */
	private EditActivity editActivity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_edit_page_center_filter, null);
		gpuImageView = (ImageView) rootView.findViewById(R.id.gpu_image_view);
		previewImage = (ImageView) rootView.findViewById(R.id.iv_preview_image);
		cutLayout = (RelativeLayout) rootView.findViewById(R.id.filter_relative_cut_layout);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		editActivity = (EditActivity) getActivity();
		// This first pass sizes only the preview view; the base view keeps its layout size until
		// the fragment is next shown.
		Bitmap sourceBitmap = getSourceBitmap();
		gpuImageView.setImageBitmap(sourceBitmap);
		if(sourceBitmap != null) {
			int width = sourceBitmap.getWidth();
			int height = sourceBitmap.getHeight();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)previewImage.getLayoutParams();
			layoutParams.height = height;
			layoutParams.width = width;
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			previewImage.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// editActivity is null until onActivityCreated, so a hidden-state change before then does
		// nothing.
		if(!hidden && editActivity != null) {
			Bitmap sourceBitmap = getSourceBitmap();
			if (sourceBitmap != null) {
				int width = sourceBitmap.getWidth();
				int height = sourceBitmap.getHeight();
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gpuImageView.getLayoutParams();
				layoutParams.height = height;
				layoutParams.width = width;
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				gpuImageView.setLayoutParams(layoutParams);
				// The base view is made visible and gets the new bitmap along with its size.
				gpuImageView.setVisibility(View.VISIBLE);
				gpuImageView.setImageBitmap(sourceBitmap);
				RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
				layoutParams1.height = height;
				layoutParams1.width = width;
				layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
				previewImage.setLayoutParams(layoutParams1);
			}
		}
		
	}
	
	private Bitmap getSourceBitmap(){
		if(editActivity != null && editActivity.resultBitmap != null) {
			// Scales on every call, so each reshow reflects the activity's current result bitmap
			// and display size; returns null when the activity or its bitmap is missing.
			Bitmap bitmap = BitmapLoader.getInstance().scaleBitmap(editActivity.resultBitmap, editActivity.centerFragment.getDisplayWidth(), editActivity.centerFragment.getDisplayHeight());
			return bitmap;
		}else {
			return null;
		}
	}
	
	/**
	 * 裁剪layout获取Bitmap
	 */
	public Bitmap getCutLayoutBitmap(){
		// Renders cutLayout's current content into a bitmap through BitmapLoader.
		return BitmapLoader.getInstance().getViewBitmap(cutLayout, false);
	}

}
