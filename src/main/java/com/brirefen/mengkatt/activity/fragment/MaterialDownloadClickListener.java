/*
 * Opens the material download screen from the photo frame panel, after first saving the current
 * selection in the adapter.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.brirefen.mengkatt.activity.MaterialDownloadActivity;

class MaterialDownloadClickListener implements View.OnClickListener {

    final EditPageBottomPhotoFrameFragment fragment;

    MaterialDownloadClickListener(EditPageBottomPhotoFrameFragment editpagebottomphotoframefragment) {
        this.fragment = editpagebottomphotoframefragment;
    }

    @Override
    public void onClick(View view) {
        // The selection is written to the adapter before leaving, so the highlight can be restored
        // when the user returns.
        this.fragment.adapter.setSelectedPosition(this.fragment.selectedIndex);
        Intent intent = new Intent(this.fragment.getActivity(), MaterialDownloadActivity.class);
        // The extra is always 1 for this panel.
        intent.putExtra("currentIndex", 1);
        this.fragment.getActivity().startActivity(intent);
    }


}
