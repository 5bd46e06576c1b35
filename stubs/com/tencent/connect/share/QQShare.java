// Stand-in for the QQ open SDK (com.tencent.connect.share.QQShare): share to a QQ friend. No QQ
// client here: reports success on the main Looper, or a cancel when the system property
// mengkatt.share.cancel=true.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class QQShare {

    public QQShare(Context context, QQToken token) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        QzoneShare.report(listener);
    }
}
