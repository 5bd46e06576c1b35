/*
 * Starts jigsaw mode 2 on click by calling the editor's handleAction with 2 and no extra data.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

/****
 * 拼图模式二监听器
 *
 */
class JigsawMode2ClickListener implements View.OnClickListener{
	final JigsawPuzzleActivity activity;
	
	JigsawMode2ClickListener(JigsawPuzzleActivity activity){
		this.activity=activity;
	}

	@Override
    public void onClick(View v) {
		activity.handleAction(2,null);
	}
}
