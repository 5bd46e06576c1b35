/*
 * Feeds an adapter-backed list with one row per FilterInfo, showing its name and a rounded-corner
 * image read from its resource id, and highlights a single selected row. The selection lives in a
 * Boolean array parallel to the list: the constructor clears it and marks position 0, and
 * setSelected clears it again before marking one index. getView reuses recycled rows through a
 * holder kept in the view's tag, then picks the frame background and text colour from the flag at
 * that position.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.FilterInfo;
import com.brirefen.mengkatt.util.BitmapRounder;
import com.brirefen.mengkatt.util.DisplayUtils;

import java.util.List;

public class FilterAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<FilterInfo> filters;

    int framePx;
    /**
     * One flag per position, sized once from the list in the constructor; positions beyond that
     * size have no flag.
     */
    Boolean[] selections;


    public FilterAdapter(Context context, List<FilterInfo> filters) {

        framePx = DisplayUtils.dpToPx(2.0F);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.filters = filters;
        selections = new Boolean[this.filters.size()];
        clearSelection();
        // An empty list gives a zero-length array, so the first entry is selected by default only
        // when there is one.
        if (selections.length > 0) {
            selections[0] = true;
        }
    }

    public void clearSelection() {
        for (int i = 0; i < filters.size(); i++) {
            selections[i] = false;
        }
    }

    /**
     * Leaves exactly one flag true; the index must be below the array length or the write throws.
     * Rows keep their old look until the list rebinds them, because nothing here notifies the
     * adapter.
     */
    public void setSelected(int index) {
        clearSelection();
        selections[index] = true;
    }

    @Override
    public int getCount() {
        return null == filters ? 0 : filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageTextViewHolder holder;
        if (convertView == null) {
            holder = new ImageTextViewHolder(this);
            convertView = inflater.inflate(R.layout.adapter_pop_filter_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_pop_pic);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.relative_filter_area);
            holder.textView = (TextView) convertView.findViewById(R.id.iv_pop_name);
            convertView.setTag(holder);
        } else {
            holder = (ImageTextViewHolder) convertView.getTag();
        }

        FilterInfo filterInfo = filters.get(position);
        holder.textView.setText(filterInfo.getName());
        holder.imageView.setImageBitmap(loadFilterBitmap(context, filterInfo.getResId()));
        if (selections[position]) {
            holder.container.setBackgroundResource(R.drawable.photo_frame_select_bg);
            holder.textView.setTextColor(context.getResources().getColor(R.color.pink_ff7996));
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.textView.setTextColor(context.getResources().getColor(R.color.brown_8a5041));
        }
        return convertView;
    }

    /**
     * Reads the bitmap for the resource id through BitmapRounder and hands it, with framePx, to
     * roundCorners; this runs on every getView call for the row's current entry.
     */
    private Bitmap loadFilterBitmap(Context context, int resId) {

        return BitmapRounder.roundCorners(
                BitmapRounder.readBitmap(context, resId), framePx);

    }

}
