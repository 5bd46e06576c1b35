/*
 * Lists the "02" chartlets in an expandable list with every group expanded. When the adapter
 * reports a placement, it packs the chosen chartlet into an AssetChartletInfo, tags the position
 * with page id 2, returns both to the host ChartletSelectActivity with result code 4 and finishes
 * it. reload builds a new adapter, while refresh pushes reloaded lists into the existing one. On
 * start the saved scroll position is restored only when it belongs to page 2.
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
import com.brirefen.mengkatt.chartlet.a.AssetChartletInfo;
import com.brirefen.mengkatt.callback2.ChartletDetailListener;
import com.brirefen.mengkatt.util.ChartletDataLoader;

import java.util.ArrayList;
import java.util.List;

public class ExpressionFragment extends BaseFragement implements ChartletDetailListener {
    // 专用于展示表情贴纸的list、adapter
    ChartletListAdapter adapter;
    ExpandableListView listView;
    private List<String> groupNames;
    private List<List<List<ChartletDetailInfo>>> childItems;
    ChartletSelectActivity selectActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        groupNames = new ArrayList<String>();
        childItems = new ArrayList<List<List<ChartletDetailInfo>>>();
        selectActivity = (ChartletSelectActivity) getActivity();
        reload();
        // Page id 2 is the id onChartletPlaced stamps, so only a position saved from this page
        // restores the scroll.
        if (selectActivity.positionInfo != null && selectActivity.positionInfo.getPageID() == 2) {
            listView.setSelectionFromTop(selectActivity.positionInfo.getPosition(), selectActivity.positionInfo.getTop());
        }
    }

    public void reload() {
        // 清空数据
        groupNames.clear();
        childItems.clear();
        loadData();
        setupAdapter();
        expandAllGroups();
    }

    private void setupAdapter() {
        // Each call builds a new adapter over the same two lists and registers this fragment as
        // its listener again.
        adapter = new ChartletListAdapter(getActivity(), listView, groupNames, childItems);
        listView.setAdapter(adapter);
        adapter.setListener(this);
    }

    /** 将开始的所有组都展开出来 **/
    private void expandAllGroups() {
        // The group count comes from the adapter, so this must run after setupAdapter.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    private void loadData() {
        // 清空之前缓存的数据
        groupNames.clear();
        childItems.clear();
        // 02代表表情贴纸
        new ChartletDataLoader().loadChartlets("02", groupNames, childItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material, container, false);
        listView = (ExpandableListView) view.findViewById(R.id.ex_lv_material);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageViewEmpty);
        // The image is shown in place of the list whenever the adapter has no items.
        listView.setEmptyView(imageView);
        return view;
    }

    @Override
    public void onIndexChanged(int groupPosition) {
        // 展开发生改变的group
        listView.expandGroup(groupPosition);
    }

    @Override
    public void onChartletPlaced(ChartletDetailInfo chartletDetailInfo, PositionInfo positionInfo) {
        // 完成贴纸的选择
        Intent intent = new Intent(getActivity(), EditActivity.class);
        AssetChartletInfo chartletInfo = new AssetChartletInfo();
        chartletInfo.setPath(chartletDetailInfo.getChartletDetailUrl());
        chartletInfo.setName(chartletDetailInfo.getChartletDetailId());
        chartletInfo.setLocal(chartletDetailInfo.isLocalPath());
        chartletInfo.setCacheKey(chartletDetailInfo.getMemoryCacheKey());
        // Tags the position with this page's id so that a later opening restores the scroll here.
        positionInfo.setPageID(2);
        intent.putExtra("materialChartletInfo", chartletInfo);
        intent.putExtra("positionInfo", positionInfo);
        // The receiving side has to use result code 4 and the "materialChartletInfo" and
        // "positionInfo" keys.
        getActivity().setResult(4, intent);
        getActivity().finish();
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Does nothing before onActivityCreated, and after onDestroy has set childItems to null.
        if (groupNames == null || childItems == null || adapter == null) {
            return;
        }
        loadData();
        // If the list currently shows nothing, a new adapter is built before updateData pushes the
        // reloaded lists.
        if (listView.getAdapter().isEmpty()) {
            setupAdapter();
        }
        adapter.updateData(childItems, groupNames);
        expandAllGroups();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only childItems is set to null; groupNames stays in place.
        if (childItems != null) {
            childItems.clear();
            childItems = null;
        }
    }
}
