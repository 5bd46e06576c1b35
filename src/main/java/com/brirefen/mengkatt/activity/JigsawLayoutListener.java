/*
 * On the jigsaw editor's first global layout, loads the templates that match the number of chosen
 * photos. It drops downloaded templates whose image file is gone, then builds the puzzle from the
 * newest one left. Photo paths come from the "localPath" extra, and the filtered list fills
 * activity.jigsawList, which JigsawShareClickListener checks before saving. The listener removes
 * itself so that this runs only once.
 */
package com.brirefen.mengkatt.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.activity.fragment.JigsawPuzzleBottomBgFragment;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.bean.combiner.PicCombinerBuilder;
import com.brirefen.mengkatt.bean.combiner.PicCombinerInfo;
import com.brirefen.mengkatt.global.BaseApplication;

import java.io.File;
import java.util.ArrayList;

class JigsawLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final JigsawPuzzleActivity activity;
	
	JigsawLayoutListener(JigsawPuzzleActivity activity){
		this.activity=activity;
	}
	
	@Override
    public void onGlobalLayout() {
		Bundle extras = activity.getIntent().getExtras();
	    if (extras != null) {
            ArrayList<String> paths = (ArrayList<String>) extras
                    .get("localPath");
            // currentIndex is set to the photo count, which picks the template family below.
            activity.currentIndex = paths.size();
            try {
            	
                // Two photos use mould numbers starting "2_"; any other count, four or more
                // included, uses "3_".
                String mouldNumPrefix = activity.currentIndex == 2 ? "2_%" : "3_%";
                // 加载模板，使用默认过滤条件（mould_num，user_id）
                activity.jigsawList = activity.db.findAll(Selector
                        .from(JigsawInfo.class)
                        .where("jigsaw_mould_num", "like", mouldNumPrefix)
                        .and("user_id", "in",
                                        new int[] {
                                                        -1,
                                                        BaseApplication
                                                                        .baseInstance().mUser
                                                                        .getUserId() })
                        .orderBy("id", true));
                // The query keeps templates whose user_id is -1 or the current user's, ordered by
                // id with descending set, so index 0 is the newest.
                if (activity.jigsawList != null
                                && !activity.jigsawList.isEmpty()) {
                    activity.showLoadingOrNoData(true);
                
                    // 过滤出真实存在的图片
                    for (int i = 0; i < activity.jigsawList.size(); i++) {
                    	
                        JigsawInfo jigsaw = activity.jigsawList.get(i);
                        // Local-path templates are always kept; the others need a non-empty file
                        // at jigsawUrl.
                        String jawPath = jigsaw.getJigsawUrl();
                        File bkFile = new File(jawPath);
                        if (!jigsaw.isLocalPath()
                                        && (!bkFile.exists() || bkFile.length() <= 0)) {
                                activity.jigsawList.remove(jigsaw);
                                // After a removal the next item shifts into index i, so i--
                                // rechecks it: removing B from [A, B, C] at i=1 moves C to index
                                // 1, which is checked next.
                                i--;
                                // 同时删掉数据
                                activity.db.delete(jigsaw);
                        }
                    }
                    // This early return skips the shared removal at the end, so the listener is
                    // removed here as well.
                    if (activity.jigsawList.isEmpty()) {
                        activity.showLoadingOrNoData(false);
                        activity.loadingProgress.setVisibility(View.GONE);
                        activity.noDataView.setVisibility(View.VISIBLE);
                        activity.puzzleLayout.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                        return;
                    }
                    // 获取最新的图片
                    JigsawInfo jawInfo = activity.jigsawList.get(0);
                    // 设置背景图片
                    JigsawPuzzleBottomBgFragment bottomPuzzleBg =  new JigsawPuzzleBottomBgFragment();
                    activity.replaceBottomFragment(bottomPuzzleBg);
                    
                    bottomPuzzleBg.jigsawId=jawInfo.getJigsawId();

                    // 自动加载最新的拼图
                    PicCombinerInfo picCombinerInfo = new PicCombinerInfo();
                    picCombinerInfo.setLocalPaths(paths);
                    picCombinerInfo.setBorder(3);
                    picCombinerInfo.setJigsawInfo(jawInfo);
                    picCombinerInfo.setRelativeLayout(activity.puzzleLayout);
                    picCombinerInfo.setHandler(activity.handler);
                    activity.combinerBuilder = new PicCombinerBuilder(
                                    picCombinerInfo);
                } else {
                    // 显示无数据图片
                	activity.showLoadingOrNoData(false);
                    activity.loadingProgress.setVisibility(View.GONE);
                    activity.noDataView.setVisibility(View.VISIBLE);
                }
            } catch (DbException e) {
                    // A database error is only logged. jigsawList keeps its previous value if
                    // findAll threw, or a partly pruned list if delete threw.
                    e.printStackTrace();
            }
	    }

	    // Reached on every other path, including after a DbException, so the load never repeats.
	    activity.puzzleLayout.getViewTreeObserver()
	                    .removeGlobalOnLayoutListener(this);
	}
}
