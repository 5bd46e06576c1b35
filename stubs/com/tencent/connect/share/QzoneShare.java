// Stand-in for the QQ open SDK (com.tencent.connect.share.QzoneShare): share to Qzone. No QQ
// client here: reports success on the main Looper, or a cancel when the system property
// mengkatt.share.cancel=true.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.util.Collections;

public class QzoneShare {

    public QzoneShare(Context context, QQToken token) {
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        report(listener);
    }

    static void report(final IUiListener listener) {
        final boolean cancel = Boolean.getBoolean("mengkatt.share.cancel");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancel) {
                    listener.onCancel();
                } else {
                    listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
                }
            }
        });
    }
}
