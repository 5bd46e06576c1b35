/*
 * Toggles the jigsaw editor's bottom panel between expanded and collapsed and swaps the button
 * icon to match.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

import com.brirefen.mengkatt.R;

/****
 * 底部视图切换监听器
 *
 */
class BottomViewToggleListener implements View.OnClickListener{
	final JigsawPuzzleActivity activity;
	
	BottomViewToggleListener(JigsawPuzzleActivity activity){
		this.activity=activity;
	}

	@Override
    public void onClick(View v) {
        // popupShowing true means the panel is collapsed: this branch expands it and clears the
        // flag, and the other branch collapses it and sets the flag again.
        if (activity.popupShowing) {
                activity.bottomViewSwitcher.getChildAt(0).setVisibility(
                                View.VISIBLE);
                activity.bottomViewSwitcher.setExpanded(true);
                activity.viewChangeButton.setImageDrawable(activity.getResources()
                                .getDrawable(R.drawable.jigsaw_puzzle_hide_bottom_view));
                activity.popupShowing = false;
        } else {
                activity.bottomViewSwitcher.setExpanded(false);
                activity.viewChangeButton.setImageDrawable(activity.getResources()
                                .getDrawable(R.drawable.jigsaw_puzzle_show_bottom_view));
                activity.popupShowing = true;
        }
	}
}
