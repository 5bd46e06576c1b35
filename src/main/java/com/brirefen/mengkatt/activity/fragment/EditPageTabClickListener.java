/*
 * Handles a tab button under the edit page. Rapid repeat taps are dropped through the fragment's
 * isFastClick. Otherwise the button is selected if its page in the activity's popSwitcher is
 * hidden, or all buttons are reset if it is not. That page is then displayed.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.View;

class EditPageTabClickListener implements View.OnClickListener {

    final EditPageBottomDialogBoxFragment fragment;
    /**
     * 每个按钮对应的页面
     */
    int position;

    public EditPageTabClickListener(EditPageBottomDialogBoxFragment fragment,int position) {

        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isFastClick()) {
            //对应页面隐藏时选中该按钮，否则重置按钮
            if(fragment.editActivity.popSwitcher.getChildAt(position).getVisibility() == View.GONE){
                fragment.selectTab(position);
            }else{
                fragment.resetButtons();
            }
            fragment.editActivity.popSwitcher.setDisplayedChild(position);
        }
    }
}
