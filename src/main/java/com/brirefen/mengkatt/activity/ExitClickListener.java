/*
 * Handles the buttons of the exit confirmation dialog. With resetMode false, it dismisses the
 * dialog and finishes EditActivity, starting HomeActivity first unless returnHome is set. With
 * resetMode true, the activity stays open and the edits are undone: chartlets and any frame are
 * removed, the image is reloaded and the cached fragments are dropped.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.view.View;

import com.brirefen.mengkatt.util.DialogHelper;

class ExitClickListener implements View.OnClickListener {
    final EditActivity activity;
    final boolean resetMode;
    final boolean returnHome;
    final DialogHelper dialog;

    ExitClickListener(EditActivity act, boolean newResetMode, boolean newReturnHome, DialogHelper newDialog) {
        activity = act;
        resetMode = newResetMode;
        returnHome = newReturnHome;
        dialog = newDialog;
    }

    @Override
    public void onClick(View v) {
        if (!resetMode) {
            // returnHome false starts HomeActivity before finishing; true only closes the dialog.
            if (!returnHome) {
                dialog.getDialog().dismiss();
                Intent intent = new Intent(activity, HomeActivity.class);
                activity.startActivity(intent);
            } else {
                dialog.getDialog().dismiss();
            }
            activity.finish();
        } else {
            if (activity.centerFragment.chartletLayout.getChildCount() > 0) {
                activity.centerFragment.chartletLayout.removeAllViews();
            }

            // Runs only when an effect is applied with a nonzero id. The flags are reset before
            // setPhotoFrame(null, 0) removes the frame.
            if (activity.centerFragment.frameChosen && activity.centerFragment.frameIndex != 0) {
                activity.centerFragment.frameChosen = false;
                activity.centerFragment.frameIndex = 0;
                activity.centerFragment.setPhotoFrame(null, 0);
            }

            activity.centerFragment.resetLayoutParams();
            // Clearing changed and the fragment references makes each tool rebuild on next use;
            // e.g. graffiti goes through GraffitiLoaderThread again.
            activity.changed = false;
            activity.loadEditImage();
            activity.popSwitcher.showDefaultChild(true);
            activity.dialogFragment = null;
            activity.cropImageFragment = null;
            activity.graffitiCenterFragment = null;
            activity.bottomGraffitiFragment = null;
            dialog.getDialog().dismiss();
        }
    }
}
