/*
 * A fragment that only shows the no-data layout; FragmentStateManager keeps one instance of it for
 * ViewState.NoData.
 */
package com.brirefen.mengkatt.viewstate.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirefen.mengkatt.R;

public class NoDataFragMent extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager puts the returned view into the
        // container.
        View view = inflater.inflate(R.layout.viewstate_no_data_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
