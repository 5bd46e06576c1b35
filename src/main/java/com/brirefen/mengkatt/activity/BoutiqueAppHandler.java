/*
 * Handler that redraws the boutique activity's app list when it receives an install or uninstall
 * message, and logs which of the two arrived.
 */
package com.brirefen.mengkatt.activity;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.util.LogUtils;

/**
 * 严选应用事件处理器
 */
class BoutiqueAppHandler extends Handler {

	final BoutiqueAppActivity activity;

	BoutiqueAppHandler(BoutiqueAppActivity activity) {
		this.activity = activity;
	}

	/**
	 * 应用安装状态变化时刷新列表
	 * 7表示安装
	 * 8表示卸载
	 *
	 * @param msg
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Both known codes only redraw the adapter; any other what value is ignored.
		switch (msg.what) {
			case 7:
				LogUtils.i("有新apk安装安装");
				activity.listAdapter.notifyDataSetChanged();
				break;
			case 8:
				LogUtils.i("有apk安装删除");
				activity.listAdapter.notifyDataSetChanged();
				break;
		}
	}
}
