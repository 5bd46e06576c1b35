/*
 * Runnable posted to the personal center handler to refresh its login state on that handler's
 * thread.
 */
package com.brirefen.mengkatt.activity;

class ScorePostRunnable implements Runnable {
	final ScoreTaskListener owner;
	
	ScorePostRunnable(ScoreTaskListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.initLoginState();
	}
}
