/*
 * Holds a row's title, icon, progress bar and action button views and has no behavior of its own.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ItemViewHolder2 {
    TextView title;
    ImageView icon;
    ProgressBar progressBar;
    ImageButton actionButton;
}
