/*
 * Backs the bubble list on the manage screen in the same way as the sticker adapter. getView binds
 * each DialogBoxInfo to a recycled row, starts an asynchronous image load keyed by the bubble's
 * URL and wires up the delete icon. A tap goes through DialogBoxClickListener to showDeleteDialog,
 * whose buttons hand off to DialogBoxDeleteListener or DialogBoxCancelListener. The delete
 * listener edits dialogBoxList and uses the handler directly. Rows here have no striping and no
 * name text.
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
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.ChartletImageLoader;
import com.brirefen.mengkatt.util.DialogHelper;

import java.util.List;

/**
 * 管理界面：气泡
 */
public class DialogBoxAdapter extends BaseAdapter {
    Activity activity;
    Handler handler;
    /**
     * Held by reference with the caller; DialogBoxDeleteListener removes from it in place.
     */
    List<DialogBoxInfo> dialogBoxList;
    DbUtils db = BaseApplication.db;
    ChartletImageLoader imageLoader;

    public DialogBoxAdapter(Activity activity, List<DialogBoxInfo> dialogBoxList, Handler handler) {
        this.activity = activity;
        this.dialogBoxList = dialogBoxList;
        this.handler = handler;

        imageLoader = new ChartletImageLoader();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return dialogBoxList == null ? 0 : dialogBoxList.size();
    }

    @Override
    public Object getItem(int position) {
        return dialogBoxList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        DialogBoxViewHolder holder;
        // Only new rows are inflated. The preview background alpha of 63 out of 255 and the delete
        // icon alpha of 216 are set once here because recycled rows keep them.
        if (convertView == null) {
            holder = new DialogBoxViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_manage_dialog, null);
            holder.previewImage = (ImageView) convertView.findViewById(R.id.adapter_manage_dialog_iv_preview_image);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.adapter_manage_dialog_delete);
            holder.previewImage.getBackground().setAlpha(63);//背景半透明
            holder.deleteButton.getBackground().setAlpha(216);
            convertView.setTag(holder);
        } else {
            holder = (DialogBoxViewHolder) convertView.getTag();
        }
        DialogBoxInfo dialogBox = dialogBoxList.get(position);
        // Each bind installs a new listener holding this row's position and bubble, replacing the
        // one a recycled view held.
        holder.deleteButton.setOnClickListener(new DialogBoxClickListener(this, position, dialogBox));
        DataTagInfo dataTag = new DataTagInfo(
                position, 0, dialogBox.getDialogBoxUrl(),
                dialogBox.isLocalPath());
        // Tagging the preview with its URL lets DialogBoxImageCallback find the view again;
        // visibility is reset because a failed load hides it and the view may be reused.
        holder.previewImage.setTag(dialogBox.getDialogBoxUrl());
        holder.previewImage.setVisibility(View.VISIBLE);
        imageLoader.displayChartlet(holder.previewImage, dataTag, new DialogBoxImageCallback(this, container));
        return convertView;
    }

    /**
     * 移除气泡弹框
     */
    final void showDeleteDialog(final int position, DialogBoxInfo dialogBox) {
        // Uses the shared confirmation layout with a fixed prompt; confirm runs
        // DialogBoxDeleteListener and cancel only dismisses.
        final DialogHelper dialog = new DialogHelper(activity, R.layout.user_choose_dialog);
        TextView content = (TextView) dialog.findViewById(R.id.delete_material_dialog_content);
        content.setText("确认要移除当前这个气泡吗？");
        Button commitButton = (Button) dialog.findViewById(R.id.delete_material_dialog_comitButton);
        commitButton.setText("移除");
        commitButton.setOnClickListener(new DialogBoxDeleteListener(this, dialogBox, position, dialog));
        Button cancleButton = (Button) dialog.findViewById(R.id.delete_material_dialog_cancleButton);
        cancleButton.setText("不");
        cancleButton.setOnClickListener(new DialogBoxCancelListener(this, dialog));
        dialog.show();
    }

}
