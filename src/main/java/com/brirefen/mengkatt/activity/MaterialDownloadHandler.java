/*
 * On message 20, refreshes each material fragment the activity holds: the chartlet tabs are
 * paused, and the photo frame, dialog and jigsaw fragments reload.
 */
package com.brirefen.mengkatt.activity;

import android.os.Handler;
import android.os.Message;

class MaterialDownloadHandler extends Handler{
	final MaterialDownloadActivity activity;
	
	MaterialDownloadHandler(MaterialDownloadActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 20 :
                // Each field is checked for null because any of these fragments may be absent;
                // other message codes are ignored.
                if (activity.chartletFragment != null) {
                    activity.chartletFragment.pauseTabs();
                }
                if (activity.photoFrameFragment != null) {
                    activity.photoFrameFragment.reload();
                }
                if (activity.dialogFragment != null) {
                    activity.dialogFragment.reloadInit();
                }
                if (activity.jigsawFragment != null) {
                    activity.jigsawFragment.reload();
                }
                break;
            default :
                break;
		}
	}

}
