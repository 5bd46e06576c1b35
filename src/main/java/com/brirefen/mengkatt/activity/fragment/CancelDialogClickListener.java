/*
 * Cancels the stored AlertDialog whenever the view this listener is attached to is clicked,
 * keeping the dialog for the listener's whole lifetime.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    CancelDialogClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
