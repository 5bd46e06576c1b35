/*
 * Handles the action button of a system news dialog. It opens the app or chartlet detail screen
 * named by the news item and then cancels the dialog.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brirefen.mengkatt.activity.AppDetailActivity;
import com.brirefen.mengkatt.activity.ChartletDetailActivity;
import com.brirefen.mengkatt.bean.NewsInfo;

final class NewsDetailClickListener implements View.OnClickListener {
    final Context context;
    final AlertDialog dialog;
    final NewsInfo messageInfo;

    NewsDetailClickListener(NewsInfo newsInfo, Context context, AlertDialog alertDialog) {
        this.messageInfo = newsInfo;
        this.context = context;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Type "01" passes the detail id as an int appId, so the id must be numeric; type "02"
        // passes it unchanged as groupId.
        if ("01".equals(this.messageInfo.getNewsDetailType())) {
            intent = new Intent(this.context, AppDetailActivity.class);
            intent.putExtra("appId", Integer.parseInt(this.messageInfo.getDetialId()));
            this.context.startActivity(intent);
        } else if ("02".equals(this.messageInfo.getNewsDetailType())) {
            intent = new Intent(this.context, ChartletDetailActivity.class);
            intent.putExtra("groupId", this.messageInfo.getDetialId());
            this.context.startActivity(intent);
        }
        // The dialog is cancelled for every type, including types that open nothing.
        this.dialog.cancel();
    }
}
