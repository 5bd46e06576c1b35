/*
 * Touch handler shared by the rows of the settings screen. It tints the row on press, runs the
 * row's action on release according to the view id, then restores the normal background.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.brirefen.mengkatt.R;

import java.io.File;

class SettingsTouchListener implements View.OnTouchListener {

    final SettingsActivity activity;

    SettingsTouchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and up are handled separately, so a row shows the pressed colour only between the
        // two events.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundColor(activity.getResources().getColor(R.color.grey_fbfbfb));
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                // Opens the folder chooser at a starting path. If the stored path equals the
                // default-path string, the chooser starts at the external storage root with a
                // trailing separator. Otherwise it starts at the path currently shown in the
                // label.
                case R.id.layout_storage_path:
                    Intent intent = new Intent(activity.getApplicationContext(), FileChooserActivity.class);
                    if (activity.getString(R.string.camera_default_path).equals(activity.storagePath))
                        intent.putExtra("keyStoragePath", "" + Environment.getExternalStorageDirectory().toString() + File.separator);
                    else
                        intent.putExtra("keyStoragePath", activity.storagePathText.getText().toString());
                    // The chooser's result comes back to the activity under request code 7.
                    activity.startActivityForResult(intent, 7);
                    break;
                // Resetting writes both settings back to their defaults, sound on and the default
                // path string, and then redraws the settings rows.
                case R.id.layout_default_setting:
                    activity.prefs.put("KeyCameraSound", true);
                    activity.prefs.put("keyStoragePath", activity.getString(R.string.camera_default_path));
                    activity.refreshSettings();
                    break;
                case R.id.layout_check_update:
                    activity.initDisplayInfo();
                    break;
                case R.id.layout_about_us:
                    Intent intent2 = new Intent(activity.getApplicationContext(), AboutUsActivity.class);
                    activity.startActivity(intent2);
                    break;
			}
            // Every released row gets its background restored, including ids that match no case
            // above.
            v.setBackgroundColor(activity.getResources().getColor(R.color.light_white));
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
