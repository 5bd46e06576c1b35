/*
 * Receives the result of loading a dialog box image. On success it sizes the dialog preview from
 * the bitmap and then uses the same bitmap as the preview text's background.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.util.BitmapUtils2;

class DialogBoxLoadCallback extends BitmapLoadCallBack<View> {

    final EditPageCenterDialogFragment fragment;
    /**
     * The flag is not read here. It is passed on unchanged to layoutPreview.
     */
    final boolean flag;
    final DialogBoxInfo info;

    DialogBoxLoadCallback(EditPageCenterDialogFragment editpagecenterdialogfragment, boolean flag, DialogBoxInfo dialogboxinfo) {
        this.fragment = editpagecenterdialogfragment;
        this.flag = flag;
        this.info = dialogboxinfo;
    }

    @Override
    public void onLoadCompleted(View view, String s, Bitmap bitmap, BitmapDisplayConfig bitmapdisplayconfig, BitmapLoadFrom bitmaploadfrom) {
        // The preview is laid out before the background is set, so the drawable is applied to a
        // view that already has its final size.
        this.fragment.layoutPreview(bitmap, this.flag, this.info);
        Drawable drawable = BitmapUtils2.getInstance().bitmapToDrawable(bitmap);
        this.fragment.previewText.setBackgroundDrawable(drawable);
    }

    @Override
    public void onLoadFailed(View view, String s, Drawable drawable) {
        // On failure only the string passed in by the loader is logged, and the preview keeps
        // whatever background it had.
        LogUtils.e(s);
    }
}
