/*
 * Builds the "recent" page of the chartlet picker as an expandable list with up to two sections.
 * The first holds recently used details, read from ids stored in preferences. The second holds
 * details of the user's eight latest downloaded groups. loadGroups fills groupTitles and the raw
 * sections side by side, then ChartletManager.paginate turns the sections into pages for
 * RecentChartletAdapter. Picking a chartlet sends the choice back to the calling activity as
 * result code 4 and finishes it.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.ChartletSelectActivity;
import com.brirefen.mengkatt.activity.EditActivity;
import com.brirefen.mengkatt.adapter.RecentChartletAdapter;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.bean.PositionInfo;
import com.brirefen.mengkatt.chartlet.a.AssetChartletInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.callback2.ChartletDetailListener;
import com.brirefen.mengkatt.util.ChartletManager;
import com.brirefen.mengkatt.util.PrefsManager;

import java.util.ArrayList;
import java.util.List;

public class RecentlyUseMaterialFragment extends BaseFragement implements ChartletDetailListener
{

	ExpandableListView expandableListView;
	RecentChartletAdapter adapter;
	/**
	 * Section titles, each matching the section at the same index in groups. loadGroups adds a
	 * title only together with its section.
	 */
	private List<String> groupTitles;
	/**
	 * Sections after pagination, each split into pages of details by ChartletManager.paginate.
	 */
	private List<List<List<ChartletDetailInfo>>> groups;
	DbUtils db = BaseApplication.db;
	ChartletSelectActivity selectActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_material,
				container, false);

		expandableListView = (ExpandableListView) rootView
				.findViewById(R.id.ex_lv_material);
		ImageView empty = (ImageView) rootView.findViewById(R.id.imageViewEmpty);
		expandableListView.setEmptyView(empty);
		
		return rootView;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		groupTitles = new ArrayList<String>();
		selectActivity = (ChartletSelectActivity) getActivity();
		refresh();
		// A page id of 0 marks a position saved from this page, the same value onChartletPlaced
		// stores. The list scrolls back to it only in that case.
		if (selectActivity.positionInfo != null && selectActivity.positionInfo.getPageID() == 0)
		{
			expandableListView.setSelectionFromTop(selectActivity.positionInfo.getPosition(), selectActivity.positionInfo.getTop());
		}
	}

	/**
	 * Rebuilds the data and the adapter from scratch, then expands every section.
	 */
	public void refresh()
	{
		groupTitles.clear();
		loadGroups();
		initAdapter();
		expandAll();
	}

	private void initAdapter()
	{
		adapter = new RecentChartletAdapter(getActivity(),
				expandableListView, groupTitles, groups);
		
		expandableListView.setAdapter(adapter);
		adapter.setListener(this);
	}
	
	private void expandAll()
	{
		// All sections are expanded each time, so the list never shows collapsed headers after a
		// load.
		for (int i = 0; i < adapter.getGroupCount(); i++)
		{
			expandableListView.expandGroup(i);
		}
	}
	
	private void loadGroups()
	{
		PrefsManager mgr = PrefsManager.getInstance();

		List<List<ChartletDetailInfo>> originGroups = new ArrayList<List<ChartletDetailInfo>>();
		groupTitles.clear();
		// The stored value is a comma-separated list of detail ids. An empty string means there
		// are no recently used items.
		String recentlyUseMaterialDetailIds = mgr
				.getString(Constant.LastUseMaterial
						.getLastUseMaterialKey());
		if (!"".equals(recentlyUseMaterialDetailIds))
		{
			groupTitles.add(BaseApplication.baseInstance().getString(R.string.recently_use));
			String[] recentlyUseMaterialDetailIds_Array = recentlyUseMaterialDetailIds
					.split(",");
			List<ChartletDetailInfo> lastUseDetails = new ArrayList<ChartletDetailInfo>();
			for (int i = 0; i < recentlyUseMaterialDetailIds_Array.length; i++)
			{
				ChartletDetailInfo chartletDetailInfo;
				try
				{
					// Ids are looked up one at a time, in stored order. Ids with no matching row
					// are skipped, so this section can end up empty while still having a title.
					chartletDetailInfo = db
							.findFirst(Selector
									.from(ChartletDetailInfo.class)
									.where("chartlet_detail_id",
											"=",
											recentlyUseMaterialDetailIds_Array[i]));

					if (chartletDetailInfo != null)
					{
						lastUseDetails.add(chartletDetailInfo);
					}
				}
				catch (DbException e)
				{
					e.printStackTrace();
				}
			}
			originGroups.add(lastUseDetails);
		}
		
		try
		{
			// Only groups with a create_time that belong to the current user are picked, newest
			// first, with at most 8. All of their details go into one section, group by group.
			List<ChartletGroupInfo> chartlets = db.findAll(Selector
					.from(ChartletGroupInfo.class)
					.where("create_time", "!=", null)
					.and("user_id",
							"=", BaseApplication.baseInstance().mUser.getUserId())
					.orderBy("create_time", true).limit(8));
			if(chartlets != null && chartlets.size() > 0){
				groupTitles.add(BaseApplication.baseInstance().getString(R.string.recently_download));
				List<ChartletDetailInfo> downLoadDetails = new ArrayList<ChartletDetailInfo>();
				for(int i = 0;i < chartlets.size();i++){
					String chartletGroupId = chartlets.get(i).getChartletGroupId();
					List<ChartletDetailInfo> details = db.findAll(Selector.from(ChartletDetailInfo.class).where("chartlet_group_id", "=" , chartletGroupId));
					if(details != null){
						downLoadDetails.addAll(details);
					}
				}
				originGroups.add(downLoadDetails);
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		
		// The result replaces groups, so any adapter built earlier still holds the old list until
		// initAdapter or updateData runs.
		groups = new ChartletManager().paginate(originGroups);
		
	}

	@Override
	public void onChartletPlaced(ChartletDetailInfo chartletDetailInfo, PositionInfo positionInfo)
	{
		// setPageID(0) lets onActivityCreated restore this scroll position next time. The detail's
		// URL, id, local flag and cache key are sent back as the chosen chartlet.
		Intent inte = new Intent(getActivity(), EditActivity.class);
		AssetChartletInfo assetBean = new AssetChartletInfo();
		assetBean.setPath(chartletDetailInfo.getChartletDetailUrl());
		assetBean.setName(chartletDetailInfo.getChartletDetailId());
		assetBean.setLocal(chartletDetailInfo.isLocalPath());
		assetBean.setCacheKey(chartletDetailInfo.getMemoryCacheKey());
		positionInfo.setPageID(0);
		inte.putExtra("positionInfo", positionInfo);
		inte.putExtra("materialChartletInfo", assetBean);
		
		getActivity().setResult(4, inte);
		getActivity().finish();
	}

	@Override
	public void onIndexChanged(int index)
	{

	}

	/**
	 * Runs only after refresh has created the titles, groups and adapter. If the current adapter
	 * is empty, it is rebuilt before the new data is pushed and the sections are expanded.
	 */
	public void reloadData(){
		if(groupTitles != null && groups != null && adapter != null){
			loadGroups();
			if(expandableListView.getAdapter().isEmpty()){
				initAdapter();
			}
			adapter.updateData(groups, groupTitles);
			expandAll();
		}
		
	}
		
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(groups != null && ! groups.isEmpty()){
			groups.clear();
			groups = null;
		}
	}
}
