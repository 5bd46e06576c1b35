/*
 * Runs one of several ImageUtil filters on a bitmap off the UI thread and hands the result to
 * EditActivity. onPreExecute shows progress and raises filterRunningFlag, doInBackground picks a
 * filter by filterCode, and onPostExecute clears both and, when a bitmap came back, stores it in
 * editActivity.bitmap and asks the center fragment to redraw. The activity passed in must be an
 * EditActivity, since the constructor casts it.
 */
package com.brirefen.mengkatt.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brirefen.mengkatt.activity.EditActivity;

/**
 *编辑图片异步滤镜
 */
public class FilterTask extends AsyncTask<Void, Void, Bitmap> {

    private Bitmap bitmapBackup;
    private int filterCode;
    private EditActivity editActivity;

    public FilterTask(Bitmap bitmapBackup, int filterCode, Activity editActivity) {
        super();
        this.bitmapBackup = bitmapBackup;
        this.filterCode = filterCode;
        this.editActivity = (EditActivity) editActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        editActivity.setProgressVisibal(true);
        editActivity.filterRunningFlag = true;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {

        Bitmap bitmap = null;
        // Code -1 restores the unfiltered backup, 0 to 3 pick a filter, and any other code returns
        // null, which onPostExecute treats as no change.
        switch (filterCode) {
            case -1:
                bitmap = bitmapBackup;
                break;
            case 1:
                bitmap = ImageUtil.emboss(bitmapBackup);
                break;
            case 2:
                bitmap = ImageUtil.oldRemeber(bitmapBackup);
                break;
            case 3:
                bitmap = ImageUtil.sketch(bitmapBackup);
                break;
            case 0:
                // The sunshine effect is centred on the bitmap using integer division, e.g.
                // 801x600 gives centre (400, 300).
                bitmap = ImageUtil.sunshine(bitmapBackup, bitmapBackup.getWidth() / 2,
                        bitmapBackup.getHeight() / 2);
                break;
            default:
                break;
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        editActivity.setProgressVisibal(false);
        editActivity.filterRunningFlag = false;
        if (result != null) {
            editActivity.bitmap = result;
            editActivity.editPageCenterFragment.initShowView();
        }

    }
}
