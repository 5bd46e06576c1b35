package com.brirefen.mengkatt.activity;

/**
 * The Class DailyRecommendRefreshTask.
 */
class DailyRecommendRefreshTask implements Runnable {

	/** The activity. */
	final DailyRecommendActivity activity;

	/**
	 * Instantiates a new daily recommend refresh task.
	 * 
	 * @param dailyRecommendActivity
	 *            the daily recommend activity
	 */
	DailyRecommendRefreshTask(DailyRecommendActivity dailyRecommendActivity) {
		this.activity = dailyRecommendActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Only reloads the list; any Loading state has to be set by the caller.
		activity.loadRecommendList();
	}
}
