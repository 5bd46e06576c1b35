/*
 * Body of the background thread started by QzoneShareHelper.startShare. It reads helper.qzoneShare
 * when it runs and shares the bundle with a new QzoneShareListener.
 */
package com.brirefen.mengkatt.activity.share;

import android.os.Bundle;

class QzoneShareRunnable implements Runnable {

    final QzoneShareHelper helper;
    final Bundle bundle;

    QzoneShareRunnable(QzoneShareHelper helper, Bundle bundle) {
        this.helper = helper;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        helper.qzoneShare.shareToQzone(helper.activity, bundle, new QzoneShareListener(this));
    }
}
