/*
 * Body of the background thread started by QqShareHelper.startShare. It calls shareToQQ on the
 * prepared QQShare with the helper's activity and bundle, and reports through a new
 * QqShareListener.
 */
package com.brirefen.mengkatt.activity.share;

import android.os.Bundle;

import com.tencent.connect.share.QQShare;

class QqShareRunnable implements Runnable {

    final QqShareHelper helper;
    final QQShare share;
    final Bundle bundle;

    QqShareRunnable(QqShareHelper helper, QQShare share, Bundle bundle) {
        this.helper = helper;
        this.share = share;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        share.shareToQQ(helper.activity, bundle, new QqShareListener(this));
    }
}
