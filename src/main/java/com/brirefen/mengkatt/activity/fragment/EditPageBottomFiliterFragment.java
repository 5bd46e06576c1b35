/*
 * Fills a scrollable grid of filter thumbnails and applies the tapped filter to the activity's
 * editPageCenterFilterFragment. onActivityCreated casts the host to EditActivity and then fills
 * the grid, so it relies on the views found in onCreateView. A tap is handled only while the
 * activity's filterRunningFlag is false. It scrolls the strip, marks the item in the adapter,
 * passes the item's filter code to the activity and builds the matching filter. scrollInit returns
 * the strip to its first item.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.adapter.FilterAdapter;
import com.brirefen.mengkatt.bean.FilterInfo;
import com.brirefen.mengkatt.filter.GPUImageContrastFilter;
import com.brirefen.mengkatt.filter.GPUImageFilter;
import com.brirefen.mengkatt.filter.GPUImageGrayscaleFilter;
import com.brirefen.mengkatt.filter.GPUImageLookupFilter;
import com.brirefen.mengkatt.filter.GPUImageSepiaFilter;
import com.brirefen.mengkatt.filter.GPUImageSharpenFilter;
import com.brirefen.mengkatt.filter.GPUImageSobelEdgeDetection;
import com.brirefen.mengkatt.filter.GPUImageToneCurveFilter;
import com.brirefen.mengkatt.filter.GPUImageVignetteFilter;
import com.brirefen.mengkatt.tools.PixelTool;
import com.brirefen.mengkatt.widget.CustomHorizontalScrollView;
import com.brirefen.mengkatt.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class EditPageBottomFiliterFragment extends BaseFragement {

	/**
	 * Null until onActivityCreated runs, so initFilterFrame and the click handler depend on that
	 * call having happened first.
	 */
	private EditActivity editActivity;
	CustomHorizontalScrollView filterHorizontalScrollView;
	NoScrollGridView gvFilter;
	FilterAdapter filterAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_page_bottom_filter, null);
		filterHorizontalScrollView = (CustomHorizontalScrollView) view
				.findViewById(R.id.edit_page_filter_horizontalScrollView);
		gvFilter = (NoScrollGridView) view.findViewById(R.id.edit_page_gv_filter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		editActivity = (EditActivity) getActivity();
		initFilterFrame();
	}

	public void initFilterFrame() {
		// Each thumbnail column is 60 dp wide, converted to pixels because it feeds both
		// setColumnWidth and the width sum below.
		int dp60 = PixelTool.dp2px(60);
		final List<FilterInfo> filterInfoList = new ArrayList<FilterInfo>();
 
		// The list order is the on-screen order and the position that clicks look up. Each entry
		// pairs a label and thumbnail with a filter code, which the switch below turns into a
		// filter. Code -1 maps to a plain GPUImageFilter.
		FilterInfo filterInfo = new FilterInfo();
		filterInfo.setName(editActivity.getString(R.string.original));
		filterInfo.setFilterCode(-1);
		filterInfo.setResId(R.drawable.image_original_1);
		filterInfoList.add(filterInfo);

		filterInfo = new FilterInfo();
		filterInfo.setName(editActivity.getString(R.string.beauty));
		filterInfo.setFilterCode(8);
		filterInfo.setResId(R.drawable.image_tone_curve_2);
		filterInfoList.add(filterInfo);

		filterInfo = new FilterInfo();
		filterInfo.setName(editActivity.getString(R.string.fashion));
		filterInfo.setFilterCode(10);
		filterInfo.setResId(R.drawable.image_contrast_3);
		filterInfoList.add(filterInfo);

		filterInfo = new FilterInfo();
		filterInfo.setName(editActivity.getString(R.string.movie));
		filterInfo.setFilterCode(7);
		filterInfo.setResId(R.drawable.image_amatorka_4);
		filterInfoList.add(filterInfo);

		filterInfo = new FilterInfo();
		filterInfo.setName(editActivity.getString(R.string.vignette));
		filterInfo.setFilterCode(4);
		filterInfo.setResId(R.drawable.image_vignette_5);
		filterInfoList.add(filterInfo);

		filterInfo = new FilterInfo();
		filterInfo.setName(editActivity.getString(R.string.old_remeber));
		filterInfo.setFilterCode(2);
		filterInfo.setResId(R.drawable.image_old_remeber_6);
		filterInfoList.add(filterInfo);

		filterInfo = new FilterInfo();
		filterInfo.setName(editActivity.getString(R.string.grayscal));
		filterInfo.setFilterCode(5);
		filterInfo.setResId(R.drawable.image_grayscal_7);
		filterInfoList.add(filterInfo);

		filterInfo = new FilterInfo();
		filterInfo.setName(editActivity.getString(R.string.sobel));
		filterInfo.setFilterCode(6);
		filterInfo.setResId(R.drawable.image_sobel_8);
		filterInfoList.add(filterInfo);

		filterInfo = new FilterInfo();
		filterInfo.setName(editActivity.getString(R.string.sharpen));
		filterInfo.setFilterCode(9);
		filterInfo.setResId(R.drawable.image_sharpen9);
		filterInfoList.add(filterInfo);

		// The adapter receives the same list that the click handler reads positions from, so both
		// stay in the same order.
		filterAdapter = new FilterAdapter(editActivity.getApplicationContext(), filterInfoList);
		gvFilter.setAdapter(filterAdapter);
		// 设置每个图纸之间的空隙
		int dp5 = PixelTool.dp2px(5);
		gvFilter.setHorizontalSpacing(dp5);
		gvFilter.setColumnWidth(dp60);
		// 确定view的宽
		int length = filterInfoList.size();// 集合的长度
		// The width is n columns plus n-1 gaps. With the nine items here that is 9*60 + 8*5 = 580
		// dp, converted to pixels, and the horizontal scroll view scrolls across it.
		int width = length * dp60 + (length - 1) * dp5;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		gvFilter.setLayoutParams(params);

		gvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// While the activity's flag is set, taps are ignored entirely, with no scroll, no
				// selection change and no new filter.
				if (!editActivity.filterRunningFlag) {
					// Scrolls so the tapped item sits two item widths from the left edge. For
					// example, left 195 and width 60 give 195 - 120 = 75. For the first two items
					// the target is negative.
					filterHorizontalScrollView.smoothScrollTo(view.getLeft() - view.getWidth() * 2, 0);
					filterAdapter.isCheckedByNum(position);
					filterAdapter.notifyDataSetChanged();
					// The code is read from the list by position, so the list and the grid must
					// stay in the same order.
					int filterCode = filterInfoList.get(position).getFilterCode();
					editActivity.setFilterCode(filterCode);// 传递到EditActivity

					// Every code in the list has a case. A code without one would still reach
					// setFilterCode but would set no new filter here.
					switch (filterCode) {
					case -1:// 原图
						editActivity.editPageCenterFilterFragment.setImageFilter(new GPUImageFilter());
						break;
					case 2:// 怀旧
						editActivity.editPageCenterFilterFragment.setImageFilter(new GPUImageSepiaFilter());
						break;
					case 4:// 暗角
						PointF centerPoint = new PointF();
						centerPoint.x = 0.5f;
						centerPoint.y = 0.5f;
						editActivity.editPageCenterFilterFragment
								.setImageFilter(new GPUImageVignetteFilter(centerPoint, new float[] { 0.0f, 0.0f,
										0.0f }, 0.1f, 0.8f));
						break;
					case 5:// 灰度
						editActivity.editPageCenterFilterFragment.setImageFilter(new GPUImageGrayscaleFilter());
						break;
					case 6:// Sobel
						editActivity.editPageCenterFilterFragment.setImageFilter(new GPUImageSobelEdgeDetection());
						break;
					case 7:// 电影
						// A new lookup bitmap is decoded from resources on every tap of this item.
						GPUImageLookupFilter amatorka = new GPUImageLookupFilter();
						amatorka.setBitmap(BitmapFactory.decodeResource(editActivity.getResources(),
								R.drawable.lookup_amatorka));
						editActivity.editPageCenterFilterFragment.setImageFilter(amatorka);
						break;
					case 8:// 美容
						GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
						// The curve is read from a raw resource stream each time this item is
						// tapped.
						toneCurveFilter.setFromCurveFileInputStream(editActivity.getResources().openRawResource(
								R.raw.tone_cuver_sample));
						editActivity.editPageCenterFilterFragment.setImageFilter(toneCurveFilter);
						break;
					case 9:// 锐化
						GPUImageSharpenFilter sharpness = new GPUImageSharpenFilter();
						sharpness.setSharpness(12.0f);
						editActivity.editPageCenterFilterFragment.setImageFilter(sharpness);
						break;
					case 10:// 时尚
						editActivity.editPageCenterFilterFragment.setImageFilter(new GPUImageContrastFilter(2.0f));
						break;
					}
				}
			}
		});
	}

	/**
	 * Resets the strip to its start and marks position 0, the unfiltered item, in the adapter. It
	 * does not change the filter applied to the image.
	 */
	public void scrollInit() {
		filterHorizontalScrollView.smoothScrollTo(0, 0);
		filterAdapter.isCheckedByNum(0);
		filterAdapter.notifyDataSetChanged();
	}

}
