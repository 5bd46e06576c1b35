/*
 * Applies one fixed rotation to the center fragment each time its option is clicked.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.View;

public class RotationOptionClickListener implements View.OnClickListener {

    final EditPageBottomRotationFragment fragment;
    /**
     * This is the value given at construction, and it is passed as is to every rotate call.
     */
    int rotation;

    public RotationOptionClickListener(EditPageBottomRotationFragment editpagebottomrotationfragment, int i) {
        this.fragment = editpagebottomrotationfragment;
        this.rotation = i;
    }

    @Override
    public void onClick(View view) {
        // If there is no center fragment, the click is ignored.
        if (this.fragment.editActivity.centerFragment != null) {
            this.fragment.editActivity.centerFragment.rotate(this.rotation);
        }
    }
}
