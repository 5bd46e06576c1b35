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
			// Message 20 refreshes each material fragment that exists. Fragments still null are
			// skipped.
			case 20 :
                if (activity.chartletFragment != null) {
                    activity.chartletFragment.refreshData();
                }
                if (activity.photoFrameFragment != null) {
                    activity.photoFrameFragment.refresh();
                }
                if (activity.dialogFragment != null) {
                    activity.dialogFragment.refresh();
                }
                if (activity.jigsawFragment != null) {
                    activity.jigsawFragment.refresh();
                }
                break;
            default :
                break;
		}
	}

}
