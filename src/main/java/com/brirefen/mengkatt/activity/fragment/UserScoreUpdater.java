/*
 * On each tick, shows the current user's score, read from the application instance, as text in the
 * buns count view.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.callback2.SimpleListener;
import com.brirefen.mengkatt.global.BaseApplication;

class UserScoreUpdater implements SimpleListener {
    final UserBunsFragment fragment;

    UserScoreUpdater(UserBunsFragment userBunsFragment) {
        this.fragment = userBunsFragment;
    }

    @Override
    public void onTick() {
        this.fragment.bunsCountText.setText(BaseApplication.baseInstance().mUser.getUserScore() + "");
    }
}
