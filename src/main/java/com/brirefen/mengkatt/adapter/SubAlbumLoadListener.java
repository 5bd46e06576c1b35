/*
 * Adds each URI that fails to load to the adapter's failedUrls list, skipping any already there,
 * so SubAlbumAdapter.isLoadFailed can report the failure later.
 */
package com.brirefen.mengkatt.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SubAlbumLoadListener extends SimpleImageLoadingListener{

	final SubAlbumAdapter adapter;
	SubAlbumLoadListener(SubAlbumAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if(!adapter.failedUrls.contains(imageUri))
		{
			adapter.failedUrls.add(imageUri);
		}
	}
	
}
