/*
 * Click listener for one edit menu entry, where menuType is fixed at construction and picks the
 * tool. Each click stores the type in choiceMode. Types 1 to 3 switch the top bar and title and
 * show the crop, rotation or graffiti fragments. Types 4 and 5 start the mood and location screens
 * for a result, and type 7 opens the dialog box editor. The graffiti fragments are built by
 * GraffitiLoaderThread on first use and reused while EditActivity still holds them.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.fragment.EditPageBottomRotationFragment;
import com.brirefen.mengkatt.bean.GraffitiInfo;

class EditMenuClickListener implements View.OnClickListener {
    final EditActivity activity;
    /**
     * Selected tool: 1 crop, 2 rotation, 3 graffiti, 4 mood text, 5 location, 7 dialog box; any
     * other value only sets choiceMode.
     */
    int menuType;

    public EditMenuClickListener(EditActivity act, int type) {
        activity = act;
        menuType = type;
    }

    @Override
    public void onClick(View v) {
        activity.choiceMode = menuType;
        switch (menuType) {
            case 1:
                activity.topSwitcher.setDisplayedChild(1);
                activity.popSwitcher.showDefaultChild(true);
                // The title is set only when it is empty or differs from the crop label.
                if (TextUtils.isEmpty(activity.titleView.getText()) || !activity.titleView.getText().equals(activity.getString(R.string.crop_image))) {
                    activity.titleView.setText(activity.getString(R.string.crop_image));
                }
                activity.firstChildSwitcher.setDisplayedChildren(0, new int[]{2});
                activity.showCenterFragment(2);
                break;
            case 2:
                // Chartlets are hidden before the rotation tools are shown.
                activity.centerFragment.setChartletVisible(false);
                activity.topSwitcher.setDisplayedChild(1);
                activity.popSwitcher.showDefaultChild(true);
                if (TextUtils.isEmpty(activity.titleView.getText()) || !activity.titleView.getText().equals(activity.getString(R.string.rotation))) {
                    activity.titleView.setText(activity.getString(R.string.rotation));
                }
                EditPageBottomRotationFragment adjustmentFragment = new EditPageBottomRotationFragment();
                activity.showBottomFragment(adjustmentFragment);
                break;
            case 3:
            /*
             * Add doodles.
		     */
                activity.topSwitcher.setDisplayedChild(1);
                activity.popSwitcher.showDefaultChild(true);
                if (TextUtils.isEmpty(activity.titleView.getText()) || !activity.titleView.getText().equals(activity.getString(R.string.graffiti))) {
                    activity.titleView.setText(activity.getString(R.string.graffiti));
                }

			    /*
			    * Whether it has been filled with doodles.
			     */
                if (activity.bottomGraffitiFragment != null) {
                    activity.showCenterFragment(4);
                    activity.showBottomFragment(activity.bottomGraffitiFragment);
                    if (activity.graffitiCenterFragment != null) {
                        // Paint mode is reset to 0 each time graffiti is reopened.
                        activity.graffitiCenterFragment.setPaintMode(0);
                    }

                    if (activity.graffitiAdapter != null) {
                        // The bottom fragment's mode is used as the index into graffitiInfos;
                        // local icons load from assets and the others load through the adapter.
                        GraffitiInfo info = (GraffitiInfo) activity.graffitiInfos.get(activity.bottomGraffitiFragment.getMode());
                        if (!info.isLocal()) {
                            activity.bottomGraffitiFragment.setSelectImage(activity.graffitiAdapter.loadIcon(info.getIcon()));
                        } else {
                            Bitmap bitmap = ImageLoader.getInstance().loadImageSync("assets://" + info.getIcon());
                            activity.bottomGraffitiFragment.setSelectImage(bitmap);
                        }
                        // Hands the center fragment's current scrawl back to the bottom fragment.
                        activity.bottomGraffitiFragment.applyScrawl(activity.graffitiCenterFragment.getScrawl());
                    }

                    activity.popSwitcher.setDisplayedChild(7);
                } else {
                    // Loading stays visible until GraffitiPostLoadRunnable shows the new fragments
                    // and hides it.
                    activity.setLoadingVisible(true);
                    Thread loaderThread = new GraffitiLoaderThread(this);
                    loaderThread.start();
                }
                break;
            case 4:
			    /*
			    * Add mood text.
			    */
                Intent intent = new Intent(activity, MoodEditorActivity.class);
                // Request code 3 marks the mood text result; the location screen uses 0.
                activity.startActivityForResult(intent, 3);
                break;
            case 5:
			    /*
			    * Add location.
			    */
                Intent addLocationIntent = new Intent(activity, PositionActivity.class);
                activity.startActivityForResult(addLocationIntent, 0);
                break;
            case 7:
			/*
			 * Add dialogBox.
			 */
                activity.showDialogBoxEditor(null);
                break;
        }
    }

}
