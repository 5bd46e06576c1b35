/*
 * Callback given to QqWeiboAuthorizeActivity on a version mismatch; when run, it opens the share
 * prompt with the helper's current content and bitmap.
 */
package com.brirefen.mengkatt.activity.share;

import com.brirefen.mengkatt.activity.ActionCallback;

class WeiboAuthorizeCallback implements ActionCallback {

    final WeiboAuthListener2 listener;

    WeiboAuthorizeCallback(WeiboAuthListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.helper.showPromptDialog(listener.helper.activity, listener.helper.content, listener.helper.bitmap);
    }
}
