/*
 * Image view of one album grid cell.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;

class SubAlbumHolder {

	ImageView imageView;
}
