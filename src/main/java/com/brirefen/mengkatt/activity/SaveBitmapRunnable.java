/*
 * Captures the jigsaw layout to a bitmap and saves it, with the handler reporting the result to
 * the activity; a failed capture is handled here instead.
 */
package com.brirefen.mengkatt.activity;

import android.graphics.Bitmap;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.util.BitmapLoader;
import com.brirefen.mengkatt.util.DialogHelper;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.widget.ToastHelper;

class SaveBitmapRunnable implements Runnable{
	final JigsawShareClickListener clickListener;
	
	SaveBitmapRunnable(JigsawShareClickListener clickListener){
		this.clickListener=clickListener;
	}
	
	@Override
    public void run() {
        Bitmap bitmap = BitmapLoader.getInstance().captureView(
                        clickListener.activity.puzzleLayout, false);
        // A null capture dismisses the saving dialog opened by JigsawShareClickListener and shows
        // the failure toast, the same as the arg1 == 0 branch of JigsawPuzzleHandler case 26.
        if (bitmap == null) {
                DialogHelper.dismissDialog(clickListener.activity.dialog);
                ToastHelper.getInstance(clickListener.activity).show(clickListener.activity
                                .getString(R.string.save_picture_fail_share), 0);
                return;
        }

        // 保存图片，结果交由handler处理
        PhotoUtils.savePictureAndReport(clickListener.activity, bitmap,
                        clickListener.activity.handler);
	}

}
