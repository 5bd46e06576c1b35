/*
 * Hosts the free-ratio crop view for the editor's center area and applies the crop to the
 * activity. applyCrop scales the cropped bitmap to the center layout's size, stores it as
 * editActivity.resultBitmap and sets changed. It returns false when the view cannot crop or memory
 * runs out. onDestroy recycles the view's bitmap.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.cropper.CropImageView;
import com.brirefen.mengkatt.util.BitmapLoader;

/**
 * @ClassName: EditPageCenterCropImageFragment 
 * @Description: 图片裁剪
 *
 */
public class EditPageCenterCropImageFragment extends BaseFragement {

	EditActivity editActivity;
    CropImageView cropView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_page_crop_image, null);
		
		cropView = (CropImageView) view.findViewById(R.id.edit_fragmentcropiv_cut_image);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		editActivity = (EditActivity) getActivity();
		
		cropView.setFixedAspectRatio(false);
		// The listener is given this fragment and runs on global layout passes, after the crop
		// view has been measured.
		cropView.getViewTreeObserver().addOnGlobalLayoutListener(new CenterCropLayoutListener(this));
	}
	
	public boolean applyCrop() {
		
		boolean flag = true;
		try {
			if (cropView.canCrop()) {
				int height = editActivity.centerLayout.getHeight();
				int width = editActivity.centerLayout.getWidth();
				Bitmap b = cropView.getCroppedImage();
				// A null crop leaves the result untouched, yet the method still returns true.
				if (b != null) {
					editActivity.resultBitmap = BitmapLoader.getInstance().scaleBitmap(b, width, height, true);
					editActivity.changed = true;
				}
			} else {
				flag = false;
			}
		} catch (OutOfMemoryError e) {
			editActivity.showShortToast(getString(R.string.cutting_image_fail));
			flag = false;
		}
		return flag;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Recycling frees the bitmap's pixels, and the field is then set to null so no recycled
		// bitmap is left on the view.
		if (cropView.bitmap != null && !cropView.bitmap.isRecycled()) {
			cropView.bitmap.recycle();
			cropView.bitmap = null;
		}
		
		cropView = null;
	}
}
