/*
 * Shows the loading layout and starts its frame animation once the activity is created;
 * FragmentStateManager keeps one instance for ViewState.Loading.
 */
package com.brirefen.mengkatt.viewstate.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirefen.mengkatt.R;

public class LoadingFragment extends Fragment {
    ImageView loadingImage;

    @Override

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewstate_loading_fragment, container, false);
        loadingImage= (ImageView) view.findViewById(R.id.data_iv_loading);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The image's drawable must be an AnimationDrawable, or this cast throws. loadingImage is
        // set in onCreateView, which runs before this callback.
        AnimationDrawable animationDrawable= (AnimationDrawable) loadingImage.getDrawable();
        animationDrawable.start();
    }
}
