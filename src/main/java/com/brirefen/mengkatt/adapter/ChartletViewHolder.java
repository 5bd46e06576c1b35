/*
 * Caches a sticker row's thumbnail, group-name and delete-icon views so getView looks them up once
 * per inflated row and keeps them in the row's tag.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ChartletViewHolder {
    final ChartletAdapter adapter;
    //缩略图
    ImageView previewImage;
    //贴图组名字
    TextView groupNameText;
    //删除图标
    ImageView deleteButton;
    public ChartletViewHolder(ChartletAdapter adapter) {
        this.adapter = adapter;
    }
}
