/*
 * Backs the sticker-group list on the manage screen. getView binds each ManageChartletInfo to a
 * recycled row, starts an asynchronous thumbnail load through ChartletImageLoader and wires up the
 * delete icon. A tap goes from ChartletClickListener to showDeleteDialog, whose buttons hand off
 * to ChartletDeleteListener or DeleteDialogCancelListener, and those helpers reach back into the
 * package-visible activity, chartletList and handler fields. The list is held by reference, so
 * additions here and removals by the delete listener change the caller's list too. The handler
 * gets message 6 when a group is added to an empty list and message 29 when the delete listener
 * empties it.
 */
package com.brirefen.mengkatt.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.bean.ManageChartletInfo;
import com.brirefen.mengkatt.util.ChartletImageLoader;
import com.brirefen.mengkatt.util.DialogHelper;

import java.io.File;
import java.util.List;

/**
 * 管理界面:贴图
 */
public class ChartletAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Held by reference, not copied; ChartletDeleteListener removes entries from it directly.
     */
    List<ManageChartletInfo> chartletList;//贴图列表
    /**
     * Receives what codes 6 and 29; the obtained messages carry no other data.
     */
    Handler handler;

    ChartletImageLoader imageLoader;

    public ChartletAdapter(Activity activity, List<ManageChartletInfo> chartletList, Handler handler) {
        this.activity = activity;
        this.chartletList = chartletList;
        this.handler = handler;

        // One loader per adapter, reused for every row's thumbnail.
        this.imageLoader = new ChartletImageLoader();
    }

    /**
     * 动态添加贴图组
     */
    public void addChartlet(ManageChartletInfo chartlet) {
        // A null group is ignored, so no message is sent and the list is not redrawn.
        if (chartlet != null) {
            int size = chartletList.size();
            // The size is checked before the add, so message 6 is sent only on the step from zero
            // to one item; adding to a list of 3 sends nothing.
            if (size == 0) {
                Message msg = handler.obtainMessage();
                msg.what = 6;
                handler.sendMessage(msg);
            }
            chartletList.add(chartlet);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the view draws nothing instead of failing.
        return chartletList == null ? 0 : chartletList.size();
    }

    @Override
    public Object getItem(int position) {
        if (position <= chartletList.size() && chartletList != null) {
            return chartletList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
	 * 构建贴图列表项,加载贴图组的缩略图
	 */
    @Override
    public View getView(int position, View convertView, final ViewGroup container) {
        ChartletViewHolder holder;
        // Inflation and view lookup happen only for new rows, and the delete icon's alpha of 216
        // out of 255 is set once here because a recycled row keeps it; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new ChartletViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_converted, null);
            holder.previewImage = (ImageView) convertView.findViewById(R.id.adapter_converted_iv_preview_image);
            holder.groupNameText = (TextView) convertView.findViewById(R.id.adapter_converted_tv_group_name);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.adapter_converted_iv_delete);
            holder.deleteButton.getBackground().setAlpha(216);

            convertView.setTag(holder);
        } else {
            holder = (ChartletViewHolder) convertView.getTag();
        }

        // Rows are striped by position: positions 1, 3, 5 (the second, fourth, sixth rows) get
        // light blue at alpha 127, the rest white at alpha 229. Both branches set the background
        // on every bind because a recycled row keeps whatever background it had.
        if ((position + 1) % 2 == 0) {
            convertView.setBackgroundResource(R.color.blue_eefeff);
            convertView.getBackground().setAlpha(127);
        } else {
            convertView.setBackgroundResource(R.color.white);
            convertView.getBackground().setAlpha(229);
        }
        final ManageChartletInfo chartlet = chartletList.get(position);
        // A fresh listener on every bind captures this row's position and group, replacing the one
        // a recycled view held.
        holder.deleteButton.setOnClickListener(new ChartletClickListener(this, position, chartlet));
        holder.groupNameText.setText(chartlet.getGroupName());
        DataTagInfo dataTag = new DataTagInfo(position,
                0, chartlet.getLatestPicturePath(),
                chartlet.isLocalPath());
        // The thumbnail is tagged with its picture path so ChartletImageCallback can find it later
        // with findViewWithTag; once the view is rebound to another path, late results for the old
        // path no longer reach it.
        holder.previewImage.setTag(chartlet.getLatestPicturePath());
        // Reset because the callback hides the image on a load error, and a recycled view would
        // otherwise stay hidden.
        holder.previewImage.setVisibility(View.VISIBLE);
        imageLoader.displayChartlet(holder.previewImage, dataTag, new ChartletImageCallback(this, container));
        return convertView;
    }

    /**
     * 移除贴图弹框
     */
    final void showDeleteDialog(final int position, ManageChartletInfo chartlet) {
        // Builds the confirmation dialog from user_choose_dialog with the group's name in the
        // prompt; confirming runs ChartletDeleteListener with the same position and group, and
        // cancelling only dismisses.
        final DialogHelper dialog = new DialogHelper(activity, R.layout.user_choose_dialog);
        TextView content = (TextView) dialog.findViewById(R.id.delete_material_dialog_content);
        content.setText("确认要移除" + chartlet.getGroupName() + "这组贴图吗？");
        Button commitButton = (Button) dialog.findViewById(R.id.delete_material_dialog_comitButton);
        commitButton.setText("移除");
        commitButton.setOnClickListener(new ChartletDeleteListener(this, chartlet, position, dialog));
        Button cancleButton = (Button) dialog.findViewById(R.id.delete_material_dialog_cancleButton);
        cancleButton.setText("不");
        cancleButton.setOnClickListener(new DeleteDialogCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * 递归删除指定的文件或目录
     */
    public void deleteRecursively(File file) {
        // Works depth-first: a file is deleted directly, while a directory has each child removed
        // before it is deleted itself. A path that is neither a file nor a directory, such as one
        // that does not exist, is left alone, and the results of delete() are ignored.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be listed; that case is treated
            // like an empty directory, and only the directory itself is deleted.
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
            file.delete();
        }
    }

}
