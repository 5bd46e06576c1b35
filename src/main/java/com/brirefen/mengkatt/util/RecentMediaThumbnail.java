/*
 * Produces a small thumbnail of the newest photo or video in the device's shared external media
 * store. findLatestMedia queries the newest JPEG image and the newest video separately through
 * queryLatest, and keeps whichever has the later DATE_TAKEN. getLatestThumbnail then asks
 * MediaStore for that item's MINI_KIND thumbnail. For images with a stored orientation, it rotates
 * the thumbnail upright. The single shared instance keeps nothing between calls.
 */
package com.brirefen.mengkatt.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;

import com.brirefen.mengkatt.global.BaseApplication;

/**
 * 获取最近照片缩略图
 */
public class RecentMediaThumbnail {

    private static RecentMediaThumbnail instance = null;

    public static RecentMediaThumbnail getInstance() {
        if (instance == null) {
            instance = new RecentMediaThumbnail();
        }
        return instance;
    }

    /**
     * 获取最近照片缩略图
     *
     * @return 缩略图
     */
    public Bitmap getLatestThumbnail() {
        // Stays null when no media is found or the media store has no thumbnail for the item.
        Bitmap bitmap = null;
        MediaInfo mediaInfo = findLatestMedia();

        if (mediaInfo != null) {
            if (mediaInfo.isVideo) {
                bitmap = Video.Thumbnails.getThumbnail(BaseApplication.baseInstance().getContentResolver(), mediaInfo.id, Video.Thumbnails.MINI_KIND, null);
            } else {
                bitmap = Images.Thumbnails.getThumbnail(BaseApplication.baseInstance().getContentResolver(), mediaInfo.id, Images.Thumbnails.MINI_KIND, null);
            }

            // queryLatest sets orientation to 0 for videos, so only image thumbnails are rotated.
            if (bitmap != null && mediaInfo.orientation != 0) {
                Matrix matrix = new Matrix();
                // Rotates about the center. createBitmap recomputes the bounds, so a 90° turn
                // swaps width and height.
                matrix.setRotate(mediaInfo.orientation, bitmap.getWidth() * 0.5f, bitmap.getHeight() * 0.5f);
                // If rotation fails, for example by running out of memory, the unrotated thumbnail
                // is returned.
                try {
                    Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // createBitmap can return the source itself; it is recycled only when a
                    // distinct copy replaced it.
                    if (b2 != bitmap) {
                        bitmap.recycle();
                        bitmap = b2;
                    }
                } catch (Throwable ignored) {
                }
            }
        }


        return bitmap == null ? null : bitmap;
    }

    private MediaInfo queryLatest(boolean isVideo, Context context) {
        MediaInfo mediaInfo = null;
        Uri mediaUri = isVideo ? Video.Media.EXTERNAL_CONTENT_URI : Images.Media.EXTERNAL_CONTENT_URI;
        // Asks the provider for a single row. Only the first row is read in any case.
        Uri query = mediaUri.buildUpon().appendQueryParameter("limit", "1").build();

        String projection[] = isVideo ? new String[]{
                Video.Media._ID, Video.Media.DATE_TAKEN} : new String[]{
                Images.Media._ID, Images.Media.DATE_TAKEN, Images.ImageColumns.ORIENTATION};

        // Images are limited to JPEG; videos are not filtered.
        String selection = isVideo ? "" : "mime_type='image/jpeg'";

        Cursor cursor = null;
        try {
            // Sorted newest DATE_TAKEN first, with the higher _ID breaking ties.
            cursor = context.getContentResolver().query(query, projection, selection, null,
                    isVideo ? Video.Media.DATE_TAKEN + " DESC," + Video.Media._ID + " DESC"
                            : Images.Media.DATE_TAKEN + " DESC," + Images.Media._ID + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                // Column indexes follow the projection order: 0 is _ID and 1 is DATE_TAKEN, and 2
                // is orientation, which exists only in the image projection.
                long id = cursor.getLong(0);
                long dateTaken = cursor.getLong(1);

                int orientation = isVideo ? 0 : cursor.getInt(2);

                Uri uri = ContentUris.withAppendedId(mediaUri, id);
                mediaInfo = new MediaInfo(this, id, isVideo, uri, dateTaken, orientation);
            }
        } finally {
            // The cursor is closed even if reading a column throws.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return mediaInfo;
    }

    private MediaInfo findLatestMedia() {
        MediaInfo latest = null;
        MediaInfo image = queryLatest(false, BaseApplication.baseInstance());
        MediaInfo video = queryLatest(true, BaseApplication.baseInstance());
        // If both are null, the result is null. If only one exists, that one is returned. If both
        // exist, the later dateTaken wins, and a tie goes to the image.
        if (image == null || video != null) {
            if (image == null && video != null)
                latest = video;
            else if (image != null && video != null) {
                if (image.dateTaken < video.dateTaken)
                    latest = video;
                else
                    latest = image;
            }
        } else {
            latest = image;
        }
        return latest;
    }
}
