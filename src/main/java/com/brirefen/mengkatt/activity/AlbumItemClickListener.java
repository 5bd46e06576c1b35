/*
 * Shows the images of a tapped album bucket by storing its image list on the album activity and
 * redrawing with it.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengkatt.bean.album.ImageBucket;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumActivity activity;
	
	AlbumItemClickListener(AlbumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes imageBuckets directly, so the list must show buckets in that same
		// order.
		activity.imageItems = ((ImageBucket) activity.imageBuckets.get(position)).imageList;
		activity.showImages(activity.imageItems);
	}
}
