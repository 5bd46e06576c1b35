/*
 * Caches a bubble row's preview image and delete icon, kept in the row's tag by
 * DialogBoxAdapter.getView.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;

public final class DialogBoxViewHolder {
    final DialogBoxAdapter adapter;
    //气泡图片
    ImageView previewImage;
    //移除按钮
    ImageView deleteButton;

    public DialogBoxViewHolder(DialogBoxAdapter adapter) {
        this.adapter = adapter;
    }
}
