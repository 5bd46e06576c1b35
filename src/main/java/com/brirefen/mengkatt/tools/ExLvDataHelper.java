/*
 * Builds the data for an expandable list of chartlet images of one type, read from the shared
 * database in BaseApplication.db. Detail rows of the type are loaded first. Those with a local
 * path or an existing file are grouped by group id, while the rest are deleted along with any
 * group left without details. Group names are then read newest first. Each named group that has
 * details adds its name to groupData and its details to a parallel list, which is sliced into rows
 * of at most four for the caller's childDataList.
 */
package com.brirefen.mengkatt.tools;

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
import java.util.Set;

/**
 * @describe ExpandableListView的数据源管理类
 */
public class ExLvDataHelper {

	/*得到组名*/
	private HashMap<String,String> getGroupNameMap() throws DbException {

		// LinkedHashMap keeps the query order, so groups come out by create_time descending.
		HashMap<String,String> groupNameMap = new LinkedHashMap<String,String>();

		List<DbModel> dbModels = BaseApplication.db.findDbModelAll(Selector.from(ChartletGroupInfo.class).select( "chartlet_group_id", "group_name").orderBy("create_time",true));

		for(int i = 0 ; i < dbModels.size() ; i++){
			// The first row for a repeated group id wins; a stored null name reads like a missing
			// key and can be replaced by a later row.
			if(groupNameMap.get(dbModels.get(i).getString("chartlet_group_id")) == null) {
				groupNameMap.put(dbModels.get(i).getString("chartlet_group_id"), dbModels.get(i).getString("group_name"));
			}
		}

		return groupNameMap;
	}
	/*得到子表情的map集合*/
	private HashMap<String,List<ChartletDetailInfo>> getDetaiInfoListMap(String type) throws DbException {

		// findAll may give null, which the check below handles by returning an empty map.
		List<ChartletDetailInfo> chartletDetailInfos = BaseApplication.db.findAll(Selector.from(ChartletDetailInfo.class).where("chartlet_type","=", type));
		HashMap<String, List<ChartletDetailInfo>> detailInfoListMap = new HashMap<String, List<ChartletDetailInfo>>();
		// Keyed by detail id, so a row that repeats an id is deleted once.
		HashMap<String,ChartletDetailInfo> deletedetailInfoMap = new HashMap<String,ChartletDetailInfo>();
		if (chartletDetailInfos != null) {
			for (int i = 0; i < chartletDetailInfos.size(); i++) {
				ChartletDetailInfo detailInfo = chartletDetailInfos.get(i);

				// 判断是本地图片还是网络图片，如果是网络图片，判断其是否存在，如果不存在，做相应操作，即删除当前的detailInfo，
				// 然后查询本地是否还有改表情组的其它表情（同一GroupId），如果没有，则也删除其组名。
				if (detailInfo.isLocalPath()
						|| new File(detailInfo.getChartletDetailUrl()).exists()) {
					// Reached only by rows with a local path or an existing file; each group's
					// list keeps query order.
					if (detailInfoListMap.get(detailInfo.getChartletGroupId()) == null){
						List<ChartletDetailInfo> tempLists = new ArrayList<ChartletDetailInfo>();
						tempLists.add(detailInfo);
						detailInfoListMap.put(detailInfo.getChartletGroupId(), tempLists);
					}else{
						detailInfoListMap.get(detailInfo.getChartletGroupId()).add(detailInfo);
					}
				}else{
					// A network image whose file is missing is queued for deletion instead of
					// being shown.
					deletedetailInfoMap.put(detailInfo.getChartletDetailId(), detailInfo);
				}
			}

			if(deletedetailInfoMap.size() > 0){
				Iterator iter = deletedetailInfoMap.entrySet().iterator();
				while(iter.hasNext()){
					Map.Entry<String,ChartletDetailInfo> entry = (Map.Entry<String,ChartletDetailInfo>) iter.next();
					String key = entry.getKey();
					ChartletDetailInfo detailInfo = entry.getValue();
					BaseApplication.db.delete(detailInfo);
					// This checks for any remaining detail row of the group, of any type; only
					// when none is left is the group row removed.
					if(BaseApplication.db.findFirst(Selector.from(ChartletDetailInfo.class).where("chartlet_group_id", "=", detailInfo.getChartletGroupId())) == null){
						BaseApplication.db.delete(ChartletGroupInfo.class,WhereBuilder.b("chartlet_group_id","=",detailInfo.getChartletGroupId()));
					}
				}
			}
		}
		return detailInfoListMap;
	}

