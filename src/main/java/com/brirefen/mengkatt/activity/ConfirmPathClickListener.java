/*
 * Confirms the folder chosen in FileChooserActivity by returning the path text under the
 * "keyStoragePath" extra with RESULT_OK, then closes the chooser.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.Intent;

import com.brirefen.mengkatt.widget.ThirdClickCallback;

class ConfirmPathClickListener implements ThirdClickCallback {
    final FileChooserActivity fileChooserActivity;

    ConfirmPathClickListener(FileChooserActivity act) {
        fileChooserActivity = act;
    }

    @Override
    public void onClick() {
        // setResult hands this intent back to whichever activity started the chooser for a result,
        // whatever component the intent names.
        Intent result = new Intent(fileChooserActivity.getApplicationContext(), SettingsActivity.class);
        result.putExtra("keyStoragePath", fileChooserActivity.pathView.getText().toString());
        fileChooserActivity.setResult(Activity.RESULT_OK, result);
        fileChooserActivity.finish();
    }
}
