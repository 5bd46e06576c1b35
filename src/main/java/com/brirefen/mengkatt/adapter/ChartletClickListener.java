/*
 * Handles a tap on a sticker row's delete icon by asking ChartletAdapter to show its confirmation
 * dialog for the position and group captured when the row was bound.
 */
package com.brirefen.mengkatt.adapter;

import android.view.View;

import com.brirefen.mengkatt.bean.ManageChartletInfo;

// 删除按钮点击事件
class ChartletClickListener implements View.OnClickListener {
    final ChartletAdapter adapter;
    final int position;
    final ManageChartletInfo chartlet;

    ChartletClickListener(ChartletAdapter adapter, int position, ManageChartletInfo chartlet) {
        this.adapter = adapter;
        this.position = position;
        this.chartlet = chartlet;
    }

    @Override
    public void onClick(View v) {
        adapter.showDeleteDialog(position, chartlet);
    }
}
