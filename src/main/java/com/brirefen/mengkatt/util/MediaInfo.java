/*
 * Holds one media row in final fields: id, video flag, uri, time taken and orientation, along with
 * the RecentMediaThumbnail that found it.
 */
package com.brirefen.mengkatt.util;

import android.net.Uri;

/**
 * One row found by RecentMediaThumbnail: the latest image or video.
 */
class MediaInfo {

	final RecentMediaThumbnail owner;
	final long id;
	final boolean isVideo;
	final Uri uri;
	final long dateTaken;
	final int orientation;

	MediaInfo(RecentMediaThumbnail owner, long id, boolean isVideo, Uri uri, long dateTaken, int orientation) {
		this.owner = owner;
		this.id = id;
		this.isVideo = isVideo;
		this.uri = uri;
		this.dateTaken = dateTaken;
		this.orientation = orientation;
	}
}
