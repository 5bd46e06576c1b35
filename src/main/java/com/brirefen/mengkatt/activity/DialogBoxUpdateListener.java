/*
 * Listens for position updates. When the position is 3, it loads the dialog box with the given id
 * from the xUtils database, adds it to the dialog adapter and widens the grid to fit every box.
 */
package com.brirefen.mengkatt.activity;

import android.widget.LinearLayout;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.callback2.PositionListener;

class DialogBoxUpdateListener implements PositionListener {
    final EditActivity activity;

    DialogBoxUpdateListener(EditActivity act) {
        activity = act;
    }

    @Override
    public void onPositionChanged(int position, int itemId) {
        if (position == 3) {
			/*
			 * Add the newly downloaded dialog box.
			 */
            try {
                DialogBoxInfo info = activity.db.findFirst(Selector.from(DialogBoxInfo.class).where("dialog_box_id", "=", "" + itemId));
                if (info != null) {
                    activity.dialogAdapter.addItem(info, activity.selectedDialogId);

                    // A selected position of 0 is kept as it is; any other selected position is
                    // shifted up by one after the add.
                    if (activity.selectedDialogPosition != 0) {
                        activity.selectedDialogPosition++;
                    }

                    int dialogCount = activity.dialogBoxes.size();
                    // The width is all the columns plus the gaps between them; e.g. 4 boxes of 100
                    // px with 10 px spacing give 430 px.
                    int gridWidth = activity.dialogColumnWidth * dialogCount + activity.dialogSpacing * (dialogCount - 1);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    activity.dialogGrid.setLayoutParams(params);
                }
            } catch (DbException e) {
                // A failed query is only printed, and the adapter and grid are left as they were.
                e.printStackTrace();
            }
        }
    }
}
