/*
 * Runnable that asks the activity to load apps, choosing a refresh or an init request by whether a
 * list is already present.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.bean.AppInfo;

/**
 * 判断是使用刷新命令还是初始化命令
 */
class BoutiqueAppLoadTask implements Runnable {

	final BoutiqueAppActivity activity;

	BoutiqueAppLoadTask(BoutiqueAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.appList != null && activity.appList.size() > 0) {
			// The id of the first list entry is converted to a string and sent as the tag with the
			// refresh request.
			String idTag = "" + ((AppInfo) activity.appList.get(0)).getAppId();
			activity.requestApps("refresh", idTag);
		} else {
			activity.requestApps("init", null);
		}
	}
}
