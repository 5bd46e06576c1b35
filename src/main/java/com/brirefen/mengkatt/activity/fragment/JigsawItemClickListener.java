/*
 * Forwards a tap on a jigsaw material grid item to the fragment's selectJigsaw with the item, its
 * position and its view, unless the item's ID equals the current jigsawId.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengkatt.bean.JigsawInfo;

/**
 * 素材Item点击事件监听器
 */
class JigsawItemClickListener
implements AdapterView.OnItemClickListener{

    final JigsawPuzzleBottomBgFragment fragment;

    JigsawItemClickListener(JigsawPuzzleBottomBgFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item is fetched from the fragment's adapter by position, so the adapter must be set
        // before the grid can be tapped.
        JigsawInfo jigsawInfo = (JigsawInfo) fragment.adapter.getItem(position);
        if (null != fragment.adapter && !jigsawInfo.getJigsawId().equals(fragment.jigsawId) && null != jigsawInfo) {
            fragment.selectJigsaw(jigsawInfo, position, view);
        }
    }

}
