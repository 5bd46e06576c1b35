package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery to choose a new avatar. The chosen picture comes back to
 * PersonalCenterActivity.onActivityResult as request 8, which crops it (request 9) and uploads it.
 */
class AvatarClickListener implements View.OnClickListener {
	final PersonalCenterActivity activity;

	AvatarClickListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 8);
	}
}
