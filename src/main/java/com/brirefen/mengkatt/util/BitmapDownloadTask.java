/*
 * Loads a locally stored chartlet file off the main thread and reports the result back on it.
 * doInBackground checks that the file exists, reads its bytes, decrypts them with CipherUtils,
 * decodes them to a Bitmap and stores it in the shared BitmapCache. onPostExecute then passes
 * either the bitmap or, on failure, the resultCode set during decoding to the DataTagListener.
 * ChartletImageLoader creates each task and records it in its downloadTasks map, keyed by image
 * path.
 */
package com.brirefen.mengkatt.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.callback2.DataTagListener;
import com.brirefen.mengkatt.global.Constant;

import java.io.File;

/**
 * 下载工具
 */
public class BitmapDownloadTask extends AsyncTask {
    BitmapCache cache = BitmapCache.getInstance();
    DataTagInfo info;
    final ChartletImageLoader owner;
    String imageUrl;
    DataTagListener listener;
    /**
     * Set only on the failure paths of decodeImage, on the worker thread, and read in
     * deliverResult on the main thread; AsyncTask makes the worker's writes visible to
     * onPostExecute.
     */
    int resultCode;

    public BitmapDownloadTask(ChartletImageLoader owner, DataTagInfo dataTagInfo, DataTagListener listener) {
        this.owner = owner;
        info = dataTagInfo;
        imageUrl = info.getImageUrl();
        this.listener = listener;
    }

    //耗时的操作
    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast needs execute to have been given a String[]; ChartletImageLoader passes an
        // empty one, and decodeImage works from the imageUrl captured in the constructor.
        return decodeImage((String[]) objects);
    }

    //与主线程的交互
    @Override
    protected void onPostExecute(Object o) {
        deliverResult((Bitmap) o);
    }


    //耗时的操作
    protected Bitmap decodeImage(String... params) {
        if (!new File(imageUrl).exists()) { // 贴图文件不存在
            resultCode = Constant.BitmapDownloadCode.FILE_NO_EXIST;
            return null;
        }

        // 读取贴图文件
        byte[] bytes = BitmapLoader.getInstance().loadBytes(imageUrl);

        // A null read is reported as FILE_SIZE_ZERO, separately from a missing file.
        if (bytes == null) {
            resultCode = Constant.BitmapDownloadCode.FILE_SIZE_ZERO;
            return null;
        }

        // Any exception thrown while decrypting or decoding, and a null decode result, both fall
        // through to FILE_NO_KNOW_ERROR.
        try {
            bytes = CipherUtils.decrypt(bytes, "YOUR_CHARTLET_KEY");

            Bitmap bmp = BitmapUtils2.getInstance().decodeBitmap(bytes);

            if (bmp != null) {
                cacheBitmap(imageUrl, bmp);
                return bmp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //解密或解析图片失败
        resultCode = Constant.BitmapDownloadCode.FILE_NO_KNOW_ERROR;
        return null;
    }

    //与主线程的交互
    protected void deliverResult(Bitmap bmp) {
        // The owner's map entry for this path is removed only on the success path, before the
        // listener is called.
        if (bmp != null) {
            // 从下载列表中删除
            if (owner.downloadTasks != null &&
                    imageUrl != null &&
                    owner.downloadTasks.get(imageUrl) != null) {
                owner.downloadTasks.remove(imageUrl);
            }
            listener.onBitmapTagged(bmp, info);
        } else {
            listener.onTagSelected(info, resultCode);
        }
    }

    private void cacheBitmap(String url, Bitmap bmp) {
        // A bitmap already cached under this path is kept and the new one is not stored.
        if (getCachedBitmap(url) == null) {
            cache.putBitmap(url, bmp);
        }
    }

    public Bitmap getCachedBitmap(String id) {
        return cache.getBitmap(id);
    }

}