	/**
	 * Private overload that appends into the caller's list; its slicing is the same as the public
	 * method's.
	 */
	private void getFormatListData(List<List<ChartletDetailInfo>> childData,List<List<List<ChartletDetailInfo>>> childDataList){

		for(int i = 0 ; i < childData.size() ; i++ ) {

			List<List<ChartletDetailInfo>> childDataCut = new ArrayList<List<ChartletDetailInfo>>();

			// Runs size/4+1 times. For size 9: j=0 gives [0,4), j=1 gives [4,8), j=2 gives [8,9).
			// For size 8, j=2 gives an empty view that the size check drops. For size 0, continue
			// leaves an empty row list.
			for (int j = 0; j < (childData.get(i).size() / 4) + 1; j++) {
				List<ChartletDetailInfo> child = new ArrayList<ChartletDetailInfo>();
				if (j * 4 + 4 < childData.get(i).size() || j * 4 + 4 == childData.get(i).size()) {
					// subList returns views backed by childData's lists, not copies.
					child = childData.get(i).subList(j * 4, j * 4 + 4);
				} else if(j * 4 + 4 > childData.get(i).size() && childData.get(i).size() > 0) {
					child = childData.get(i).subList(j * 4, childData.get(i).size());
				}else continue;

                if(child != null && child.size() > 0){
					childDataCut.add(child);
				}
			}
			childDataList.add(childDataCut);
		}
	}

	/**
	 * Same slicing as above, but it returns a new list.
	 */
	public ArrayList<List<List<ChartletDetailInfo>>> getFormatListData(List<List<ChartletDetailInfo>> childData){

		ArrayList<List<List<ChartletDetailInfo>>> childDataList = new ArrayList<List<List<ChartletDetailInfo>>>();

		for(int i = 0 ; i < childData.size() ; i++ ) {
			List<List<ChartletDetailInfo>> childDataCut = new ArrayList<List<ChartletDetailInfo>>();

			for (int j = 0; j < (childData.get(i).size() / 4) + 1; j++) {
				List<ChartletDetailInfo> child = new ArrayList<ChartletDetailInfo>();
				if (j * 4 + 4 < childData.get(i).size() || j * 4 + 4 == childData.get(i).size()) {
					child = childData.get(i).subList(j * 4, j * 4 + 4);
				} else if(j * 4 + 4 > childData.get(i).size() && childData.get(i).size() > 0){
					child = childData.get(i).subList(j * 4 , childData.get(i).size());
				}else continue;

				if(child != null && child.size() > 0){
					childDataCut.add(child);
				}
			}
			childDataList.add(childDataCut);
		}

		return childDataList;
	}

	/*得到组名集合和子名集合*/
	// group集合数据保存在锁传过来的groupData集合中
	// 而子名集合则保存在childDataList集合中去
	public void initChildDataListAndGroupData(String type,List<String> groupData,List<List<List<ChartletDetailInfo>>> childDataList) {

		List<List<ChartletDetailInfo>> childlist = new ArrayList<List<ChartletDetailInfo>>();

		try {
			// Details are loaded first, so a group deleted here is not read back as a name.
			HashMap<String, List<ChartletDetailInfo>> detailInfoListMap = getDetaiInfoListMap(type);
			HashMap<String, String> groupNameMap = getGroupNameMap();

			Set<String> groudIds = groupNameMap.keySet();
			Iterator iterator = groudIds.iterator();

            while(iterator.hasNext()){
				String key = (String) iterator.next();

				// Only groups that have a name and at least one kept detail of this type are
				// added; groupData and childlist stay index-aligned.
				if(groupNameMap.get(key) != null && detailInfoListMap.get(key) != null){
					groupData.add(groupNameMap.get(key));
					childlist.add(detailInfoListMap.get(key));
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

		// This still runs after a DbException, slicing whatever was gathered.
		getFormatListData(childlist,childDataList);
	}

}
