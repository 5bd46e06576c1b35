/*
 * Backs an ExpandableListView in which each group is a title string and each child row shows up to
 * four ChartletDetailInfo images in fixed ImageView slots. The constructor and addAll fill the
 * data and reset one flag per group. getChildrenCount, getGroupView and getChildView read that
 * flag, and onGroupCollapsed flips it, so a flagged group shows only its first row, with a
 * downward arrow, and that row is dimmed when the group has more rows. Images load through
 * ImageLoad into ImageViews tagged with their position. A tap on a slot goes through a 300 ms
 * repeat filter in onClick, then reaches the IChartletClickListener with the list's scroll
 * position.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.bean.PositionInfo;
import com.brirefen.mengkatt.interfaces.IBitmapDownloadListener;
import com.brirefen.mengkatt.interfaces.IChartletClickListener;
import com.brirefen.mengkatt.tools.ImageLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter itself is the click listener for every image slot it binds, so onClick must work out
 * from the view's id and tag which item was tapped.
 */
public class ExListViewMaterialAdapter extends BaseExpandableListAdapter implements View.OnClickListener{
    private Context context;
    private List<String> groupData = new ArrayList<String>();
    /**
     * Three levels: group index, row index within the group, then the items for that row's slots.
     * The outer list is the adapter's own copy. The row lists and items are shared with the
     * caller, so setMemoryCacheKey in getChildView changes the caller's objects.
     */
    private List<List<List<ChartletDetailInfo>>> childDataList = new ArrayList<List<List<ChartletDetailInfo>>>();
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getChildView call, so it only has meaning during that call.
     */
    private ChildHolder childHolder;
    /**
     * One flag per group index, true while the group is reduced to a single row. It is sized from
     * groupData at construction and in addAll, so the group count must not change by any other
     * route.
     */
    private Boolean[] groupPositionIsCollapsed;
    ImageLoad imageLoad;
    private IChartletClickListener adapterClickListener;
    private ExpandableListView exListView;
    /**
     * Time in ms of the last accepted click. It starts at 0, so the first click passes the filter.
     */
    private long lastClickTime;
    /**
     * Album placeholder for loading, empty URI and failure, memory-only caching, sampled RGB_565
     * decoding and a 300 ms fade-in. These are handed to ImageLoad on the first child bind.
     */
    private DisplayImageOptions options;

