/*
 * Background thread that calls FileUtils.downloadToFile with filePath and the name "avatar", then
 * passes the stored type and value to the activity's completeLogin.
 */
package com.brirefen.mengkatt.wxapi;

import android.os.Looper;

import com.brirefen.mengkatt.util.FileUtils;

/* package */class AvatarDownloadThread extends Thread {
    final WXEntryActivity activity;
    final String filePath;
    final int type;
    final String value;

    AvatarDownloadThread(WXEntryActivity activity,
                         String filePath, int type, String value) {
        this.activity = activity;
        this.filePath = filePath;
        this.type = type;
        this.value = value;
    }

    @Override
    public void run() {
        super.run();
        // A Looper is prepared so completeLogin can use Handlers or toasts on this thread; loop()
        // then blocks, so the thread keeps running after login.
        Looper.prepare();
        FileUtils.downloadToFile(filePath, "avatar");
        activity.completeLogin(type, value);
        Looper.loop();
    }
}
