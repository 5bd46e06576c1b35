/*
 * Starts saving the jigsaw. It shows a saving dialog, kept in activity.dialog so that later steps
 * can dismiss it, and runs SaveBitmapRunnable on the activity's handler 500 ms later.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.util.DialogHelper;
import com.brirefen.mengkatt.widget.ThirdClickCallback;

class JigsawShareClickListener implements ThirdClickCallback{
	final JigsawPuzzleActivity activity;
	
	JigsawShareClickListener(JigsawPuzzleActivity activity){
		this.activity=activity;
	}
	
	@Override
    public void onClick() {
		// 没有模板时不保存
        if (activity.jigsawList == null || activity.jigsawList.isEmpty()) {
                return;
        }
        activity.dialog = DialogHelper.showSavingDialog(activity);
        activity.handler.postDelayed(new SaveBitmapRunnable(this), 500);
	}
}
