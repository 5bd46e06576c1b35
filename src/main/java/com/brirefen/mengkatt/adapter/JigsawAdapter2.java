/*
 * Backs the jigsaw list on the manage screen. getView binds each JigsawInfo to a recycled row,
 * starts an asynchronous image load keyed by the jigsaw URL and wires up the delete icon. A tap
 * goes through JigsawClickListener to showDeleteDialog, whose confirm button hands off to
 * JigsawDeleteListener. That listener edits jigsawList and uses the handler directly, signalling
 * it with 29 once the list is empty.
 */
package com.brirefen.mengkatt.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.ChartletImageLoader;
import com.brirefen.mengkatt.util.DialogHelper;

import java.util.List;

/**
 * 管理界面：拼图
 */
public class JigsawAdapter2 extends BaseAdapter {
    Activity activity;
    Handler handler;
    /**
     * Held by reference with the caller; JigsawDeleteListener removes from it in place.
     */
    List<JigsawInfo> jigsawList;
    DbUtils db = BaseApplication.db;
    ChartletImageLoader imageLoader;

    public JigsawAdapter2(Activity activity, List<JigsawInfo> jigsawList,
                          Handler handler) {
        this.activity = activity;
        this.jigsawList = jigsawList;
        this.handler = handler;
        imageLoader = new ChartletImageLoader();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return jigsawList == null ? 0 : jigsawList.size();
    }

    @Override
    public Object getItem(int position) {
        return jigsawList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ManageViewHolder holder;
        // Only new rows are inflated, and the delete icon alpha of 216 out of 255 is set once
        // because recycled rows keep it.
        if (convertView == null) {
            holder = new ManageViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_manage_common, null);
            holder.previewImage = (ImageView) convertView.findViewById(R.id.adapter_manage_common_iv_preview_image);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.adapter_manage_common_iv_delete);
            holder.deleteButton.getBackground().setAlpha(216);
            convertView.setTag(holder);
        } else {
            holder = (ManageViewHolder) convertView.getTag();
        }
        JigsawInfo jigsaw = jigsawList.get(position);
        // A new listener on every bind holds this row's position and jigsaw, replacing the one a
        // recycled view held.
        holder.deleteButton.setOnClickListener(new JigsawClickListener(this, position, jigsaw));
        DataTagInfo dataTag = new DataTagInfo(position, 0, jigsaw.getJigsawUrl(), jigsaw.isLocalPath());
        // The URL tag lets JigsawImageCallback2 find this view again, and visibility is reset
        // because a failed load hides it and the view may be reused.
        holder.previewImage.setTag(jigsaw.getJigsawUrl());
        holder.previewImage.setVisibility(View.VISIBLE);
        imageLoader.displayChartlet(holder.previewImage, dataTag, new JigsawImageCallback2(this, container));
        return convertView;
    }

    /**
     * 移除拼图弹框
     */
    final void showDeleteDialog(final int position, JigsawInfo jigsaw) {
        // Uses the shared confirmation layout with a fixed prompt; confirm runs
        // JigsawDeleteListener, and cancel is wired to DialogDismissListener.
        final DialogHelper dialog = new DialogHelper(activity,
                R.layout.user_choose_dialog);
        TextView content = (TextView) dialog
                .findViewById(R.id.delete_material_dialog_content);
        content.setText("确认要移除当前这个拼图吗？");
        Button commitButton = (Button) dialog
                .findViewById(R.id.delete_material_dialog_comitButton);
        commitButton.setText("移除");
        commitButton.setOnClickListener(new JigsawDeleteListener(this, jigsaw, position, dialog));
        Button cancleButton = (Button) dialog
                .findViewById(R.id.delete_material_dialog_cancleButton);
        cancleButton.setText("不");
        cancleButton.setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }

}
