/*
 * Main-thread handler for the chartlet selection screen. Message 27 with arg1 0 refreshes every
 * fragment that has been created and re-checks the tab button for currentPage, and any other code
 * or arg1 is ignored.
 */
package com.brirefen.mengkatt.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The Class ChartletSelectHandler.
 */
class ChartletSelectHandler extends Handler {

	/** The activity. */
	final ChartletSelectActivity activity;

	/**
	 * Instantiates a new chartlet select handler.
	 * 
	 * @param chartletSelectActivity
	 *            the chartlet select activity
	 */
	ChartletSelectHandler(ChartletSelectActivity chartletSelectActivity) {
		this.activity = chartletSelectActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 27:
				int refreshType = msg.arg1;
				switch (refreshType) {
					case 0:
						// Each fragment may still be null, so each is checked. The recent fragment
						// reloads, accessories uses updateData, and expression and scene use
						// refresh.
						if (activity.recentFragment != null) {
							activity.recentFragment.reloadData();
						}
						if (activity.accessoriesFragment != null) {
							activity.accessoriesFragment.updateData();
						}
						if (activity.expressionFragment != null) {
							activity.expressionFragment.refresh();
						}
						if (activity.sceneFragment != null) {
							activity.sceneFragment.refresh();
						}
						// Re-checking the button for currentPage (0 recent, 1 accessories, 2
						// expression, 3 scene) restores the tab selection after the refresh. Any
						// other value leaves the buttons as they are.
						switch (activity.currentPage) {
							case 0:
								activity.recentlyButton.setChecked(true);
								break;
							case 1:
								activity.accessoriesButton.setChecked(true);
								break;
							case 2:
								activity.expressionButton.setChecked(true);
								break;
							case 3:
								activity.sceneButton.setChecked(true);
								break;
						}
						break;
					default:
						break;
				}
				break;
		}
	}

}
