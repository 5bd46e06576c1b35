package com.brirefen.mengkatt.activity;

/**
 * The Class ChartletDetailBackListener.
 */
class ChartletDetailBackListener extends BaseCloseListener {

	/** The activity. */
	final ChartletDetailActivity activity;

	/**
	 * Instantiates a new chartlet detail back listener.
	 * 
	 * @param chartletDetailActivity
	 *            the chartlet detail activity
	 */
	ChartletDetailBackListener(ChartletDetailActivity chartletDetailActivity) {
		super(chartletDetailActivity);
		this.activity = chartletDetailActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see com.brirefen.mengkatt.activity.BaseCloseListener#onClick()
	 */
	@Override
	public void onClick() {
		// 下载过程中退出
		if (!activity.downloadProgress.isClickable()) {
			// The download button is unclickable only while a download runs. This flag makes the
			// handler broadcast state 4 on later ticks.
			activity.exitedDuringDownload = true;
		}
		activity.finish();
	}
}
