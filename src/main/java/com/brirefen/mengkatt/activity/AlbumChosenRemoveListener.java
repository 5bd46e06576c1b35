/*
 * Click handler bound to one chosen thumbnail in the album screen. It undoes that selection by
 * removing the thumbnail view and dropping its path from both selection lists on the activity.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

import com.brirefen.mengkatt.R;

/**
 * 主要功能:移除选择的图片的点击事件
 */
class AlbumChosenRemoveListener implements View.OnClickListener {

    final AlbumActivity activity;
    final View view;
    final String imagePath;

    AlbumChosenRemoveListener(AlbumActivity activity, View view, String imagePath) {
        this.activity = activity;
        this.view = view;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        activity.bottomLayout.removeView(view);
        activity.chosenPaths.remove(imagePath);
        if (activity.pendingPaths.contains(imagePath))
            activity.pendingPaths.remove(imagePath);
        // Refreshes the count label after the removal. For example, three chosen minus this one
        // shows 2 between the two string resources.
        activity.chosenSizeText
                .setText(String.format("%s%d%s", activity.getString(R.string.have_chosen), activity.chosenPaths.size(), activity.getString(R.string.more_than_three_optional)));
    }
}
