/*
 * Handles taps in the file chooser list. A directory is opened through loadDirectory with its
 * absolute path, while a plain file only shows a short toast, so only folders can be entered.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.widget.ToastHelper;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final FileChooserActivity fileChooserActivity;

    FileItemClickListener(FileChooserActivity act) {
        fileChooserActivity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold File objects; anything else fails the cast.
        File file = (File) parent.getAdapter().getItem(position);
        if (file.isDirectory()) {
            fileChooserActivity.loadDirectory(file.getAbsolutePath());
        } else {
            ToastHelper.getInstance(fileChooserActivity.getApplicationContext()).show(fileChooserActivity.getString(R.string.no_a_folder), Toast.LENGTH_SHORT);
        }
    }
}
