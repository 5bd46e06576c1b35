/*
 * Feeds an expandable list of recently used chartlets grouped by title, where each row shows up to
 * four chartlets in four image slots. Every group always reports all of its rows, and group
 * headers show only a title. getChildView tags each slot with a DataTagInfo for
 * ChartletImageLoader, whose callback onBitmapTagged finds the slot by that tag. A click resolves
 * the chartlet from the tag and slot id and passes it, with the scroll position, to the
 * ChartletDetailListener without any click debounce.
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

public class RecentChartletAdapter extends BaseExpandableListAdapter implements View.OnClickListener, DataTagListener {
    private Context context;
    private ExpandableListView listView;
    ChartletImageLoader imageLoader;
    private LayoutInflater inflater;
    private List<String> groupTitles;
    /**
     * Indexed as group, then row, then slot; a row may hold at most four entries, one per image
     * slot.
     */
    private List<List<List<ChartletDetailInfo>>> children;
    private ChartletDetailListener listener;

    public RecentChartletAdapter(Context context, ExpandableListView listView, List<String> groupTitles, List<List<List<ChartletDetailInfo>>> children) {
        this.children = new ArrayList<>();
        this.groupTitles = new ArrayList<>();

        // The outer lists are copied into the adapter's own lists; the row lists inside stay
        // shared with the caller.
        this.children.clear();
        this.groupTitles.clear();
        this.groupTitles.addAll(groupTitles);
        this.children.addAll(children);
        this.context = context;
        this.listView = listView;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void setListener(ChartletDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groupTitles == null ? 0 : groupTitles.size();
    }

    public void updateData(List<List<List<ChartletDetailInfo>>> details, List<String> types) {
        // The data stays as it was when either argument is null. Otherwise both lists are replaced
        // and observers are told the old data set is invalid.
        if (details != null && types != null) {
            this.children.clear();
            this.children.addAll(details);
            this.groupTitles.clear();
            this.groupTitles.addAll(types);
            notifyDataSetInvalidated();
        }
    }

    /**
     * Returns the group's full row count; there is no reduced state here as there is in
     * ChartletListAdapter.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // 指定某分组下儿子的个数
        return children == null ? 0 : children.get(groupPosition).size();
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

        RecentGroupHolder recentGroupHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_exlv_recently_group, null);
            recentGroupHolder = new RecentGroupHolder(this);
            recentGroupHolder.title = (TextView) convertView.findViewById(R.id.tv_item_recently_group);
            convertView.setTag(recentGroupHolder);
        } else {
            recentGroupHolder = (RecentGroupHolder) convertView.getTag();
        }

        // Headers carry only the title, with no arrow or expand state.
        String title = groupTitles.get(groupPosition).toString();
        recentGroupHolder.title.setText(title);


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        RecentChildHolder recentChildHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_exlv_child, null);
            recentChildHolder = new RecentChildHolder(this);

            recentChildHolder.images[0] = (ImageView) convertView.findViewById(R.id.img_item_child1);
            recentChildHolder.images[1] = (ImageView) convertView.findViewById(R.id.img_item_child2);
            recentChildHolder.images[2] = (ImageView) convertView.findViewById(R.id.img_item_child3);
            recentChildHolder.images[3] = (ImageView) convertView.findViewById(R.id.img_item_child4);

            convertView.setTag(recentChildHolder);
        } else {
            recentChildHolder = (RecentChildHolder) convertView.getTag();
        }

        // Row data is read at the actual group and row index, and the loader is created lazily on
        // the first row bound.
        List<ChartletDetailInfo> chartletDetailInfos = children.get(groupPosition).get(childPosition);
        int childNum = chartletDetailInfos.size();
        if (imageLoader == null) {
            imageLoader = new ChartletImageLoader();


        }
        for (int i = 0; i < childNum; i++) {
            ChartletDetailInfo chartletDetailInfo = chartletDetailInfos.get(i);
            // The tag holds the group, row, URL and local-path flag so that onBitmapTagged and
            // onClick can locate the slot and its chartlet later.
            DataTagInfo dataTagInfo = new DataTagInfo(groupPosition, childPosition, chartletDetailInfo.getChartletDetailUrl(), chartletDetailInfo.isLocalPath());
            recentChildHolder.images[i].setTag(dataTagInfo);
            String cacheKey = imageLoader.displayChartlet(recentChildHolder.images[i], dataTagInfo, this);
            //判断从内存中得到的 cacheKey

            if (!TextUtils.isEmpty(cacheKey)) {
                // Only a non-empty key from the loader is stored; a null or empty result keeps the
                // chartlet's earlier key.
                chartletDetailInfo.setMemoryCacheKey(cacheKey);
            }
            // Setting the listener also makes a slot clickable again after the padding loop
            // disabled it on a recycled view.
            recentChildHolder.images[i].setOnClickListener(this);
        }

        // Slots beyond the row's chartlets are blanked with a null tag and made unclickable. A row
        // of three clears only slot 3; rows of four or zero skip this.
        if (childNum < 4 && childNum > 0) {
            for (int i = childNum; i < 4; i++) {
                recentChildHolder.images[i].setTag(null);
                recentChildHolder.images[i].setImageDrawable(context.getResources().getDrawable(R.drawable.filter_transparent_bg));
                recentChildHolder.images[i].setClickable(false);
            }
        }

        return convertView;
    }

    @Override
    public void onBitmapTagged(Bitmap bitmap, DataTagInfo dataTagInfo) {
        // Searches the list for a slot whose tag matches the one set in getChildView. If that slot
        // was rebound or scrolled away, nothing matches and the bitmap is dropped.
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
    public void onClick(View v) {
        DataTagInfo dataTagInfo = (DataTagInfo) v.getTag();
        // Blanked slots have a null tag and are ignored.
        if(dataTagInfo==null) {
            return ;
        }
        {

            ChartletDetailInfo detailInfo = null;
            // The slot's view id chooses index 0 to 3 within the row given by the tag's group and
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
                // The first visible position and its top offset let the listener restore
                // scrolling; an empty list reports offset 0.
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

}
