/*
 * Builds the chartlet picker data from the xUtils database. loadChartlets reads every detail row
 * of one chartlet type and groups it by group id, then reads group names newest first and pairs
 * each named group with its items. Each group's items are then split into pages of at most four.
 * Detail rows whose file is missing are deleted during loading, and so is any group left with no
 * details at all. The caller's groupNames and pages lists are appended to in step, so index i of
 * both describes the same group when they start empty.
 */
package com.brirefen.mengkatt.util;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.global.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 贴图管理类，用户获取数据库分页贴图信息
 */
public class ChartletManager {

    //加载所有分组信息
    private HashMap<String, String> loadGroupNames() throws DbException {
        // 按创建时间降序查询分组
        HashMap<String, String> groupNames = new LinkedHashMap<>();
        // Selects groups whose user_id is -1 or the current user's id, ordered by create_time
        // descending. The LinkedHashMap keeps that order.
        List<DbModel> dbModels = BaseApplication.db.findDbModelAll(
                Selector.from(ChartletGroupInfo.class)
                        .where("user_id", "in", new int[]{-1, BaseApplication.baseInstance().mUser.getUserId()})
                        .select("chartlet_group_id", "group_name")
                        .orderBy("create_time", true));
        for (int i = 0; i < dbModels.size(); i++) {
            // If a group id appears more than once, the first (newest) name wins.
            if (groupNames.get(dbModels.get(i).getString("chartlet_group_id")) == null)
                groupNames.put(dbModels.get(i).getString("chartlet_group_id"), dbModels.get(i).getString("group_name"));
        }
        return groupNames;
    }

