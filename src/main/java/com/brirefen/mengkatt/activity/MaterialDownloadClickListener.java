/*
 * Opens MaterialDownloadActivity on click, passing currentIndex 2 in the intent extras; it does
 * not wait for a result.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.view.View;

class MaterialDownloadClickListener implements View.OnClickListener {
    final EditActivity activity;

    MaterialDownloadClickListener(EditActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MaterialDownloadActivity.class);
        intent.putExtra("currentIndex", 2);
        activity.startActivity(intent);
    }
}
