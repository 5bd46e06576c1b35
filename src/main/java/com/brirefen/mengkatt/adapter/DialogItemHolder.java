/*
 * Caches one DialogBoxAdapter3 row's icon and the layout whose background marks the selection.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class DialogItemHolder {
    final DialogBoxAdapter3 adapter;
    ImageView icon;
    RelativeLayout layout;

    public DialogItemHolder(DialogBoxAdapter3 adapter) {
        this.adapter = adapter;
    }
}
