/*
 * Lists dialog box entries and highlights one of them. selectedPosition is compared with each
 * entry's numeric id rather than its list index, so select, addItem and setSelectedPosition all
 * set the id to highlight. getView tags each icon with its image URL and hands loading to
 * ChartletImageLoader with a DialogImageCallback, which finds the icon by that URL. The first
 * entry is drawn with padding on a faint white rounded background.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.DbUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.ChartletImageLoader;
import com.brirefen.mengkatt.util.DisplayUtils;

import java.util.List;

/**
 * 照片的列表编辑态，选择的适配器
 */
public class DialogBoxAdapter3 extends BaseAdapter {

    public boolean hasSelection;
    int selectedPosition = 0;// 选中的位置
    DbUtils db = BaseApplication.db;
    private View selectedView;
    private LayoutInflater inflater;
    Context context;
    ChartletImageLoader imageLoader;
    private List<DialogBoxInfo> dialogBoxes;

    public DialogBoxAdapter3(Context context, List<DialogBoxInfo> dialogBoxes) {

        this.context = context;
        this.dialogBoxes = dialogBoxes;
        inflater = LayoutInflater.from(context);

        imageLoader = new ChartletImageLoader();
        // Selection starts at 0, so an entry whose id is "0" is highlighted from the start.
        select(0);
    }

    private void select(int select) {
        hasSelection = true;
        selectedPosition = select;
    }

    public void addItem(DialogBoxInfo dialogBoxInfo, int i) {
        // A non-empty list gets the new entry at index 1, after the first entry that keeps its
        // special styling. An empty list takes it at 0, and the requested selection is forced to
        // 0.
        if(dialogBoxes.size()>0) {
            dialogBoxes.add(1, dialogBoxInfo);
        }else {
            dialogBoxes.add(0,dialogBoxInfo);
            i=0;
        }

        // The value becomes the id to highlight, compared in getView against each entry's parsed
        // id.
        select(i);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return dialogBoxes == null ? 0 : dialogBoxes.size();
    }

    @Override
    public Object getItem(int i) {
        return i > dialogBoxes.size() || dialogBoxes == null ? null : dialogBoxes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public View getSelectedView() {
        return selectedView;
    }

    public void setSelectedView(View view) {
        selectedView = view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        final DialogItemHolder holder;
        if (rowView == null) {
            holder = new DialogItemHolder(this);
            rowView = inflater.inflate(R.layout.adapter_edit_photo_frame, null);
            holder.icon = (ImageView) rowView.findViewById(R.id.iv_photo_frame_pic);
            holder.layout = (RelativeLayout) rowView.findViewById(R.id.relative_photo_frame_layout);


            // The icon is sized once per inflated row to a 70 dp square.
            int width = DisplayUtils.dpToPx(70.0F);
            ViewGroup.LayoutParams productIconParams = holder.icon.getLayoutParams();
            productIconParams.height = width;
            productIconParams.width = width;
            holder.icon.setLayoutParams(productIconParams);

            rowView.setTag(holder);
        } else {
            holder = (DialogItemHolder) rowView.getTag();
        }

        DialogBoxInfo dialogBoxInfo = dialogBoxes.get(position);
        DataTagInfo dataTagInfo = new DataTagInfo(position, 0, dialogBoxInfo.getDialogBoxUrl(), dialogBoxInfo.isLocalPath());
        // The URL string, not the DataTagInfo, becomes the view tag because DialogImageCallback
        // searches the parent by URL.
        holder.icon.setTag(dialogBoxInfo.getDialogBoxUrl());
        // A recycled row may hold an icon hidden by a failed load, so the icon is shown again
        // before each new load.
        holder.icon.setVisibility(View.VISIBLE);
        imageLoader.displayChartlet(holder.icon, dataTagInfo, new DialogImageCallback(this, parent));

        // Only position 0 gets 5 dp padding and the rounded white background at alpha 51 of 255.
        // Other positions reset both, since a recycled row may carry that styling.
        if (position == 0) {
            int padding = DisplayUtils.dpToPx(5.0F);
            holder.icon.setPadding(padding, padding, padding, padding);
            holder.icon.setBackgroundDrawable(createRoundedBackground());
            holder.icon.getBackground().setAlpha(51);
        }else {
            holder.icon.setBackgroundDrawable(null);
            holder.icon.setPadding(0, 0, 0, 0);
        }


        // Each entry's id must parse as a decimal integer, because Integer.parseInt throws
        // otherwise. With selectedPosition 3, the entry with id "3" is highlighted wherever it
        // sits.
        if (selectedPosition == Integer.parseInt(dialogBoxes.get(position).getDialogBoxId())) {
            holder.layout.setBackgroundResource(R.drawable.photo_frame_select_bg);
            setSelectedView(rowView);
        } else {
            holder.layout.setBackgroundResource(R.color.transparent);
        }


        return rowView;
    }

    /**
     * Builds a white fill with 5 dp corners and a zero-width transparent stroke, new on each call
     * so that alpha changes stay per row.
     */
    private GradientDrawable createRoundedBackground() {
        int cornerRadius = DisplayUtils.dpToPx(5.0F);
        int backgroundColor = Color.parseColor("#ffffff");
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);

        int strokeWidth = 0;
        int strokeColor = context.getResources().getColor(R.color.transparent);
        background.setStroke(strokeWidth, strokeColor);

        return background;

    }

}
