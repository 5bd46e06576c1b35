/*
 * Stores the camera sound switch state under KeyCameraSound each time the switch changes.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.widget.OnSwitchCheckedListener;

class SettingsSoundSwitchListener implements OnSwitchCheckedListener {

    final SettingsActivity activity;

    SettingsSoundSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Both branches write the new checked value, so the stored flag matches the switch after
        // every change.
        if (isChecked)
            activity.prefs.put("KeyCameraSound", true);
        else
            activity.prefs.put("KeyCameraSound", false);
    }
}
