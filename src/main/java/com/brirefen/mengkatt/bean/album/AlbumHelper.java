/*
 * Lazily creates a single shared helper that must be given a Context through init before it can
 * query. getImagesBucketList then reads every external image path, newest first, and groups the
 * images into buckets keyed by MediaStore bucket id. If init was not called, the resolver is null;
 * the resulting exception is caught and an empty list is returned.
 */
package com.brirefen.mengkatt.bean.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's images from MediaStore and groups them by bucket (folder), newest first.
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private ContentResolver resolver;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * One bucket per folder holding images, in the order of each folder's newest image. Empty when
	 * there are no images or the store cannot be read.
	 */
	public List<ImageBucket> getImagesBucketList() {
		// A LinkedHashMap keeps insertion order; because rows arrive newest-first, each bucket's
		// place is set by its newest image.
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(3);
				// Rows without a file path are skipped and counted in no bucket.
				if (path == null) {
					continue;
				}
				String bucketId = cursor.getString(1);
				ImageBucket bucket = buckets.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					// The bucket's name and folder come from its first, that is newest, image; a
					// path with no parent gives an empty folder path.
					bucket.bucketName = cursor.getString(2);
					String parent = new File(path).getParent();
					bucket.imageParentPath = parent != null ? parent : "";
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = path;
				bucket.imageList.add(item);
				bucket.count++;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The caller gets a new list, so changing it does not affect later scans.
		return new ArrayList<ImageBucket>(buckets.values());
	}
}
