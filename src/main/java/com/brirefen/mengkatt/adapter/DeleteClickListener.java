/*
 * Handles a tap on a photo frame row's delete button by opening the adapter's confirm dialog for
 * the position and frame captured when the row was bound.
 */
package com.brirefen.mengkatt.adapter;

import android.view.View;

import com.brirefen.mengkatt.bean.PhotoFrameInfo;

class DeleteClickListener implements View.OnClickListener {

	final PhotoFrameAdapter adapter;
	final int position;
	final PhotoFrameInfo info;

	DeleteClickListener(PhotoFrameAdapter adapter, int position, PhotoFrameInfo info) {
		this.adapter = adapter;
		this.position = position;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		adapter.showDeleteDialog(position, info);
	}
}
