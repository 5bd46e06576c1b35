/*
 * Handles two messages for EditActivity. Message 27 with arg1 2 carries the id of a deleted dialog
 * box. The box is removed from the list and the grid is resized. The selection then moves to the
 * first remaining box if the deleted box was selected; otherwise it is re-applied at the box's new
 * index. Message 26 carries a save result in arg1 and, on success, the local path in obj. Failure
 * shows a toast. Success reports action 3, sends a broadcast and opens WXEntryActivity with that
 * path, then finishes the activity.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.util.DialogHelper;
import com.brirefen.mengkatt.widget.ToastHelper;
import com.brirefen.mengkatt.wxapi.WXEntryActivity;

class EditActivityHandler extends Handler {
    final EditActivity activity;

    EditActivityHandler(EditActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 27:
                if (msg.arg1 == 2) {
                    String dialogBoxId = (String) msg.obj;
                    /*
                     * Remove the deleted dialog box.
					 */
                    if (activity.dialogBoxes != null && activity.dialogBoxes.size() > 0 && activity.dialogAdapter != null) {
                        for (DialogBoxInfo temp : activity.dialogBoxes) {
                            if (temp.getDialogBoxId().equals(dialogBoxId)) {
                                activity.dialogBoxes.remove(temp);
                                activity.dialogAdapter.notifyDataSetChanged();

                                int dialogCount = activity.dialogBoxes.size();
                                // e.g. 3 boxes of 100 px with 10 px spacing give a 320 px grid.
                                int gridWidth = activity.dialogColumnWidth * dialogCount + activity.dialogSpacing * (dialogCount - 1);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                                activity.dialogGrid.setLayoutParams(params);
                                // Leaving the loop right after remove avoids a
                                // ConcurrentModificationException from iterating over the changed
                                // list; only the first matching box is removed.
                                break;
                            }
                        }

                        /*
                         * Current picture dialog updates.
						 */
                        if (activity.selectedDialogId != 0) {
                            // The deleted box was the selected one, so the selection falls back to
                            // the first remaining box and grid child 0.
                            if (activity.selectedDialogId == Integer.parseInt(dialogBoxId) && !activity.dialogBoxes.isEmpty()) {
                                activity.onDialogBoxSelected(Integer.parseInt(activity.dialogBoxes.get(0).getDialogBoxId()), 0, activity.dialogBoxes.get(0), activity.dialogGrid.getChildAt(0));
                            } else {
                                // Otherwise this finds the selected box's new index, because
                                // removal shifts later items left, and re-selects it there so the
                                // grid child lines up.
                                for (int i = 0; i < activity.dialogBoxes.size(); i++) {
                                    if (activity.selectedDialogId == Integer.parseInt(activity.dialogBoxes.get(i).getDialogBoxId())) {
                                        activity.onDialogBoxSelected(activity.selectedDialogId, i, activity.dialogBoxes.get(i), activity.dialogGrid.getChildAt(i));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            case 26:
                // arg1 0 means the save failed; any other value is treated as success.
                if (msg.arg1 == 0) {
                    DialogHelper.dismissDialog(activity.dialog);
                    ToastHelper.getInstance(activity).show(activity.getString(R.string.save_picture_fail_share), Toast.LENGTH_SHORT);
                } else {
                    new HttpRequests().clientActionAccept(3);
                    DialogHelper.dismissDialog(activity.dialog);
                    ToastHelper.getInstance(activity).show(activity.getString(R.string.save_picture_success_share), Toast.LENGTH_SHORT);
                    // The broadcast is sent before WXEntryActivity starts, and this activity
                    // finishes last, after passing isFromShare and localPath.
                    activity.sendBroadcast(new Intent("com.brirefen.mengkatt.receiver.CloseActivityBroadReceiver"));
                    Intent intent = new Intent(activity, WXEntryActivity.class);
                    intent.putExtra("isFromShare", true);
                    intent.putExtra("localPath", (String) msg.obj);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
        }
    }
}
