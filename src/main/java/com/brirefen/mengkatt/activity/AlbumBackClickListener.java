/*
 * Handles the album back action by stepping from the image grid back to the list view before it
 * closes the activity.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

import com.brirefen.mengkatt.widget.SecondClickCallback;

class AlbumBackClickListener implements SecondClickCallback {
    final AlbumActivity albumActivity;

    AlbumBackClickListener(AlbumActivity act) {
        albumActivity = act;
    }

    @Override
    public void onClick() {
        // Close when the list is already visible or noImages is set; otherwise only swap the grid
        // for the list.
        if (albumActivity.listView.getVisibility() != View.GONE || albumActivity.noImages) {
            albumActivity.finish();
        } else {
            albumActivity.gridView.setVisibility(View.GONE);
            albumActivity.listView.setVisibility(View.VISIBLE);
        }
    }
}
