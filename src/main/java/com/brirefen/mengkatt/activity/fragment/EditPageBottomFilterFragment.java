/*
 * Horizontal strip of filter thumbnails for the edit screen. loadFilters builds a fixed list of 17
 * FilterInfo entries: the original image with code -1, followed by codes 1 to 16. It attaches them
 * through a FilterAdapter to a non-scrolling grid and widens the grid so every item sits side by
 * side inside the horizontal scroll view. Taps go to FilterItemClickListener. setFilterImage
 * scales a drawable to the current size of the preview in EditActivity.filterFragment and shows
 * it, and resetScroll returns the strip to its start with item 0 selected.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.adapter.FilterAdapter;
import com.brirefen.mengkatt.bean.FilterInfo;
import com.brirefen.mengkatt.util.BitmapLoader;
import com.brirefen.mengkatt.util.BitmapUtils2;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.widget.CustomHorizontalScrollView;
import com.brirefen.mengkatt.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class EditPageBottomFilterFragment extends BaseFragement {

	EditActivity editActivity;
	
	CustomHorizontalScrollView filterScrollView;
	NoScrollGridView filterGrid;
	FilterAdapter filterAdapter;
	List<FilterInfo> filters;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_edit_page_bottom_filter, null);
		filterScrollView = (CustomHorizontalScrollView) rootView
				.findViewById(R.id.edit_page_filter_horizontalScrollView);
		filterGrid = (NoScrollGridView) rootView
				.findViewById(R.id.edit_page_gv_filter);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast ties this fragment to EditActivity, whose context and filterFragment are used
		// below.
		editActivity = (EditActivity) getActivity();
		
		loadFilters();
	}

	public void loadFilters() {
		// Each thumbnail column is 60 dp, converted to pixels for the current screen density.
		int itemWidth = DisplayUtils.dpToPx(60.0F);
		filters = new ArrayList<FilterInfo>();
		FilterInfo e = new FilterInfo();
		e.setName(editActivity.getString(R.string.original));
		// -1 marks the unfiltered original; the remaining entries use codes 1 to 16, matching the
		// numeric suffix of each thumbnail resource name.
		e.setFilterCode(-1);
		e.setResId(R.drawable.filter_original_0);
		filters.add(e);
		e = new FilterInfo();
		e.setName("白日梦");
		e.setFilterCode(1);
		e.setResId(R.drawable.filter_daydream_1);
		filters.add(e);
		e = new FilterInfo();
		e.setName("LOMO");
		e.setFilterCode(2);
		e.setResId(R.drawable.filter_lomo_2);
		filters.add(e);
		e = new FilterInfo();
		e.setName("清凉");
		e.setFilterCode(3);
		e.setResId(R.drawable.filter_cool_3);
		filters.add(e);
		e = new FilterInfo();
		e.setName("薄荷");
		e.setFilterCode(4);
		e.setResId(R.drawable.filter_mint_4);
		filters.add(e);
		e = new FilterInfo();
		e.setName("温暖");
		e.setFilterCode(5);
		e.setResId(R.drawable.filter_warm_5);
		filters.add(e);
		e = new FilterInfo();
		e.setName("午后");
		e.setFilterCode(6);
		e.setResId(R.drawable.filter_afternoon_6);
		filters.add(e);
		e = new FilterInfo();
		e.setName("胶片");
		e.setFilterCode(7);
		e.setResId(R.drawable.filter_film_7);
		filters.add(e);
		e = new FilterInfo();
		e.setName("暮色");
		e.setFilterCode(8);
		e.setResId(R.drawable.filter_twilight_8);
		filters.add(e);
		e = new FilterInfo();
		e.setName("慵懒");
		e.setFilterCode(9);
		e.setResId(R.drawable.filter_indolent_9);
		filters.add(e);
		e = new FilterInfo();
		e.setName("一米阳光");
		e.setFilterCode(10);
		e.setResId(R.drawable.filter_sunshine_10);
		filters.add(e);
		e = new FilterInfo();
		e.setName("彩虹");
		e.setFilterCode(11);
		e.setResId(R.drawable.filter_rainbow_11);
		filters.add(e);
		e = new FilterInfo();
		e.setName("晚霞");
		e.setFilterCode(12);
		e.setResId(R.drawable.filter_afterglow_12);
		filters.add(e);
		e = new FilterInfo();
		e.setName("淡雅");
		e.setFilterCode(13);
		e.setResId(R.drawable.filter_elegant_13);
		filters.add(e);
		e = new FilterInfo();
		e.setName("回忆");
		e.setFilterCode(14);
		e.setResId(R.drawable.filter_memory_14);
		filters.add(e);
		e = new FilterInfo();
		e.setName("老照片");
		e.setFilterCode(15);
		e.setResId(R.drawable.filter_old_photo_15);
		filters.add(e);
		e = new FilterInfo();
		e.setName("流年");
		e.setFilterCode(16);
		e.setResId(R.drawable.filter_fleeting_time_16);
		filters.add(e);

		// The adapter is given the application context, not the activity.
		filterAdapter = new FilterAdapter(editActivity.getApplicationContext(),
				filters);
		filterGrid.setAdapter(filterAdapter);
		int spacingW = DisplayUtils.dpToPx(5.0F);
		filterGrid.setHorizontalSpacing(spacingW);
		filterGrid.setColumnWidth(itemWidth);
		// Sums the item widths and the gaps between them. Example: 17 items at density 2 give 60
		// dp = 120 px and 5 dp = 10 px, so the width is 17 × 120 + 16 × 10 = 2200 px.
		int totalWidth = (filters.size()) * itemWidth + (filters.size() - 1)
				* spacingW;
		// LinearLayout.LayoutParams assumes the grid's direct parent is a LinearLayout.
		LinearLayout.LayoutParams pml = new LinearLayout.LayoutParams(totalWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		filterGrid.setLayoutParams(pml);
		filterGrid.setOnItemClickListener(new FilterItemClickListener(this));
	}
	
	/**
	 * Reads the preview's current width and height, which are 0 until the preview has been laid
	 * out, so this belongs after layout.
	 */
	final void setFilterImage(int resId){
		int imgWidth = editActivity.filterFragment.previewImage.getWidth();
		int imgHeight = editActivity.filterFragment.previewImage.getHeight();
		Drawable drawable = getResources().getDrawable(resId);
		Bitmap bitmap = BitmapUtils2.getInstance().drawableToBitmap(drawable);
		Bitmap filterBitmap = BitmapLoader.getInstance().scaleBitmap(bitmap, imgWidth, imgHeight, true);
		editActivity.filterFragment.previewImage.setImageBitmap(filterBitmap);
	}
	
	/**
	 * Scrolls back to the first thumbnail and marks item 0, the original, as selected;
	 * notifyDataSetChanged makes the grid redraw the highlight.
	 */
	public void resetScroll(){
		filterScrollView.smoothScrollTo(0, 0);
		filterAdapter.setSelected(0);
		filterAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (filters != null && !filters.isEmpty()) {
			filters.clear();
			filters = null;
		}
	}
}
