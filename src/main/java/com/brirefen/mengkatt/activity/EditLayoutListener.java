package com.brirefen.mengkatt.activity;

import android.view.ViewTreeObserver;

/**
 * The Class EditLayoutListener.
 */
class EditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	/** The activity. */
	final EditActivity activity;
	
	/**
	 * Instantiates a new edit layout listener.
	 *
	 * @param editActivity the edit activity
	 */
	EditLayoutListener(EditActivity editActivity){
		this.activity = editActivity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.ViewTreeObserver.OnGlobalLayoutListener#onGlobalLayout()
	 */
	@Override
	public void onGlobalLayout() {
		// Runs after the first layout, when views have sizes. The listener then removes itself so
		// the intent is read only once.
		activity.initFromIntent();
		activity.centerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
