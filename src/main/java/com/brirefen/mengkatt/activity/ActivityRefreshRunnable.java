/*
 * Runnable that reloads the edit image by calling loadEditImage on the held EditActivity when run.
 */
package com.brirefen.mengkatt.activity;

class ActivityRefreshRunnable implements Runnable {
    final EditActivity activity;

    ActivityRefreshRunnable(EditActivity editAct) {
        activity = editAct;
    }

    @Override
    public void run() {
        activity.loadEditImage();
    }
}
