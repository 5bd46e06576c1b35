/*
 * Shows the current user's downloaded chartlet groups in a list and listens for download-state
 * broadcasts. onViewCreated first reads the local database through loadChartletGroups, which fills
 * groupInfos and hands it to a ChartletAdapter, and then registers the receiver. The same handler
 * goes to both the receiver and the adapter, so messages from either one arrive on one object.
 * onDestroy unregisters the receiver and drops any pending handler messages.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.ChartletAdapter;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.bean.ManageChartletInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.receiver.UserOperationDownloadStateBroadReceiver;
import com.brirefen.mengkatt.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class ManageDownloadedChartletFragment extends BaseFragement{
	CustomListView listView;
	ChartletAdapter chartletAdapter;
	ImageView noDataView;
	UserOperationDownloadStateBroadReceiver downloadStateReceiver;
	List<ManageChartletInfo> groupInfos;
	/**
	 * Shared with the download receiver and the adapter; its pending messages are removed in
	 * onDestroy so none of them run after the fragment is gone.
	 */
	Handler handler = new ManageDownloadedChartletHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_manage_converted, container, false);
		listView = (CustomListView) view.findViewById(R.id.fragment_manage_converted_lv);
		noDataView = (ImageView) view.findViewById(R.id.iv_no_data);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadChartletGroups();
		registerDownloadReceiver();
	}
	
	private void registerDownloadReceiver(){
		// The receiver reports through the shared handler, and only broadcasts whose action
		// matches the string below reach it.
		downloadStateReceiver = new UserOperationDownloadStateBroadReceiver(handler);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.brirefen.mengkatt.receiver.DownloadProgressBroadReceiver");
		getActivity().registerReceiver(downloadStateReceiver, intentFilter);
	}
	/**
	 * 加载下载过的表情专辑
	 */
	private void loadChartletGroups(){
		// Rebuilt on every call. Only groups with at least one detail row are added, so a group
		// whose detail rows are all gone is skipped rather than shown empty.
		groupInfos = new ArrayList<ManageChartletInfo>();
		List<ChartletGroupInfo> chartletGroupInfos = null;
		try {
			
			int userId = BaseApplication.baseInstance().mUser.getUserId();
			// A user id of -1 skips the query, which leaves chartletGroupInfos null and so shows
			// the no-data image.
			if(userId != -1){
				 chartletGroupInfos = BaseApplication.db.findAll(Selector.from(ChartletGroupInfo.class).where("user_id", "=", userId));
			}
			// The no-data image depends only on the group query; if groups exist but every one
			// lacks detail rows, the list stays visible with an empty adapter.
			if(chartletGroupInfos == null || chartletGroupInfos.isEmpty()){
				listView.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
			}else{
				for(int i=0; i<chartletGroupInfos.size(); i++){
					ManageChartletInfo info = new ManageChartletInfo();
					String chartletGroupId = chartletGroupInfos.get(i).getChartletGroupId();
					// In xUtils, orderBy with true sorts descending, so element 0 is the detail
					// row with the highest id; its path and local flag become the group's preview.
					List<ChartletDetailInfo> detailInfos = BaseApplication.db.findAll(Selector.from(ChartletDetailInfo.class).where("chartlet_group_id","=",chartletGroupId).orderBy("id",true));
					if(detailInfos == null || detailInfos.isEmpty()){
						continue;
					}else{
						info.setGroupName(chartletGroupInfos.get(i).getGroupName());
						info.setChartletGroupId(chartletGroupId);
						info.setChartletDetailInfoList(detailInfos);
						info.setChartletGroupInfo(chartletGroupInfos.get(i));
						info.setIsLocalPath(detailInfos.get(0).isLocalPath());
						info.setLatestPicturePath(detailInfos.get(0).getChartletDetailUrl());
						groupInfos.add(info);
					}
				}
			}
		} catch (DbException e) {
			// A database error stops the loop, but the adapter below is still set with whatever
			// groups were collected before the failure.
			e.printStackTrace();
		}
		// Set even when the no-data image is shown; in that case it wraps an empty list.
		chartletAdapter = new ChartletAdapter(getActivity(), groupInfos, handler);
		listView.setAdapter(chartletAdapter);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null only if onViewCreated never ran, and then there is nothing to unregister.
		if(downloadStateReceiver != null){
			getActivity().unregisterReceiver(downloadStateReceiver);
		}
		if(groupInfos != null && !groupInfos.isEmpty()){
			groupInfos.clear();
			groupInfos = null;
		}
		handler.removeCallbacksAndMessages(null);
	}
	
}
