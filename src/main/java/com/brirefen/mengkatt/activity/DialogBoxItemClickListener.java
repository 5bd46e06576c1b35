/*
 * Handles a tap in the dialog box grid by reading the DialogBoxInfo at that position and telling
 * EditActivity to select it, unless it is already selected.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengkatt.bean.DialogBoxInfo;

class DialogBoxItemClickListener implements AdapterView.OnItemClickListener {
    final EditActivity activity;

    DialogBoxItemClickListener(EditActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogBoxInfo obj = (DialogBoxInfo) activity.dialogAdapter.getItem(position);
        if (obj != null) {
            // The id is stored as a string and parsed before the comparison; a non-numeric id
            // throws NumberFormatException.
            int dialogBoxId = Integer.parseInt(obj.getDialogBoxId());
            if (dialogBoxId != activity.selectedDialogId) {
                activity.onDialogBoxSelected(dialogBoxId, position, obj, view);
            }
        }
    }
}
