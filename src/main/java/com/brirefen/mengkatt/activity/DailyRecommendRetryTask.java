package com.brirefen.mengkatt.activity;

/**
 * The Class DailyRecommendRetryTask.
 */
class DailyRecommendRetryTask implements Runnable {

	/** The parent. */
	final DailyRecommendNetListener parent;

	/**
	 * Instantiates a new daily recommend retry task.
	 * 
	 * @param dailyRecommendNetListener
	 *            the daily recommend net listener
	 */
	DailyRecommendRetryTask(DailyRecommendNetListener dailyRecommendNetListener) {
		this.parent = dailyRecommendNetListener;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Reaches the activity through the listener; it is the same load as the refresh task.
		parent.activity.loadRecommendList();
	}
}
