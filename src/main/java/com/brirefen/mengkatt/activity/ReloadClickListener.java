/*
 * Click listener that calls initDisplayInfo on FileChooserActivity each time its view is clicked.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final FileChooserActivity fileChooserActivity;

    ReloadClickListener(FileChooserActivity act) {
        fileChooserActivity = act;
    }

    @Override
    public void onClick(View v) {
        fileChooserActivity.initDisplayInfo();
    }
}
