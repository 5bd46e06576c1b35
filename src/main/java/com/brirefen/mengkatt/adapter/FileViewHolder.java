/*
 * Looks up a file row's icon and name views once at inflation so that FileListAdapter can rebind
 * them.
 */
package com.brirefen.mengkatt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengkatt.R;

class FileViewHolder {
    ImageView icon;
    TextView fileName;

    public FileViewHolder(View view) {
        icon = (ImageView) view.findViewById(R.id.file_icon);
        fileName = (TextView) view.findViewById(R.id.file_name);
    }
}
