/*
 * Scrolls the dialog box strip to the selected box when a selected view and the scroll view both
 * exist.
 */
package com.brirefen.mengkatt.activity;

class ScrollToCurrentRunnable implements Runnable {
    final EditActivity activity;

    ScrollToCurrentRunnable(EditActivity editAct) {
        activity = editAct;
    }

    @Override
    public void run() {
        if (activity.dialogAdapter.getSelectedView() != null && activity.dialogScrollView != null) {
            // e.g. position 3, column 100 and spacing 10 scroll to x 320.
            activity.dialogScrollView.smoothScrollTo(activity.dialogColumnWidth * activity.selectedDialogPosition + (activity.selectedDialogPosition - 1) * activity.dialogSpacing, 0);
        }
    }
}