    //加载所有贴图信息
    private HashMap<String, List<ChartletDetailInfo>> loadDetailMap(String type) throws DbException {

        // 查询指定类型的贴图
        List<ChartletDetailInfo> chartletDetailInfoList = BaseApplication.db.findAll(
                Selector.from(ChartletDetailInfo.class)
                        .where("chartlet_type", "=", type));

        HashMap<String, List<ChartletDetailInfo>> mapByGroupId = new HashMap<>();
        HashMap<String, ChartletDetailInfo> invalidItems = new HashMap<>();
        // If the query returns null, the result is an empty map and nothing is deleted.
        if (chartletDetailInfoList != null) {
            for (int i = 0; i < chartletDetailInfoList.size(); i++) {
                ChartletDetailInfo item = chartletDetailInfoList.get(i);

                // Only non-local entries are checked against the file system; local-path entries
                // are kept without a check.
                if (!item.isLocalPath() && !new File(item.getChartletDetailUrl()).exists()) {
                    // Collected by detail id, so a duplicate id is deleted only once.
                    invalidItems.put(item.getChartletDetailId(), item);
                    continue;
                }
                // Each group's list is created on its first item, and items keep the query's
                // order.
                if (mapByGroupId.get(item.getChartletGroupId()) == null) {
                    ArrayList<ChartletDetailInfo> chartletDetailInfos = new ArrayList<>();
                    chartletDetailInfos.add(item);
                    mapByGroupId.put(chartletDetailInfoList.get(i).getChartletGroupId(), chartletDetailInfos);
                } else {
                    mapByGroupId.get(item.getChartletGroupId()).add(item);
                }
            }

            //删除无效的贴图
            if (invalidItems.size() > 0) {
                Iterator<Map.Entry<String, ChartletDetailInfo>> iterator = invalidItems.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ChartletDetailInfo> entry = iterator.next();
                    ChartletDetailInfo detailInfo = entry.getValue();
                    // Deletes the row first, so the following lookup sees the group without it.
                    BaseApplication.db.delete(detailInfo);

                    // 如果组中贴图为空，则删除组
                    if (
                            BaseApplication.db.findFirst(
                                    Selector.from(ChartletDetailInfo.class)
                                            .where("chartlet_group_id", "=", detailInfo.getChartletGroupId())
                            ) == null
                            ) {
                        // The lookup above has no type filter, so a group is removed only when it
                        // has no details of any type left.
                        BaseApplication.db.delete(ChartletGroupInfo.class,
                                WhereBuilder.b("chartlet_group_id", "=", detailInfo.getChartletGroupId())
                        );
                    }
                }
            }
        }
        // The returned map holds only entries that passed the file check.
        return mapByGroupId;
    }

    // 贴图分页，每页最多4个贴图
    private void fillPages(List<List<ChartletDetailInfo>> listList, List<List<List<ChartletDetailInfo>>> listListList) {
        int numPerPage = 4;
        for (int i = 0; i < listList.size(); i++) {
            List<List<ChartletDetailInfo>> tmp = new ArrayList<>();
            // Runs size/4+1 times. For 6 items, j=0 takes [0,4) and j=1 takes [4,6). For 8 items,
            // j=2 yields subList(8,8), which is empty and dropped. For 0 items every slice is
            // empty, so the group gets an empty page list.
            for (int j = 0; j < listList.get(i).size() / numPerPage + 1; j++) {
                List<ChartletDetailInfo> subTmp = new ArrayList<>();

                // The first branch takes a short final slice, and the second takes a full slice of
                // four. When the group ends exactly on a page boundary, the extra iteration
                // matches neither branch and leaves subTmp empty.
                if (j * numPerPage + numPerPage >= listList.get(i).size() && j * numPerPage + numPerPage != listList.get(i).size())
                    subTmp = listList.get(i).subList(j * numPerPage, listList.get(i).size());
                else if (j * numPerPage + numPerPage <= listList.get(i).size())
                    subTmp = listList.get(i).subList(j * numPerPage, j * numPerPage + numPerPage);

                if (subTmp != null && subTmp.size() > 0)
                    tmp.add(subTmp);
            }
            // One entry is added for each group, even when it has no pages, so indexes stay
            // aligned with the group list.
            listListList.add(tmp);
        }
    }

    /**
     * Applies the same four-per-page split as fillPages, but returns a new list instead of
     * appending to one.
     */
    public ArrayList<List<List<ChartletDetailInfo>>> paginate(List<List<ChartletDetailInfo>> listList) {
        ArrayList<List<List<ChartletDetailInfo>>> pageList = new ArrayList<>();
        int numPerPage = 4;
        for (int i = 0; i < listList.size(); i++) {
            List<List<ChartletDetailInfo>> tmp = new ArrayList<>();
            for (int j = 0; j < listList.get(i).size() / numPerPage + 1; j++) {
                List<ChartletDetailInfo> subTmp = new ArrayList<>();

                if (j * numPerPage + numPerPage >= listList.get(i).size() && j * numPerPage + numPerPage != listList.get(i).size())
                    subTmp = listList.get(i).subList(j * numPerPage, listList.get(i).size());
                else if (j * numPerPage + numPerPage <= listList.get(i).size())
                    subTmp = listList.get(i).subList(j * numPerPage, j * numPerPage + numPerPage);

                if (subTmp != null && subTmp.size() > 0)
                    tmp.add(subTmp);
            }
            pageList.add(tmp);
        }
        return pageList;
    }

    public void loadChartlets(String type, List<String> groupNames,
                              List<List<List<ChartletDetailInfo>>> pages) {
        List<List<ChartletDetailInfo>> listList = new ArrayList<>();

        try {
            // Details are loaded and cleaned before names are read, so groups deleted during
            // cleanup no longer appear.
            HashMap<String, List<ChartletDetailInfo>> infos = loadDetailMap(type);
            HashMap<String, String> names = loadGroupNames();

            // Follows the newest-first name order. Groups with no items of the requested type are
            // skipped.
            for (String id : names.keySet()) { // 跳过没有名称或没有贴图的分组
                if (names.get(id) == null || infos.get(id) == null)
                    continue;
                groupNames.add(names.get(id));
                listList.add(infos.get(id));
            }
        } catch (DbException e) {
            // On a database error, pairs already appended stay in place and are still paginated
            // below.
            e.printStackTrace();
        }

        fillPages(listList, pages);
    }
}
