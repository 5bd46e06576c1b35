/*
 * Plain holder for one boutique app row's views, read and updated by AppItemHandler and
 * AppDownloadCallBack.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 应用商品列表item的holder
 */
public class  AppViewHolder
{
    ProgressBar progressBar;
    Button button;
    ImageView icon;
    TextView nameText;
    TextView descText;
    TextView warningText;    // 安全提示
    TextView statusText;    // 下载进度百分比或状态
}
