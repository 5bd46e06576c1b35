/*
 * Applies handler messages to the chartlet list fragment's groups and adapter. Message 27 with
 * arg1 0 carries a group id in obj and clears that group's download flag. Message 16 carries a
 * ChartletGroupInfo, and arg1 decides the action: it may reload the activity's chartlets, pass a
 * state change to updateGroupState, or copy progress values into the matching list entry and
 * broadcast them. The handler reads the fragment's chartletGroups, adapter, chartletType,
 * selectedPosition and activity fields directly, so these must be set before messages arrive.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;

class ChartletHandler extends Handler {
    final MaterialDownloadTabChartletFragmentToAll fragment;

    ChartletHandler(MaterialDownloadTabChartletFragmentToAll materialDownloadTabChartletFragmentToAll) {
        this.fragment = materialDownloadTabChartletFragmentToAll;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 27:
                if (msg.arg1 == 0) {
                    String groupId = (String) msg.obj;
                    // If the adapter is missing or the list is null or empty, the message is
                    // dropped with no change.
                    if (this.fragment.chartletGroups != null && this.fragment.chartletGroups.size() > 0 && this.fragment.adapter != null) {
                        for (ChartletGroupInfo group : this.fragment.chartletGroups) {
                            // Only the first group whose id matches is cleared, and then the
                            // adapter redraws.
                            if (group.getChartletGroupId().equals(groupId)) {
                                group.setDownload(false);
                                this.fragment.adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 16:
                // arg1 1 also calls reloadChartlet when chartletType is 2 and the host is
                // MaterialDownloadActivity, then falls through to the common handling below; arg1
                // 5 ends handling with no change.
                switch (msg.arg1) {
                    case 1:
                        if (this.fragment.chartletType == 2 && (this.fragment.activity instanceof MaterialDownloadActivity)) {
                            ((MaterialDownloadActivity) this.fragment.activity).reloadChartlet();
                        }
                        break;
                    case 5:
                        return;
                }
                ChartletGroupInfo groupInfo = (ChartletGroupInfo) msg.obj;
                if (groupInfo != null) {
                    int position = groupInfo.getCurrentPosition();
                    // Any arg1 other than 4 (5 has already returned) goes to updateGroupState with
                    // the group's own current position, but only while the adapter exists.
                    if (this.fragment.adapter != null && msg.arg1 != 4) {
                        this.fragment.updateGroupState(this.fragment.chartletType, position, groupInfo, msg.arg1);
                        return;
                    } else if (msg.arg1 == 4) {
                        // The broadcast goes out only when the group belongs to this tab's type
                        // and sits at the selected position, e.g. selectedPosition 3 with
                        // getCurrentPosition 3; -1 means nothing is selected.
                        if (this.fragment.chartletType == groupInfo.getChartletDownloadType() && this.fragment.selectedPosition != -1 && position == this.fragment.selectedPosition) {
                            Intent intent = new Intent("com.brirefen.mengkatt.receiver.DownloadProgressBroadReceiver");
                            intent.putExtra("userOperationState", 5);
                            intent.putExtra("chartletGroup", groupInfo);
                            this.fragment.activity.sendBroadcast(intent);
                        }
                        // When the type matches and the position is within the list, the entry at
                        // that index receives the new max and current progress.
                        if (this.fragment.chartletType == groupInfo.getChartletDownloadType() && this.fragment.chartletGroups != null && this.fragment.chartletGroups.size() > position) {
                            ((ChartletGroupInfo) this.fragment.chartletGroups.get(position)).setProgressMax(groupInfo.getProgressMax());
                            ((ChartletGroupInfo) this.fragment.chartletGroups.get(position)).setCurrentProgress(groupInfo.getCurrentProgress());
                            return;
                        }
                        // Otherwise the list is searched by group id and the first match is
                        // updated; this covers another download type or a position past the end of
                        // the list.
                        for (ChartletGroupInfo info : this.fragment.chartletGroups) {
                            if (info.getChartletGroupId().equals(groupInfo.getChartletGroupId())) {
                                info.setProgressMax(groupInfo.getProgressMax());
                                info.setCurrentProgress(groupInfo.getCurrentProgress());
                                return;
                            }
                        }
                        return;
                    } else {
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
