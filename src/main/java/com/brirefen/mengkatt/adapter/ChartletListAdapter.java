/*
 * Feeds an expandable chartlet list in which each group holds rows of up to four chartlets, shown
 * in four image slots. getChildView tags each slot with a DataTagInfo for ChartletImageLoader,
 * whose callback onBitmapTagged finds the slot again by that tag. A per-group flag in
 * expandedStates is flipped by onGroupCollapsed and reduces a multi-row group to its first row,
 * drawn at half opacity. Clicks pass a 300 ms debounce and reach the ChartletDetailListener with
 * the chartlet and the list's scroll position.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.bean.PositionInfo;
import com.brirefen.mengkatt.callback2.ChartletDetailListener;
import com.brirefen.mengkatt.callback2.DataTagListener;
import com.brirefen.mengkatt.util.ChartletImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸页面的适配器
 */
public class ChartletListAdapter extends BaseExpandableListAdapter implements View.OnClickListener, DataTagListener {


    private Context context;
    private ExpandableListView listView;
    ChartletImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Holds one flag per group, all false at the start; true means the group is reduced to a
     * single row. Its length must match groupTitles, so it is rebuilt whenever the titles change.
     */
    private Boolean[] expandedStates;
    private List<String> groupTitles = new ArrayList<String>();
    /**
     * Indexed as group, then row, then slot; a row may hold at most four entries because the child
     * holder has four image slots.
     */
    private List<List<List<ChartletDetailInfo>>> children = new ArrayList<List<List<ChartletDetailInfo>>>();
    private ChartletDetailListener listener;
    private ChartletChildHolder childHolder;
    /**
     * Holds the time in milliseconds of the last click that isFastClick accepted; it starts at
     * zero so the first click passes.
     */
    private long lastClickTime;

    public ChartletListAdapter(Context context, ExpandableListView listView, List<String> titles, List<List<List<ChartletDetailInfo>>> children) {
        // Only the outer list is copied; the row lists inside stay shared with the caller.
        this.children.clear();
        this.children.addAll(children);
        this.groupTitles.clear();
        this.groupTitles.addAll(titles);
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView = listView;

        expandedStates = new Boolean[titles.size()];
        for (int i = 0; i < expandedStates.length; i++) {
            expandedStates[i] = false;
        }
    }

    /**
     * 设置贴纸的点击事件
     */
    public void setListener(ChartletDetailListener listener) {
        this.listener = listener;
    }

    /**
     * 重新设置数据
     */
    public void updateData(List<List<List<ChartletDetailInfo>>> details, List<String> types) {
        // The current data and flags stay untouched when either argument is null.
        if (details != null && types != null) {
            this.children.clear();
            this.children.addAll(details);
            this.groupTitles.clear();
            this.groupTitles.addAll(types);

            // Rebuilt for the new group count, so every group starts at full size again.
            expandedStates = new Boolean[types.size()];
            for (int i = 0; i < expandedStates.length; i++) {
                expandedStates[i] = false;
            }

            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getGroupCount() {
        return groupTitles == null ? 0 : groupTitles.size();
    }

    /**
     * A flagged group reports exactly one row, so only row 0 is drawn. Otherwise all its rows
     * count: a group of three rows shows three, or one when flagged.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // 指定某分组下儿子的个数
        return expandedStates[groupPosition] ? 1 : (children == null ? 0 : children.get(groupPosition).size());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ChartletGroupHolder groupHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_exlv_group, null);
            groupHolder = new ChartletGroupHolder(this);
            groupHolder.title = (TextView) convertView.findViewById(R.id.tv_item_group);
            groupHolder.arrow = (ImageView) convertView.findViewById(R.id.img_item_group);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ChartletGroupHolder) convertView.getTag();
        }

        String title = groupTitles.get(groupPosition).toString();
        groupHolder.title.setText(title);

        // The arrow drawable follows the flag: upward while the group shows all rows, downward
        // while it is reduced.
        if (!expandedStates[groupPosition]) {
            groupHolder.arrow.setBackgroundResource(R.drawable.app_detail_upward);
        } else {
            groupHolder.arrow.setBackgroundResource(R.drawable.app_detail_downward);
        }

        /*
         * 组内只有一个条目时不显示下拉箭头
         */
        if(children.get(groupPosition).size()==1) {
            groupHolder.arrow.setVisibility(View.GONE);
        }else {
            // Visibility is set in both branches because a recycled header may come from a one-row
            // group.
            groupHolder.arrow.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_exlv_child, null);
            childHolder = new ChartletChildHolder(this);

            childHolder.images[0] = (ImageView) convertView.findViewById(R.id.img_item_child1);
            childHolder.images[1] = (ImageView) convertView.findViewById(R.id.img_item_child2);
            childHolder.images[2] = (ImageView) convertView.findViewById(R.id.img_item_child3);
            childHolder.images[3] = (ImageView) convertView.findViewById(R.id.img_item_child4);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChartletChildHolder) convertView.getTag();
        }

