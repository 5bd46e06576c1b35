/*
 * Backs an ExpandableListView in which each group is a title string and each child row shows up to
 * four ChartletDetailInfo images in fixed ImageView slots. Data enters through the constructor or
 * addAll, and the count and view methods read it by group and row index. getChildView loads images
 * through ImageLoad into ImageViews tagged with their position. onClick turns a tapped slot back
 * into its item for the IChartletClickListener, along with the list's scroll position. Unlike
 * ExListViewMaterialAdapter it keeps no per-group state, so every row of a group is counted, and
 * it applies no repeat-click filter.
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
 * The adapter is the click listener for every image slot, so onClick identifies the item from the
 * view's id and tag.
 */
public class ExListViewRecentlyMaterialAdapter extends BaseExpandableListAdapter implements View.OnClickListener{
    private Context context;
    private List<String> groupData = new ArrayList<String>();
    /**
     * Group index, then row index, then the items for that row's slots. The outer list is copied,
     * while the rows and items stay shared with the caller and receive memory cache keys during
     * binding.
     */
    private List<List<List<ChartletDetailInfo>>> childDataList = new ArrayList<List<List<ChartletDetailInfo>>>();
    private LayoutInflater mInflater;
    ImageLoad imageLoad;
    private ExpandableListView exListView;
    private IChartletClickListener adapterClickListener;
    /**
     * Placeholder on loading, empty URI and failure, memory-only caching, sampled RGB_565 decoding
     * and a 300 ms fade-in. These are passed to ImageLoad when it is first created.
     */
    private DisplayImageOptions options;

    public ExListViewRecentlyMaterialAdapter(Context context, ExpandableListView exListView,List<String> groupData,
                                             List<List<List<ChartletDetailInfo>>> childData) {
        this.childDataList.clear();
        this.groupData.clear();
        this.groupData.addAll(groupData);
        this.childDataList.addAll(childData);
        this.context = context;
        this.exListView = exListView;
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
    }

    public void setElAdapterClickListener(IChartletClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    public int getGroupCount() {
        return groupData == null ? 0 : groupData.size();
    }

    /**
     * A null argument leaves the data untouched. Otherwise both lists are replaced, and they must
     * have equal length because child lookups index childDataList by group position.
     */
    public void addAll(List<List<List<ChartletDetailInfo>>> childData, List<String> groupData) {
        if (childData == null || groupData == null) {
            return;
        }
        this.childDataList.clear();
        this.childDataList.addAll(childData);
        this.groupData.clear();
        this.groupData.addAll(groupData);
        notifyDataSetInvalidated();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every row of the group is counted; nothing here reduces a group to one row.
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
        // Child ids are only row indexes, so they repeat from group to group.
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
            // This group layout has only a title, so no arrow is bound.
            convertView = mInflater.inflate(R.layout.item_exlv_recently_group, null);

            groupHolder = new GroupHolder();
            groupHolder.tvGroupTitle = (TextView) convertView.findViewById(R.id.tv_item_recently_group);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        String groupTitle = groupData.get(groupPosition).toString();
        groupHolder.tvGroupTitle.setText(groupTitle);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildHolder childHolder = null;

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

        // Slot i shows item i, so a row must not hold more than four items or imgchild indexing
        // throws.
        List<ChartletDetailInfo> unitData = childDataList.get(groupPosition).get(childPosition);
        int count = unitData.size();

        // Built lazily on the first child bind and reused afterwards.
        if(imageLoad == null) {
            imageLoad = new ImageLoad(options);
        }
        for (int i = 0; i < count; i++) {
            final ChartletDetailInfo chartletDetailInfo = unitData.get(i);
            // The tag holds group, row, URL and local flag; onClick and the download callback both
            // depend on it.
            DataTagInfo recentlyTagInfo = new DataTagInfo(groupPosition, childPosition, chartletDetailInfo.getChartletDetailUrl(), chartletDetailInfo.isLocalPath());
            childHolder.imgchild[i].setTag(recentlyTagInfo);
            String memoryCacheKey=imageLoad.mImageLoad(childHolder.imgchild[i], recentlyTagInfo, new IBitmapDownloadListener() {
                @Override
                public void onBitmapDownloadSucess(Bitmap bitmap, DataTagInfo dataTagInfo) {
                    // The view is found by tag across the whole list, so a slot recycled for
                    // another row with a different tag is not matched and does not receive this
                    // bitmap.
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
            // Setting the listener makes the slot clickable again after an earlier bind with fewer
            // items turned it off.
            childHolder.imgchild[i].setOnClickListener(this);
        }

        // Unused slots are blanked, disabled and untagged, so they show no earlier image and
        // onClick skips them. For example, three items clear only slot 3.
        if (count < 4&&count>0) {
            for (int i = count; i < 4; i++) {
                childHolder.imgchild[i].setImageDrawable(context.getResources().getDrawable(R.drawable.filter_transparent_bg));
                childHolder.imgchild[i].setClickable(false);
                childHolder.imgchild[i].setTag(null);
            }
        }

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ChildHolder {
        ImageView[] imgchild = new ImageView[4];
    }

    class GroupHolder {
        TextView tvGroupTitle;
        ImageView imgGroup;
    }

    @Override
    public void onClick(View v) {
        DataTagInfo dataTagInfo = (DataTagInfo) v.getTag();
        // Only tagged slots react, and every such tap reaches the listener because there is no
        // time filter here.
        if (dataTagInfo != null) {
            ChartletDetailInfo chartletDetailInfo=null;
            // The view id selects the tapped item: child1 to child4 map to indexes 0 to 3 of the
            // row named by the tag.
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
                // The first visible position and its top offset let the receiver return to the
                // same scroll spot. Top falls back to 0 with no child views.
                positionInfo.setPosition(exListView.getFirstVisiblePosition());
                View topV = exListView.getChildAt(0);
                positionInfo.setTop((topV == null) ? 0 : topV.getTop());
                adapterClickListener.onImgClick(chartletDetailInfo,positionInfo);
            }
        }
    }

    /**
     * Callback shape taking a Bitmap. The adapter reports taps through IChartletClickListener
     * instead.
     */
    public interface ImgClickListener {
        void onImgClick(Bitmap bitmap);
    }

}
