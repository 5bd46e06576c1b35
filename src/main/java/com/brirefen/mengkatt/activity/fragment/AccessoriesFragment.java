/*
 * Shows a grouped, expandable list of chartlets that ChartletManager loads under the key "01", and
 * hands the user's pick back to EditActivity. onCreateView inflates the list and its empty-state
 * image. onActivityCreated then allocates the group lists, fills them through reloadData and, when
 * the host ChartletSelectActivity holds a saved position stamped with page 1, restores that scroll
 * offset. The adapter calls back through ChartletDetailListener: onIndexChanged expands a group,
 * and onChartletPlaced packs the chosen item and its scroll position into the activity result.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.ChartletSelectActivity;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.adapter.ChartletListAdapter;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.PositionInfo;
import com.brirefen.mengkatt.callback2.ChartletDetailListener;
import com.brirefen.mengkatt.chartlet.a.AssetChartletInfo;
import com.brirefen.mengkatt.util.ChartletManager;

import java.util.ArrayList;
import java.util.List;

public class AccessoriesFragment extends BaseFragement implements
		ChartletDetailListener {

	ExpandableListView materialList;
	ChartletListAdapter adapter;

	private List<String> groupNames;
	/**
	 * For each group, a list of inner lists of ChartletDetailInfo items, kept parallel to
	 * groupNames by index.
	 */
	private List<List<List<ChartletDetailInfo>>> chartletGroups;

	ChartletSelectActivity selectActivity;
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		groupNames = new ArrayList<String>();
		chartletGroups = new ArrayList<List<List<ChartletDetailInfo>>>();
		// The cast means this fragment can only be hosted by ChartletSelectActivity; any other
		// host throws ClassCastException here.
		selectActivity = (ChartletSelectActivity) getActivity();
		
		// onCreateView has already run by this point, so materialList exists for the adapter.
		reloadData();
		// Page ID 1 is what onChartletPlaced stamps, so only a position saved from this fragment
		// is restored, with that flat position placed at the saved pixel offset from the top.
		if (selectActivity.positionInfo != null&&selectActivity.positionInfo.getPageID()==1) {
			materialList.setSelectionFromTop(selectActivity.positionInfo.getPosition(), selectActivity.positionInfo.getTop());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_material, container,
				false);
		materialList = (ExpandableListView) rootView
				.findViewById(R.id.ex_lv_material);
		ImageView imageViewEmpty = (ImageView) rootView.findViewById(R.id.imageViewEmpty);
		materialList.setEmptyView(imageViewEmpty);
		return rootView;
	}

	/**
	 * The order matters: expandAllGroups reads the group count from the adapter that setupAdapter
	 * has just built over the freshly loaded lists.
	 */
	public void reloadData() {
		groupNames.clear();
		chartletGroups.clear();
		loadMaterials();
		setupAdapter();
		expandAllGroups();
	}

	private void setupAdapter() {
		adapter = new ChartletListAdapter(getActivity(), materialList,
				groupNames, chartletGroups);
		materialList.setAdapter(adapter);
		adapter.setListener(this);
	}

	private void expandAllGroups() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			materialList.expandGroup(i);
		}
	}

	private void loadMaterials() {
		// Clearing here as well lets updateData call this without going through reloadData.
		groupNames.clear();
		chartletGroups.clear();

		ChartletManager chartletManager = new ChartletManager();
		chartletManager.loadChartlets("01", groupNames, chartletGroups);
	}

	@Override
	public void onIndexChanged(int index) {
		materialList.expandGroup(index);
	}

	@Override
	public void onChartletPlaced(ChartletDetailInfo info,
			PositionInfo positionInfo) {
		Intent intent = new Intent(getActivity(), EditActivity.class);
		AssetChartletInfo assetChartletInfo = new AssetChartletInfo();
		assetChartletInfo.setPath(info.getChartletDetailUrl());
		assetChartletInfo.setName(info.getChartletDetailId());
		assetChartletInfo.setLocal(info.isLocalPath());
		assetChartletInfo.setCacheKey(info.getMemoryCacheKey());
		// Tags the position as coming from this page, which the check in onActivityCreated relies
		// on when the picker is reopened.
		positionInfo.setPageID(1);
		intent.putExtra("positionInfo", positionInfo);
		intent.putExtra("materialChartletInfo", assetChartletInfo);
		// Result code 4 is what the caller must match in onActivityResult, and finish() closes the
		// picker straight away.
		getActivity().setResult(4, intent);
		getActivity().finish();
	}

	public void updateData() {
		// Before onActivityCreated the lists and adapter are still null, so an early call does
		// nothing.
		if (groupNames == null || chartletGroups == null || adapter == null) {
			return;
		}
		loadMaterials();
		// An adapter that reports empty is replaced by a new one before the fresh lists are pushed
		// into it.
		if (materialList.getAdapter().isEmpty()) {
			setupAdapter();
		}

		adapter.updateData(chartletGroups, groupNames);
		expandAllGroups();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (chartletGroups != null && !chartletGroups.isEmpty()) {
			chartletGroups.clear();
			chartletGroups = null;
		}
	}

}
