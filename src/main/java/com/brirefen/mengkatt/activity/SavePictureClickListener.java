/*
 * Saves the edited picture. It renders the frame cut area to a bitmap and trims it to a centered
 * band when offsetX gives a long-picture height. It then passes the bitmap and the activity
 * handler to PhotoUtils.savePictureAndReport.
 */
package com.brirefen.mengkatt.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.util.BitmapLoader;
import com.brirefen.mengkatt.util.DialogHelper;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.widget.ThirdClickCallback;
import com.brirefen.mengkatt.widget.ToastHelper;

class SavePictureClickListener implements ThirdClickCallback {
    final EditActivity activity;

    SavePictureClickListener(EditActivity act) {
        activity = act;
    }

    @Override
    public void onClick() {
        // Nothing happens until resultBitmap has been loaded.
        if (activity.resultBitmap != null) {
            activity.dialog = DialogHelper.showSavingDialog(activity);
            activity.centerFragment.editPageImage.performClick();
            Bitmap bitmap = BitmapLoader.getInstance().createViewBitmap(activity.centerFragment.frameCutArea, false);
            if (bitmap != null) {
                /*
                 * Processing of long picture cut.
				 */
                Bitmap tempBitmap = null;
                // Keeps offsetX rows centered vertically; e.g. height 1000 and offsetX 600 keep
                // rows 200 to 799.
                if (activity.offsetX > 0 && bitmap.getHeight() > activity.offsetX) {
                    tempBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - activity.offsetX / 2, bitmap.getWidth(), activity.offsetX);
                } else {
                    tempBitmap = bitmap;
                }
                PhotoUtils.savePictureAndReport(activity, tempBitmap, activity.handler);
            } else {
                // When the capture fails, nothing is saved, so the saving dialog is closed here.
                DialogHelper.dismissDialog(activity.dialog);
                ToastHelper.getInstance(activity).show(activity.getString(R.string.save_picture_fail_share), Toast.LENGTH_SHORT);
            }
        }
    }
}
