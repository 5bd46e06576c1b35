/*
 * Opens PayActivity from the chartlet fragment's host activity when the attached view is clicked.
 * getActivity() must not be null, so the fragment has to be attached when the click arrives.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.brirefen.mengkatt.activity.PayActivity;

class ChartletPayClickListener implements View.OnClickListener {

    final MaterialDownloadTabChartletFragment chartletFragment;

    ChartletPayClickListener(MaterialDownloadTabChartletFragment fragment) {
        chartletFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(chartletFragment.getActivity(), PayActivity.class);
        chartletFragment.getActivity().startActivity(intent);
    }
}
