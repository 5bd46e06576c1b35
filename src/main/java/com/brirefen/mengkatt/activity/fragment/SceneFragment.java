/*
 * Shows the scene sticker groups in an expandable list inside ChartletSelectActivity and returns a
 * chosen sticker to the edit screen. refresh loads group titles and per-group pages of stickers
 * through ChartletManager with key "03", builds a ChartletListAdapter over them and expands every
 * group. refreshIfReady later reloads the same lists into the existing adapter. Placing a sticker
 * packs its path, ID, local flag and cache key into an AssetChartletInfo, which is returned with
 * result code 4 and the list position before the activity finishes.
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
import com.brirefen.mengkatt.util.ChartletManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景贴纸分页Fragment
 */
public class SceneFragment extends BaseFragement implements ChartletDetailListener {
    /**
     * Set in onCreateView, which runs before onActivityCreated, so refresh can already use it.
     */
    ExpandableListView materialList;
    /**
     * 贴纸组标题列表
     */
    private List<String> groupTitles;
    /**
     * 贴纸组列表:贴纸组--->每页贴纸列表--->每个贴纸详细信息
     */
    private List<List<List<ChartletDetailInfo>>> groupChartlets;
    /**
     * 贴纸列表adapter
     */
    ChartletListAdapter adapter;
    ChartletSelectActivity activity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        groupTitles = new ArrayList<String>();
        groupChartlets = new ArrayList<List<List<ChartletDetailInfo>>>();
        // The cast requires the fragment to be hosted by ChartletSelectActivity.
        activity = (ChartletSelectActivity) getActivity();
        refresh();

        //上次选择的贴纸在本页时恢复列表位置
        if (null != activity.positionInfo && activity.positionInfo.getPageID() == 3) {
            materialList.setSelectionFromTop(activity.positionInfo.getPosition(),
                    activity.positionInfo.getTop());
        }
    }

    /**
     * 刷新页面：重新加载贴纸组，设置adapter并展开所有标题组
     */
    public void refresh() {
        groupTitles.clear();
        groupChartlets.clear();
        loadGroups();
        setupAdapter();
        expandAllGroups();
    }

    /**
     * 设置贴纸列表选项
     */
    private void setupAdapter() {
        adapter = new ChartletListAdapter(getActivity(), materialList, groupTitles, groupChartlets);
        materialList.setAdapter(adapter);
        adapter.setListener(this);
    }

    /**
     * 展开所有标题组
     */
    private void expandAllGroups() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            materialList.expandGroup(i);
        }
    }

    /**
     * 加载标题组
     */
    private void loadGroups() {
        // Both lists are cleared here as well, so refreshIfReady can call loadGroups alone without
        // groups piling up.
        groupTitles.clear();
        groupChartlets.clear();
        // The return value is not used, so the results arrive only through the two lists passed
        // in.
        new ChartletManager().loadChartlets("03", groupTitles, groupChartlets);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_material, container, false);
        materialList = (ExpandableListView) rootView.findViewById(R.id.ex_lv_material);
        ImageView emptyView = (ImageView) rootView.findViewById(R.id.imageViewEmpty);
        materialList.setEmptyView(emptyView);
        return rootView;
    }

    @Override
    public void onIndexChanged(int posotion) {
        // The received index is used directly as a group index in the list.
        materialList.expandGroup(posotion);
    }

    @Override
    public void onChartletPlaced(ChartletDetailInfo chartletDetailInfo, PositionInfo position) {
        Intent intent = new Intent(getActivity(), EditActivity.class);
        AssetChartletInfo materialChartletInfo = new AssetChartletInfo();
        materialChartletInfo.setPath(chartletDetailInfo.getChartletDetailUrl());
        materialChartletInfo.setName(chartletDetailInfo.getChartletDetailId());
        materialChartletInfo.setLocal(chartletDetailInfo.isLocalPath());
        materialChartletInfo.setCacheKey(chartletDetailInfo.getMemoryCacheKey());
        // The page ID is set to 3 so the check in onActivityCreated matches when this PositionInfo
        // comes back through activity.positionInfo.
        position.setPageID(3);
        intent.putExtra("positionInfo", position);
        intent.putExtra("materialChartletInfo", materialChartletInfo);
        // setResult must come before finish for the result code and extras to reach the calling
        // activity.
        getActivity().setResult(4, intent);
        getActivity().finish();
    }

    public void refreshIfReady() {

        // Returns early until onActivityCreated has created both lists and the adapter, and also
        // after onDestroy has set groupChartlets to null.
        if (null == groupTitles || null == groupChartlets || null == adapter) {
            return;
        }
        loadGroups();
        // A new adapter is created only when the current one is empty. Otherwise the existing
        // adapter receives the reloaded lists through updateData.
        if (materialList.getAdapter().isEmpty()) {
            setupAdapter();
        }
        adapter.updateData(groupChartlets, groupTitles);
        expandAllGroups();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is cleared and set to null only when it held data; an empty list stays
        // non-null.
        if (null != groupChartlets && !groupChartlets.isEmpty()) {
            groupChartlets.clear();
            groupChartlets = null;
        }
    }
}
