/*
 * Click handler that opens a reusable share-to-unlock dialog for one platform and one item. The
 * constructor creates the dialog once, picks the platform's display name and logo from the enum,
 * builds the share text from the item's type, and registers an application-level callback that can
 * dismiss the dialog. Each click while the dialog is hidden inflates a fresh layout, binds the
 * text, preview image, close button and share button, then shows the dialog; the share button
 * passes the same dialog on to SharePlatFromListener.
 */
package com.brirefen.mengkatt.listener;

import java.lang.ref.WeakReference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.callback2.RefreshListener;

public class ShareUnLockListener implements View.OnClickListener {

	public ShareUnLockListener(Activity activity,Constant.PlatForm platFormNum,Object object){
		// Created once and reused by every click; only its content view is rebuilt in onClick.
		shareUnlockDialog = new AlertDialog.Builder(activity).create();
		this.activity = activity;
		this.object = object;
		this.platFormNum = platFormNum;
		
		//配置分享平台信息
		switch (platFormNum) {
		case SINA:
			platFormName = activity.getString(R.string.sina_platform);
			platFormImageResourceId = R.drawable.unlock_sina_logo;
			break;
		case QQ:
			platFormName = activity.getString(R.string.qq_platform);
			platFormImageResourceId = R.drawable.unlock_qq_logo;
			break;
		case QQ_Space:
			platFormName = activity.getString(R.string.qq_space_platform);
			platFormImageResourceId = R.drawable.unlock_qq_space_logo;
			break;
		case QQ_BLOG:
			platFormName = activity.getString(R.string.qq_blog_platform);
			platFormImageResourceId = R.drawable.unlock_qq_blog_logo;
			break;
		case WEICHART:
			platFormName = activity.getString(R.string.weichart_platform);
			platFormImageResourceId = R.drawable.unlock_weichart_logo;
			break;
		case WEICHART_FRIEND:
			platFormName = activity.getString(R.string.weichart_friend_platform);
			platFormImageResourceId = R.drawable.unlock_weichart_friend_logo;
			break;
		default:
			break;
		}
		
		//配置分享信息内容
		Resources resources = activity.getResources();
		// The share_content template is filled with the type's renderings string, the platform
		// name and the type's material string, in that order; an object of any other type keeps
		// the unformatted template and leaves platform at 0.
		shareContent = resources.getString(R.string.share_content);
		if(object instanceof PhotoFrameInfo){
			platform = 1;
			shareContent = String.format(shareContent, resources.getString(R.string.photo_renderings),
					platFormName,resources.getString(R.string.photo_material));
		}else if(object instanceof JigsawInfo){
			platform = 2;
			shareContent = String.format(shareContent, resources.getString(R.string.jigsaw_renderings),
					platFormName,resources.getString(R.string.jigsaw_material));
		}else if(object instanceof DialogBoxInfo){
			platform = 3;
			shareContent = String.format(shareContent, resources.getString(R.string.dialog_box_renderings),
					platFormName,resources.getString(R.string.dialog_box_material));
		}
		
		//关闭分享解锁对话框接口监听事件
		BaseApplication.baseInstance().setCloseShareDialogListener(
				closeDialogListener(new WeakReference<AlertDialog>(shareUnlockDialog)));
	}

	/**
	 * Static so the anonymous listener captures only the reference, not this click listener.
	 */
	private static RefreshListener closeDialogListener(final WeakReference<AlertDialog> dialogRef) {
		return new RefreshListener() {
			
			@Override
			public void onRefresh() {
				// Null once the dialog has been collected; a dialog that is not showing is left
				// alone.
				AlertDialog dialog = dialogRef.get();
				if(dialog != null && dialog.isShowing())
					dialog.dismiss();
			}
		};
	}
	/**
	 * Item type code set by the constructor: 1 photo frame, 2 jigsaw, 3 dialog box; onClick uses
	 * it to pick the preview image.
	 */
	int platform = 0;
	Activity activity;
	AlertDialog shareUnlockDialog;
	String platFormName;
	int platFormImageResourceId;
	Constant.PlatForm platFormNum;
	Object object;
	String shareContent;
	@Override
	public void onClick(View v) {
		// A click while the dialog is already open does nothing, so a second layout is never built
		// over the first.
		if(!shareUnlockDialog.isShowing()){
			String shareToPlatform = activity.getResources().getString(R.string.share_to_platform);
			shareToPlatform = String.format(shareToPlatform, platFormName);
			
			View newsDialogView = LayoutInflater.from(activity).inflate(R.layout.unlock_dialog, null);
			TextView sharecontentTV = (TextView)newsDialogView.findViewById(R.id.exchange_dialog_share_content);
			sharecontentTV.setText(shareContent);
			
			ImageView imageView = (ImageView)newsDialogView.findViewById(R.id.share_preview_image);
			int resource = 0;
			if(platform == 1){
				resource = R.drawable.share_photo_frame_preview;
			}else if(platform == 2){
				resource = R.drawable.share_jiagsaw_preview;
			}else if(platform == 3){
				resource = R.drawable.share_dialog_preview;
			}
			imageView.setImageDrawable(activity.getResources().getDrawable(resource));
			
			ImageView closeButton = (ImageView)newsDialogView.findViewById(R.id.exchange_dialog_close_button);
			closeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					shareUnlockDialog.dismiss();
				}
			});
			
			TextView tvShareClick = (TextView)newsDialogView.findViewById(R.id.exchange_dialog_share_button);
			tvShareClick.setText(shareToPlatform);
			
			Drawable platFormImage = activity.getResources().getDrawable(platFormImageResourceId);
			// Puts the platform logo at the left of the button text, sized to the drawable's own
			// bounds.
			tvShareClick.setCompoundDrawablesWithIntrinsicBounds(platFormImage, null, null, null);
			tvShareClick.setOnClickListener(new SharePlatFromListener(activity, platFormNum, object, shareUnlockDialog));
			
			// Back presses and outside touches do not close it, leaving the close button and the
			// callbacks that hold the dialog.
			shareUnlockDialog.setCancelable(false);
			shareUnlockDialog.show();
			Window window = shareUnlockDialog.getWindow();
			// Set after show because AlertDialog installs its own layout when first shown, which
			// would replace content set earlier.
			window.setContentView(newsDialogView);
		}
	}

}
