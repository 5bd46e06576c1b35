/*
 * Opens the jigsaw removal dialog through JigsawAdapter2.showDeleteDialog for the position and
 * jigsaw captured when the row's delete icon was bound.
 */
package com.brirefen.mengkatt.adapter;

import android.view.View;

import com.brirefen.mengkatt.bean.JigsawInfo;

//删除按钮点击事件
class JigsawClickListener implements View.OnClickListener {
    final JigsawAdapter2 adapter;
    final int position;
    final JigsawInfo jigsaw;

    JigsawClickListener(JigsawAdapter2 adapter, int position,
                                JigsawInfo jigsaw) {
        this.adapter = adapter;
        this.position = position;
        this.jigsaw = jigsaw;
    }

    @Override
    public void onClick(View v) {
        adapter.showDeleteDialog(position, jigsaw);
    }

}
