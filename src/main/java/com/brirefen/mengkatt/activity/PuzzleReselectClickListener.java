package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/****
 * 拼图重选图片监听器: opens the gallery; the chosen picture comes back to
 * JigsawPuzzleActivity.onActivityResult as request 6 and replaces the selected cell's picture.
 */
class PuzzleReselectClickListener implements View.OnClickListener {
	final JigsawPuzzleActivity activity;

	PuzzleReselectClickListener(JigsawPuzzleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 6);
	}
}
