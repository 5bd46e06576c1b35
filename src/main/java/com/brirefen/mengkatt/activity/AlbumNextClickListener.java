/*
 * Handles the album's next button. In picture-library mode it opens the camera; otherwise it
 * starts the jigsaw editor with the chosen photos, once every pending photo has been chosen.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.widget.ThirdClickCallback;

import java.util.ArrayList;

class AlbumNextClickListener implements ThirdClickCallback{
	final AlbumActivity activity;
	
	AlbumNextClickListener(AlbumActivity activity){
		this.activity=activity;
	}
	
	@Override
    public void onClick() {
		if (activity.picLibBtn) {
			Intent intent = new Intent(activity, CameraActivity.class);
			activity.startActivity(intent);
	        if (!activity.mainPage) {
	            activity.finish();
	        }
		} else {
			// 选中的图片数与待处理的图片数一致时才继续
            if (activity.chosenPaths.size() == activity.pendingPaths.size()) {
				// Zero or one chosen photo only shows a toast, because a jigsaw needs at least two
				// paths.
				if (activity.chosenPaths.size() <= 1) {
					activity.showShortToast(activity.getString(R.string.at_least_two_photos));
				} else {
					Intent intent = new Intent(activity, JigsawPuzzleActivity.class);
					// The cast needs chosenPaths to be an ArrayList at runtime;
					// JigsawLayoutListener reads this "localPath" extra.
					intent.putExtra("localPath", (ArrayList<String>)activity.chosenPaths);
					activity.startActivity(intent);
				}
			}
		}
	}

}
