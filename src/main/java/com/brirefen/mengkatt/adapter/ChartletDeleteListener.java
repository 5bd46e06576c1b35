/*
 * Removes a sticker group once the user confirms. It deletes the current user's group record, and
 * only when no other user's record shares the group id does it also delete the detail records and,
 * for non-local groups, the folder holding the pictures. It then strips the group's detail ids
 * from the last-used list in preferences, drops the row, signals the handler with 29 if the list
 * is now empty and broadcasts the removal. The dialog is dismissed whether or not a DbException
 * occurred.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.activity.ManageActivity;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.bean.ManageChartletInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant.LastUseMaterial;
import com.brirefen.mengkatt.util.DialogHelper;
import com.brirefen.mengkatt.util.PrefsManager;

import java.io.File;
import java.util.List;

//移除贴图
class ChartletDeleteListener implements View.OnClickListener {
    final ChartletAdapter adapter;
    final ManageChartletInfo chartlet;
    final int position;
    final DialogHelper dialog;

    ChartletDeleteListener(ChartletAdapter adapter, ManageChartletInfo chartlet, int position, DialogHelper dialog) {
        this.adapter = adapter;
        this.chartlet = chartlet;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DbUtils db = BaseApplication.db;
        db.configAllowTransaction(true);
        db.configDebug(true);
        try {
            List<ChartletDetailInfo> chartletDetailList = chartlet.getChartletDetailInfoList();
            String chartletGroupId = chartlet.getChartletGroupInfo().getChartletGroupId();
            //判断是否还有其他用户拥有该贴图组
            ChartletGroupInfo chartletGroup = (ChartletGroupInfo) db.findFirst(Selector
                    .from(ChartletGroupInfo.class)
                    .where("chartlet_group_id", "=", chartletGroupId)
                    .and("user_id", "!=", BaseApplication.baseInstance().mUser.getUserId()));
            // This user's group record is deleted whatever the lookup found; because the lookup
            // excludes the current user, only another user's copy keeps the detail rows and files.
            db.delete(chartlet.getChartletGroupInfo());
            //没有其他用户拥有时，删除分组详情
            if (chartletGroup == null) {
                db.deleteAll(chartletDetailList);//直接删除
                if (!chartlet.isLocalPath()) {//不是本地的路径就删除
                    String latestPicturePath = chartlet.getLatestPicturePath();
                    // The folder is everything up to and including the last slash of the latest
                    // picture path, so a/b/c.png gives a/b/, and that whole folder is deleted.
                    String imageFolderPath = latestPicturePath.substring(0, latestPicturePath.lastIndexOf("/") + 1);
                    File moveFile = new File(imageFolderPath);
                    adapter.deleteRecursively(moveFile);
                }
            }
            PrefsManager prefsManager = PrefsManager.getInstance();
            String userKey = LastUseMaterial.getLastUseMaterialKey();
            String chartletDetailArrayString = prefsManager.getString(userKey);//最后使用表情
            // The last-used list is a comma-separated id string; an empty value is neither edited
            // nor written back.
            if (!"".equals(chartletDetailArrayString)) {
                // Each detail id is cut out as a whole entry together with one adjoining comma.
                // With 3,7,9, removing 7 matches "7," after a comma and gives 3,9; removing 3
                // matches at the start and gives 7,9; removing 9 falls to the second alternative
                // ",9" at the end and gives 3,7. The boundary checks stop 1 from matching inside
                // 11.
                for (ChartletDetailInfo chartletDetail : chartletDetailList) {//最后使用表情处理
                    //最后使用表情移除
                    chartletDetailArrayString = chartletDetailArrayString.replaceAll
                            ("(?<=^|" + "," + ")" +
                                            chartletDetail.getChartletDetailId()
                                            + "(?:" + "," + "|$)" + "|" + "," +
                                            chartletDetail.getChartletDetailId() + "$",
                                    "");
                }
                prefsManager.putString2(userKey, chartletDetailArrayString);
            }
            // Removes by the position captured when the row was bound, then redraws; message 29
            // follows only when no rows remain.
            adapter.chartletList.remove(position);
            adapter.notifyDataSetChanged();
            if (adapter.chartletList != null && adapter.chartletList.size() <= 0) {
                Message msg = adapter.handler.obtainMessage();
                msg.what = 29;
                adapter.handler.sendMessage(msg);
            }
            // 发送广播：
            Intent intent = new Intent("com.brirefen.mengkatt.DeleteChartletBroadReceiver");
            // fromFlag 0 marks a sticker-group removal; the bubble and jigsaw listeners send the
            // same action with 2 and 3 and their own id extras.
            intent.putExtra("chartletGroupId", chartlet.getChartletGroupId());
            intent.putExtra("fromFlag", 0);
            adapter.activity.sendBroadcast(intent);
        } catch (DbException e) {
            // Every database call runs before the list is touched, so on a database failure the
            // row stays in the list; the toast cast requires the hosting activity to be a
            // ManageActivity.
            e.printStackTrace();
            ((ManageActivity) adapter.activity).showShortToast("移除失败");
        }
        // 关掉弹出框
        dialog.getDialog().dismiss();
    }

}
