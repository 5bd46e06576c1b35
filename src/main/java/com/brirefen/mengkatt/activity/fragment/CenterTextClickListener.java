/*
 * Opens a text editing pop-up prefilled with the dialog preview's current text, after hiding a pop
 * panel that could overlap it.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.View;

import com.brirefen.mengkatt.chartlet.EditTextPop;

class CenterTextClickListener implements View.OnClickListener {

    final EditPageCenterDialogFragment fragment;

    CenterTextClickListener(EditPageCenterDialogFragment editpagecenterdialogfragment) {
        this.fragment = editpagecenterdialogfragment;
    }

    @Override
    public void onClick(View view) {
        // 0 and 8 are View.VISIBLE and View.GONE, so child 4 of the pop switcher is hidden only
        // when it is showing.
        if (this.fragment.editActivity.popSwitcher.getChildAt(4).getVisibility() == 0) {
            this.fragment.editActivity.popSwitcher.getChildAt(4).setVisibility(8);
        }
        // The callback wraps this listener, and it later reaches the fragment and its preview text
        // through the listener's fragment field.
        new EditTextPop(this.fragment.editActivity, this.fragment.previewText.getText().toString(), new TextPopCallback(this));
    }
}
