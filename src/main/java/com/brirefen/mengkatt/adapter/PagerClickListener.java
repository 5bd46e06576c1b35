/*
 * Forwards a click to the adapter's listener with the position fixed when the listener was
 * created; adapter.listener must be set before any click.
 */
package com.brirefen.mengkatt.adapter;

import android.view.View;

class PagerClickListener implements View.OnClickListener{

	final TempViewPagerAdapter adapter;
	final int position;
	PagerClickListener(TempViewPagerAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.listener.onSelect(position);
	}
	
}
