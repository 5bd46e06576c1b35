/*
 * Groups a preview ImageView and three TextViews for reuse, along with the AlbumAdapter passed to
 * its constructor.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    final AlbumAdapter owner;

    public ItemViewHolder(AlbumAdapter owner) {
        this.owner = owner;
    }

    ImageView previewImage;

    TextView titleText;

    TextView subtitleText;

    TextView countText;
}