    public ExListViewMaterialAdapter(Context context, ExpandableListView exListView,List<String> groupData,
                                     List<List<List<ChartletDetailInfo>>> childData) {
        childDataList.clear();
        childDataList.addAll(childData);
        this.groupData.clear();
        this.groupData.addAll(groupData);
        this.context = context;
        mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.album_default_pic)
                .showImageForEmptyUri(R.drawable.album_default_pic)
                .showImageOnFail(R.drawable.album_default_pic)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new FadeInBitmapDisplayer(300, true, true, true))
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        this.exListView = exListView;

        // A new Boolean array holds nulls, and unboxing null in getChildrenCount would throw, so
        // every group starts explicitly as false (all rows counted).
        groupPositionIsCollapsed = new Boolean[groupData.size()];
        for (int i = 0; i < groupPositionIsCollapsed.length; i++) {
            groupPositionIsCollapsed[i] = false;
        }

    }

    public void setElAdapterClickListener(IChartletClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Replaces both lists and rebuilds the flags; a null argument leaves the adapter unchanged.
     * Both lists need the same length, because group and child views index childDataList by group
     * position.
     */
    public void addAll(List<List<List<ChartletDetailInfo>>> childData, List<String> groupData) {
        if (childData == null || groupData == null) {
            return;
        }
        childDataList.clear();
        childDataList.addAll(childData);
        this.groupData.clear();
        this.groupData.addAll(groupData);

        groupPositionIsCollapsed = new Boolean[groupData.size()];
        for (int i = 0; i < groupPositionIsCollapsed.length; i++) {
            groupPositionIsCollapsed[i] = false;
        }

        // Any reduced state from before is dropped together with the old flags, and the list
        // rebuilds all its views.
        notifyDataSetInvalidated();
    }

    @Override
    public int getGroupCount() {
        return groupData == null ? 0 : groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A flagged group reports one row, so only row 0 is bound. For example, a group with 3
        // rows reports 3 while its flag is false and 1 after onGroupCollapsed sets it.
        if (groupPositionIsCollapsed[groupPosition]) {
            return 1;
        }
        return childDataList == null ? 0 : childDataList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childDataList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups because each is only the row index.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_exlv_group, null);

            groupHolder = new GroupHolder();
            groupHolder.tvGroupTitle = (TextView) convertView.findViewById(R.id.tv_item_group);
            groupHolder.imgGroup = (ImageView) convertView.findViewById(R.id.img_item_group);

            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        String groupTitle = groupData.get(groupPosition).toString();
        groupHolder.tvGroupTitle.setText(groupTitle);

        // Upward arrow while all rows are shown, downward while the group is reduced.
        if (!groupPositionIsCollapsed[groupPosition]) {
            groupHolder.imgGroup.setBackgroundResource(R.drawable.app_detail_upward);
        } else {
            groupHolder.imgGroup.setBackgroundResource(R.drawable.app_detail_downward);
        }

        // A single-row group has nothing to hide, so its arrow is removed. The else branch matters
        // because a recycled view may have had the arrow hidden.
        if (childDataList.get(groupPosition).size() == 1) {
            groupHolder.imgGroup.setVisibility(View.GONE);
        } else {
            groupHolder.imgGroup.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_exlv_child, null);
            childHolder = new ChildHolder();
            childHolder.imgchild[0] = (ImageView) convertView.findViewById(R.id.img_item_child1);
            childHolder.imgchild[1] = (ImageView) convertView.findViewById(R.id.img_item_child2);
            childHolder.imgchild[2] = (ImageView) convertView.findViewById(R.id.img_item_child3);
            childHolder.imgchild[3] = (ImageView) convertView.findViewById(R.id.img_item_child4);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        // Slot i shows item i of this row, so a row must hold at most four items or imgchild
        // indexing throws.
        List<ChartletDetailInfo> unitData = childDataList.get(groupPosition).get(childPosition);
        int count = unitData.size();

        // Created once on first bind and reused for every later row.
        if(imageLoad == null) {
            imageLoad = new ImageLoad(options);
        }
        for (int i = 0; i < count; i++) {
            final ChartletDetailInfo chartletDetailInfo = unitData.get(i);
            // onClick reads the group and row back from this tag, and the download callback uses
            // it to locate the view.
            DataTagInfo tagInfo = new DataTagInfo(groupPosition, childPosition, chartletDetailInfo.getChartletDetailUrl(), chartletDetailInfo.isLocalPath());
            childHolder.imgchild[i].setTag(tagInfo);
            String memoryCacheKey=imageLoad.mImageLoad(childHolder.imgchild[i], tagInfo, new IBitmapDownloadListener() {
                @Override
                public void onBitmapDownloadSucess(Bitmap bitmap, DataTagInfo dataTagInfo) {
                    // The view is looked up by tag in the whole list rather than through the
                    // captured slot. If that slot has since been rebound to another row with a
                    // different tag, nothing matches and the bitmap is not shown in the wrong
                    // place.
                    ImageView imageView = (ImageView) exListView.findViewWithTag(dataTagInfo);
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onBitmapDownloadFail(DataTagInfo dataTagInfo, int flag) {
                }
            });
            if(!TextUtils.isEmpty(memoryCacheKey)){
                chartletDetailInfo.setMemoryCacheKey(memoryCacheKey);
            }

            // setOnClickListener also makes the view clickable again, undoing setClickable(false)
            // from an earlier bind of this recycled view that had fewer items.
            childHolder.imgchild[i].setOnClickListener(this);
        }
        // Slots past the item count are blanked, made non-clickable and untagged, so a recycled
        // view shows no old image and onClick ignores the slot. For example, count 2 clears slots
        // 2 and 3.
        if (count < 4&&count>0) {
            for (int i = count; i < 4; i++) {
                childHolder.imgchild[i].setImageDrawable(context.getResources().getDrawable(R.drawable.filter_transparent_bg));
                childHolder.imgchild[i].setClickable(false);
                childHolder.imgchild[i].setTag(null);
            }
        }

        // Half opacity only when the group is reduced and has more than one row. The other cases
        // reset alpha to 1 because the view may be recycled from a dimmed row.
        if(childDataList.get(groupPosition).size() > 1) {
            if (groupPositionIsCollapsed[groupPosition]) {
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Called by ExpandableListView when a group collapses. The flag is flipped rather than
        // set, so every other collapse restores the full row count. The listener is called without
        // a null check, so it must be set before any collapse.
        if (groupPositionIsCollapsed[groupPosition]) {
            groupPositionIsCollapsed[groupPosition] = false;
        } else {
            groupPositionIsCollapsed[groupPosition] = true;
        }
        adapterClickListener.onGroupCollapsed(groupPosition);

    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    class ChildHolder {
        /**
         * Four slots, matching the four image ids looked up in the child layout.
         */
        ImageView[] imgchild = new ImageView[4];
    }

    class GroupHolder {
        TextView tvGroupTitle;
        ImageView imgGroup;
    }

    @Override
    public void onClick(View v) {
        DataTagInfo dataTagInfo = (DataTagInfo) v.getTag();
        // Padding slots carry a null tag and are dropped, as are taps within 300 ms of the last
        // accepted one.
        if(dataTagInfo == null||isFastClick()) {
            return;
        }
        ChartletDetailInfo chartletDetailInfo=null;
        // The view id picks the tapped item: child1 to child4 map to indexes 0 to 3 of the tagged
        // row.
        switch (v.getId()) {
            case R.id.img_item_child1:
                chartletDetailInfo= childDataList.get(dataTagInfo.getGroupPosition()).get(dataTagInfo.getChildPosition()).get(0);
                break;
            case R.id.img_item_child2:
                chartletDetailInfo= childDataList.get(dataTagInfo.getGroupPosition()).get(dataTagInfo.getChildPosition()).get(1);
                break;
            case R.id.img_item_child3:
                chartletDetailInfo= childDataList.get(dataTagInfo.getGroupPosition()).get(dataTagInfo.getChildPosition()).get(2);
                break;
            case R.id.img_item_child4:
                chartletDetailInfo= childDataList.get(dataTagInfo.getGroupPosition()).get(dataTagInfo.getChildPosition()).get(3);
                break;
            default:
                break;
        }
        if(adapterClickListener != null) {
            PositionInfo positionInfo=new PositionInfo();
            // The first visible position and its top offset let the receiver restore the scroll
            // spot. Top is 0 when the list has no child views.
            positionInfo.setPosition(exListView.getFirstVisiblePosition());
            View topV = exListView.getChildAt(0);
            positionInfo.setTop(( topV == null) ? 0 : topV.getTop());
            adapterClickListener.onImgClick(chartletDetailInfo,positionInfo);
        }

    }
    /**
     * Returns true when less than 300 ms have passed since the last accepted click. For example,
     * clicks at 1000, 1200 and 1350 ms give false, true and false, since 1350 is measured from
     * 1000.
     */
    public synchronized boolean isFastClick() {
        long currClickTime=System.currentTimeMillis();
        boolean flag=false;
        // only an accepted click restarts the 300 ms window
        if((currClickTime-lastClickTime)<300){
            flag=true;
        } else {
            lastClickTime=currClickTime;
        }
        return flag;
    }
}
