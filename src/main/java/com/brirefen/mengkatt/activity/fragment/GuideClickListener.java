package com.brirefen.mengkatt.activity.fragment;

import android.view.View;

class GuideClickListener implements View.OnClickListener {

    final HomePageGuideFragment fragment;

    GuideClickListener(HomePageGuideFragment homepageguidefragment) {
        this.fragment = homepageguidefragment;
    }

    /**
     * enterHome hides the guide and shows the home page. The fragment's guideView reference is
     * dropped after entering home.
     */
    @Override
    public void onClick(View view) {
        this.fragment.activity.enterHome();
        if (this.fragment.guideView != null) {
            this.fragment.guideView = null;
        }
    }
}
