/*
 * Handles the HTTP reply for a page of chartlet groups and merges it into the fragment. On success
 * it parses the JSON with the shared Gson, ends the refresh, appends the groups, and tells
 * showRequestResult whether more requests are allowed. On failure it reports false and ends the
 * refresh as failed.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.ManageActivity;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondChartletGroupList;

import java.util.List;

class ChartletListCallback extends HttpCallback2 {
    final MaterialDownloadTabChartletFragmentToAll fragment;
    final String loadType;

    ChartletListCallback(MaterialDownloadTabChartletFragmentToAll materialDownloadTabChartletFragmentToAll, String str) {
        super();
        this.fragment = materialDownloadTabChartletFragmentToAll;
        this.loadType = str;
    }

    @Override
    public void onSuccess(String responseResult) {
        // A null group list means there is nothing to fill, so the reply is ignored before it is
        // parsed.
        if (null == this.fragment.chartletGroups) {
            return;
        }
        boolean canRequest = false;
        boolean canScroll = true;
        RespondChartletGroupList result = (RespondChartletGroupList) Constant.gson.fromJson(responseResult, RespondChartletGroupList.class);
        List<ChartletGroupInfo> chartletGroupInfos = result.getChartletGroupList();
        this.fragment.finishRefresh(true);
        if (chartletGroupInfos != null) {
            // When both lists are empty the first load found nothing, so the empty view for this
            // type is shown; otherwise pull-to-load is turned on.
            if (this.fragment.chartletGroups.size() == 0 && chartletGroupInfos.size() == 0) {
                this.fragment.showLoadResult(this.fragment.chartletType);
            } else {
                this.fragment.refreshLayout.setCanPush(true);
            }
            // canScroll reflects the list size before appendGroups runs, so it is false whenever
            // the list was empty before this page.
            if (this.fragment.chartletGroups.size() <= 0) {
                canScroll = false;
            }
            this.fragment.appendGroups(chartletGroupInfos);
            // An "init" load sets the total-count label and always allows more requests; any other
            // load allows them only if the list already held groups.
            if ("init".equals(this.loadType)) {
                this.fragment.chartletSetsText.setText("共" + result.getChartletGroupCount() + "套");
                canRequest = true;
            } else {
                canRequest = canScroll;
            }
        } else {
            // A reply with no group list turns pull-to-load off and shows a no-more-content toast
            // on either known host activity.
            this.fragment.refreshLayout.setCanPush(false);
            if (this.fragment.activity instanceof MaterialDownloadActivity) {
                ((MaterialDownloadActivity) this.fragment.activity).showShortToast(this.fragment.getString(R.string.noMoreContent));
            } else if (this.fragment.activity instanceof ManageActivity) {
                ((ManageActivity) this.fragment.activity).showShortToast(this.fragment.getString(R.string.noMoreContent));
            }
        }
        this.fragment.showRequestResult(canRequest);
    }

    @Override
    public void onFailure(String responseMsg) {
        this.fragment.showRequestResult(false);
        this.fragment.finishRefresh(false);
    }
}
