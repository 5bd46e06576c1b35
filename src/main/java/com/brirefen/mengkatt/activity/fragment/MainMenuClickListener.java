/*
 * Handles a tap on one entry of the edit screen's bottom main menu; the entry is given by the
 * position fixed at construction. Unless the tap counts as a repeat while keepOpen is set, it
 * highlights or resets the menu, shows the first top view and the chartlet layer, and then acts by
 * position. Positions 0 and 1 open that pop-up panel, 2 starts ChartletSelectActivity for a
 * result, 3 enters filter mode and 4 opens the photo frame editor. Most of the state it changes is
 * on the fragment's editActivity.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.ChartletSelectActivity;

class MainMenuClickListener implements View.OnClickListener {
    final EditPageBottomMainMenuFragment fragment;
    int position;

    public MainMenuClickListener(EditPageBottomMainMenuFragment editPageBottomMainMenuFragment, int i) {
        this.fragment = editPageBottomMainMenuFragment;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // isRepeatClick is consulted only when keepOpen is non-null, so every click is handled
        // while keepOpen is null.
        if (this.fragment.editActivity.keepOpen == null || !this.fragment.isRepeatClick()) {
            // A hidden pop-up child at this position (8, View.GONE) selects the entry; a visible
            // one resets the menu colours instead.
            if (this.fragment.editActivity.popSwitcher.getChildAt(this.position).getVisibility() == 8) {
                this.fragment.selectMenu(this.position);
            } else {
                this.fragment.resetMenuColors();
            }
            this.fragment.editActivity.topSwitcher.setDisplayedChild(0);
            this.fragment.editActivity.centerFragment.setChartletVisible(true);
            switch (this.position) {
                case 0:
                    // restoreViewIndex records the open pop-up index; cases 2 to 4 set it to -1.
                    this.fragment.editActivity.restoreViewIndex = this.position;
                    this.fragment.editActivity.popSwitcher.setDisplayedChild(this.position);
                    return;
                case 1:
                    this.fragment.editActivity.restoreViewIndex = this.position;
                    this.fragment.editActivity.popSwitcher.setDisplayedChild(this.position);
                    return;
                case 2:
                    this.fragment.editActivity.restoreViewIndex = -1;
                    this.fragment.editActivity.popSwitcher.hideAll(true);
                    Intent intent = new Intent(this.fragment.editActivity, ChartletSelectActivity.class);
                    intent.putExtra("positionInfo", this.fragment.editActivity.positionInfo);
                    // The current positionInfo goes along, and the result returns to the fragment
                    // under request code 5.
                    this.fragment.startActivityForResult(intent, 5);
                    return;
                case 3:
                    this.fragment.editActivity.restoreViewIndex = -1;
                    this.fragment.editActivity.popSwitcher.hideAll(true);
                    this.fragment.editActivity.topSwitcher.setDisplayedChild(1);
                    this.fragment.editActivity.centerFragment.setChartletVisible(false);
                    this.fragment.editActivity.choiceMode = 8;
                    // The title is rewritten only when it is empty or differs from the filter
                    // string.
                    if (TextUtils.isEmpty(this.fragment.editActivity.titleView.getText()) || !this.fragment.editActivity.titleView.getText().equals(this.fragment.getString(R.string.filter))) {
                        this.fragment.editActivity.titleView.setText(this.fragment.getString(R.string.filter));
                    }
                    // The first use creates both filter fragments while the loading indicator
                    // shows; later uses reuse them.
                    if (this.fragment.editActivity.filterFragment == null) {
                        this.fragment.editActivity.setLoadingVisible(Boolean.valueOf(true));
                        this.fragment.filterFragment = new EditPageBottomFilterFragment();
                        this.fragment.editActivity.filterFragment = new EditPageCenterFilterFragment();
                        refreshFilterPanel();
                        this.fragment.editActivity.setLoadingVisible(Boolean.valueOf(false));
                        return;
                    }
                    refreshFilterPanel();
                    return;
                case 4:
                    this.fragment.editActivity.restoreViewIndex = -1;
                    this.fragment.editActivity.showPhotoFrameEditor();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Shows centre fragment 5 and the bottom filter fragment, then resets the filter scroll; the
     * fragment's filterFragment must already be set.
     */
    private void refreshFilterPanel() {
        this.fragment.editActivity.showCenterFragment(5);
        this.fragment.editActivity.showBottomFragment(this.fragment.filterFragment);
        this.fragment.filterFragment.resetScroll();
    }
}
