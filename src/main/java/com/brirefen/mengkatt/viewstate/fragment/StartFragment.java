/*
 * The view is a fresh FrameLayout built in code with no children and no inflated layout, so this
 * fragment shows an empty screen.
 */
package com.brirefen.mengkatt.viewstate.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shown for ViewState.Start: a blank screen.
 */
public class StartFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
