/*
 * Updates the downloaded-sticker management list from messages. Message 6 shows the list and hides
 * the empty view, and message 29 does the reverse. Message 16 with arg1 3 adds a finished
 * download. For a download, the group is read back from the local xUtils database by
 * chartlet_group_id, and that group's stickers are loaded. A ManageChartletInfo built from them is
 * then passed to the fragment's chartletAdapter.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.bean.ManageChartletInfo;
import com.brirefen.mengkatt.global.BaseApplication;

import java.util.List;

class ManageDownloadedChartletHandler
        extends Handler {

    final ManageDownloadedChartletFragment fragment;

    ManageDownloadedChartletHandler(ManageDownloadedChartletFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            //素材列表更新了
            case 6:
                fragment.noDataView.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
                break;

            //素材下载完成
            case 16:
                if (msg.arg1 == 3) {
                    ChartletGroupInfo chartletGroupInfo = (ChartletGroupInfo) msg.obj;
                    try {
                        //查询本地数据库是否已经存在有该记录
                        ChartletGroupInfo groupInfo = BaseApplication.db.findFirst(Selector.from(ChartletGroupInfo.class).where("chartlet_group_id", "=", chartletGroupInfo.getChartletGroupId()));
                        if (groupInfo != null) {
                            String chartletGroupId = groupInfo.getChartletGroupId();
                            ManageChartletInfo info = new ManageChartletInfo();
                            // 查询贴纸组下所有贴纸
                            List<ChartletDetailInfo> chartletDetailList = BaseApplication.db.findAll(Selector
                                    .from(ChartletDetailInfo.class)
                                    .where("chartlet_group_id", "=", chartletGroupId)
                                    .orderBy("id", true));

                            // A group with no stored stickers is skipped entirely, which also
                            // keeps get(0) below from running on an empty list.
                            if (chartletDetailList != null && !chartletDetailList.isEmpty()) {
                                info.setGroupName(groupInfo.getGroupName());
                                info.setChartletGroupId(chartletGroupId);
                                info.setChartletDetailInfoList(chartletDetailList);
                                info.setChartletGroupInfo(groupInfo);
                                info.setIsLocalPath(chartletDetailList.get(0).isLocalPath());
                                // 用于显示列表的第一个缩略图
                                info.setLatestPicturePath(chartletDetailList
                                        .get(0).getChartletDetailUrl());

                                fragment.chartletAdapter.addChartlet(info);
                            }
                        }
                    } catch (DbException e) {
                        // Database errors are only printed; the adapter is left as it was.
                        e.printStackTrace();
                    }
                }
                break;

            //列表为空
            case 29:
                fragment.listView.setVisibility(View.GONE);
                fragment.noDataView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
