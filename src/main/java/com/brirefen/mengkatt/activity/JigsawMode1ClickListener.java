/*
 * Starts jigsaw mode 1 on click by calling the editor's handleAction with 1 and no extra data.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

/****
 * 拼图模式一监听器
 *
 */
class JigsawMode1ClickListener implements View.OnClickListener{
	final JigsawPuzzleActivity activity;
	
	JigsawMode1ClickListener(JigsawPuzzleActivity activity){
		this.activity=activity;
	}

	@Override
    public void onClick(View v) {
        activity.handleAction(1,null);
	}
}
