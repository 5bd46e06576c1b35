/*
 * Runs the jigsaw editor's UI updates by message code. 13 shows the action popup above a tapped
 * photo cell and 14 hides it. 18 hides the loading spinner and 17 collapses the bottom panel. 26
 * handles the result of saving the puzzle image; on success it broadcasts a close request, opens
 * the share screen with the saved path and finishes the editor.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.combiner.SavePathViewInfo;
import com.brirefen.mengkatt.global.Constant.DisplayInfo;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.util.DialogHelper;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.widget.ToastHelper;
import com.brirefen.mengkatt.wxapi.WXEntryActivity;

class JigsawPuzzleHandler extends Handler{
	final JigsawPuzzleActivity activity;
	
	JigsawPuzzleHandler(JigsawPuzzleActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 13:
				if (activity.popView == null) {
					return;
				}
				if (activity.popView.getVisibility() == View.GONE) {
					activity.popView.setVisibility(View.VISIBLE);
				}
				SavePathViewInfo pathViewInfo = (SavePathViewInfo) msg.obj;
				// 清除前一个选中效果
				if (activity.savePathViewInfo != null && activity.savePathViewInfo.getPosition() != pathViewInfo.getPosition()) {
					activity.savePathViewInfo.getPathView().cancelSelectedState();
				}
				activity.savePathViewInfo = pathViewInfo;
				float onclickScreenX = pathViewInfo.getOnclickScreenX();
				float onclickScreenY = pathViewInfo.getOnclickScreenY();
				
	            int popWidth = DisplayUtils.dpToPx(180.0F);
	            int popHeight = DisplayUtils.dpToPx(45.0F);
				// left starts as half the popup width and is then replaced by the real left
				// margin. With a 1080px screen and a 360px popup (half is 180): x=1000 gives
				// 1180>1080, so left=720; x=100 gives 1160>1080, so left=0; x=500 gives left=320,
				// centered on the tap.
				int left = popWidth / 2;
                // 避免弹框超出屏幕
                if (onclickScreenX + left > DisplayInfo.widthPixels) {
                    left = DisplayInfo.widthPixels - popWidth;
                } else if ((DisplayInfo.widthPixels - onclickScreenX + left) > DisplayInfo.widthPixels) {
                	left = 0;
                } else {
                	left = (int) onclickScreenX - left;
                }
				
	            // 上方显示，向上位移一个弹框高度
	            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(popWidth, popHeight);
                // The popup's bottom edge sits at the tap's y, so the popup appears just above the
                // touch.
                int top = (int) onclickScreenY - popHeight;
                params.setMargins(left, top, 0, 0);
                activity.popView.setLayoutParams(params);
				break;
			case 14:
				if (activity.popView != null && activity.popView.getVisibility() == View.VISIBLE) {
					activity.popView.setVisibility(View.GONE);
				}
				break;
			case 18:
				// 隐藏进度条
				if (activity.loadingProgress.getVisibility() == View.VISIBLE) {
                    activity.loadingProgress.setVisibility(View.GONE);
                }
				break;
			case 17:
                if (!activity.popupShowing) {
                    // performClick runs the toggle button's click listener as if the user tapped
                    // it; this is skipped when popupShowing is already true.
                    activity.viewChangeButton.performClick();
                }
                break;
			case 26:
                // arg1 0 means the save failed; any other value means success, with the saved file
                // path in obj.
                if ((Integer) msg.arg1 == 0) {
                	DialogHelper.dismissDialog(activity.dialog);
                	ToastHelper.getInstance(activity).show(activity
                                    .getString(R.string.save_picture_fail_share), 0);
                } else {
                	// On success, action code 3 is reported to the server before the toast and
                	// navigation.
                	new HttpRequests().clientActionAccept(3);
                	DialogHelper.dismissDialog(activity.dialog);
                	ToastHelper.getInstance(activity).show(activity
                                    .getString(R.string.save_picture_success_share), 0);
                	// 关闭所有之前的界面
                	Intent intent = new Intent("com.brirefen.mengkatt.receiver.CloseActivityBroadReceiver");
                	activity.sendBroadcast(intent);
                	
                	intent = new Intent(activity, WXEntryActivity.class);
                    intent.putExtra("isFromShare", true);
                    intent.putExtra("localPath", (String) msg.obj);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
			default:
				break;
		}
	}
}