        // Row data is read at the actual row index, which is always 0 for a reduced group because
        // getChildrenCount reports one row.
        List<ChartletDetailInfo> chartletDetailInfos = children.get(groupPosition).get(childPosition);
        int childNum = chartletDetailInfos.size();
        if (imageLoader == null) {
            imageLoader = new ChartletImageLoader();


        }
        for (int i = 0; i < childNum; i++) {
            ChartletDetailInfo chartletDetailInfo = chartletDetailInfos.get(i);
            // The tag carries the group, row, URL and local-path flag so that onBitmapTagged and
            // onClick can find the slot and its chartlet later.
            DataTagInfo dataTagInfo = new DataTagInfo(groupPosition, childPosition, chartletDetailInfo.getChartletDetailUrl(), chartletDetailInfo.isLocalPath());
            childHolder.images[i].setTag(dataTagInfo);
            String cacheKey = imageLoader.displayChartlet(childHolder.images[i], dataTagInfo, this);
            //判断从内存中得到的 cacheKey
            if (!TextUtils.isEmpty(cacheKey)) {
                // Only a non-empty key from the loader is stored; a null or empty result keeps the
                // chartlet's earlier key.
                chartletDetailInfo.setMemoryCacheKey(cacheKey);
            }
            // Setting the listener also makes the slot clickable again after the padding loop
            // below disabled it on a recycled view.
            childHolder.images[i].setOnClickListener(this);
        }

        // Slots past the row's last chartlet are blanked and lose their tags so that onClick
        // ignores them. A row of two clears slots 2 and 3; a full row of four, or an empty row,
        // skips this.
        if (childNum < 4 && childNum > 0) {
            for (int i = childNum; i < 4; i++) {
                childHolder.images[i].setTag(null);
                childHolder.images[i].setImageDrawable(context.getResources().getDrawable(R.drawable.filter_transparent_bg));
                childHolder.images[i].setClickable(false);
            }
        }
        // Only multi-row groups fade: a reduced one draws its single row at half opacity. Every
        // other row is set opaque so that a recycled row loses an earlier fade.
        if(children.get(groupPosition).size()>1) {
            if (expandedStates[groupPosition]) {
                convertView.setAlpha(0.5f);
            } else {
                convertView.setAlpha(1f);
            }
        } else {
            convertView.setAlpha(1f);
        }
        return convertView;
    }

    @Override
    public void onBitmapTagged(Bitmap bitmap, DataTagInfo dataTagInfo) {
        // Searches the whole list for a slot whose tag matches the one set in getChildView. If
        // that slot was rebound or scrolled away, nothing matches and the bitmap is dropped.
        ImageView imageView = (ImageView) listView.findViewWithTag(dataTagInfo);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onTagSelected(DataTagInfo dataTagInfo, int downloadCode) {

    }


    /**
     * Whether the child at the specified position is selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public void onGroupCollapsed(int groupPosition) {
        if (expandedStates[groupPosition]) {

            expandedStates[groupPosition] = false;
        } else {
            expandedStates[groupPosition] = true;

        }

        // The listener is used without a null check here, so setListener must be called before any
        // group collapses.
        this.listener.onIndexChanged(groupPosition);
    }


    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public void onClick(View v) {
        DataTagInfo dataTagInfo = (DataTagInfo) v.getTag();
        if(dataTagInfo==null) {
            return;
        }
        if (!isFastClick()) {

            ChartletDetailInfo detailInfo = null;
            // The slot's view id picks index 0 to 3 within the row named by the tag's group and
            // row positions.
            switch (v.getId()) {

                case R.id.img_item_child1:
                    detailInfo = children.get(dataTagInfo.getGroupPosition()).get(dataTagInfo.getChildPosition()).get(0);
                    break;
                case R.id.img_item_child2:
                    detailInfo = children.get(dataTagInfo.getGroupPosition()).get(dataTagInfo.getChildPosition()).get(1);
                    break;
                case R.id.img_item_child3:
                    detailInfo = children.get(dataTagInfo.getGroupPosition()).get(dataTagInfo.getChildPosition()).get(2);
                    break;
                case R.id.img_item_child4:
                    detailInfo = children.get(dataTagInfo.getGroupPosition()).get(dataTagInfo.getChildPosition()).get(3);
                    break;

            }

            if (listener != null) {
                // The first visible position and its top offset let the listener restore the
                // scroll state; an empty list reports offset 0.
                PositionInfo positionInfo = new PositionInfo();
                positionInfo.setPosition(listView.getFirstVisiblePosition());

                View firstVisibleView = listView.getChildAt(0);

                if (firstVisibleView != null) {
                    positionInfo.setTop(firstVisibleView.getTop());
                } else {
                    positionInfo.setTop(0);
                }
                listener.onChartletPlaced(detailInfo, positionInfo);
            }
        }
    }


    /**
     * Returns true when under 300 ms have passed since the last accepted click, and updates the
     * timestamp only on acceptance. Clicks at 1000, 1200 and 1350 ms give false, true, false,
     * because 1350 is measured against 1000.
     */
    public synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
