/*
 * Handles message 27 with arg1 3, where msg.obj carries the jigsaw ID to remove. The matching
 * entry is dropped from the activity's jigsawList, the adapter is refreshed and the grid width is
 * recomputed. A selection is then restored through the fragment's selectJigsaw. The handler reads
 * and writes the fragment's jigsawId, selectedIndex, itemWidth, itemSpacing, adapter and gridView,
 * so all of them must be set before such a message arrives.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.brirefen.mengkatt.bean.JigsawInfo;

import java.util.List;

class JigsawDeleteHandler
extends Handler{

    final JigsawPuzzleBottomBgFragment fragment;

    JigsawDeleteHandler(JigsawPuzzleBottomBgFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            //从列表中移除指定素材
            case 27:
                if (msg.arg1 == 3) {

                    //被移除的素材ID
                    String jigsawId = (String) msg.obj;
                    List<JigsawInfo> jigsawInfoList = fragment.activity.jigsawList;
                    if (null != jigsawInfoList && jigsawInfoList.size() > 0
                            && null != fragment.adapter) {
                        for (JigsawInfo jigsawInfo : jigsawInfoList) {
                            if (jigsawInfo.getJigsawId().equals(jigsawId)) {

                                // The loop breaks right after this removal, so the for-each
                                // iterator never advances over the changed list, and only the
                                // first entry with that ID is removed.
                                jigsawInfoList.remove(jigsawInfo);
                                fragment.adapter.notifyDataSetChanged();
                                //重新计算列表宽度
                                int count = fragment.adapter.getCount();
                                // The width is n items plus n-1 gaps. For example, 4 items of 100
                                // px with 10 px spacing give 4*100 + 3*10 = 430 px.
                                int width = fragment.itemWidth * count + (count - 1)
                                        * fragment.itemSpacing;
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        width, LinearLayout.LayoutParams.WRAP_CONTENT);
                                fragment.gridView.setLayoutParams(params);
                                break;
                            }
                        }
                        //移除之后列表不为空则重新选择素材
                        if (!jigsawInfoList.isEmpty()) {
                            //移除的是当前正在使用的素材则选中第一个
                            if(fragment.jigsawId.equals(jigsawId)){

                                // When the removed item was current and selectedIndex is already
                                // 0, it is set to -1 first, so the index passed to selectJigsaw
                                // below differs from the stored one.
                                if(fragment.selectedIndex == 0){

                                    fragment.selectedIndex = -1;
                                }
                                fragment.selectJigsaw(jigsawInfoList.get(0),0,fragment.gridView.getChildAt(0));
                            }else{

                                // Otherwise the still-current jigsaw is looked up by ID again,
                                // because removing an earlier item shifts its index. For example,
                                // if the current jigsaw was at 3 and item 1 was removed, it is
                                // reselected at 2.
                                int i;
                                for(i = 0; i < jigsawInfoList.size();i ++){
                                    if(fragment.jigsawId.equals(jigsawInfoList.get(i).getJigsawId())){
                                        fragment.selectJigsaw(jigsawInfoList.get(i),i,fragment.gridView.getChildAt(i));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
