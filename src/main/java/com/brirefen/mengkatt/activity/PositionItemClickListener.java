/*
 * Sends the tapped place name back to the caller as the address extra with result code 1, then
 * closes the picker.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengkatt.bean.PositionContent;

class PositionItemClickListener implements AdapterView.OnItemClickListener {
	final PositionActivity activity;
	
	PositionItemClickListener(PositionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent(activity, EditActivity.class);
		// pos indexes activity.contents, so the list must show contents in that order.
		intent.putExtra("address", ((PositionContent) activity.contents.get(pos)).getName());
        activity.setResult(1, intent);
        activity.finish();
	}
}
