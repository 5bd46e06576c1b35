/*
 * Builds and shows a share prompt for one item on one platform. The constructor picks the
 * platform's name and icon, fills the share_content template for the item's kind and registers a
 * CloseShareDialogListener on the application. The prompt itself is inflated only when this object
 * receives a click. The share button gets a ShareClickListener, which registers the share-result
 * callback. The close button and the application listener dismiss the AlertDialog.
 */
package com.brirefen.mengkatt.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;

public class ShareDialog implements View.OnClickListener {

	Activity activity;
	int platformIcon;
	String platformName, shareContent;
	com.brirefen.mengkatt.global.Constant.PlatForm platform;
	Object shareItem;
	/**
	 * Kind of item: 1 photo frame, 2 jigsaw, 3 dialog box, 0 otherwise. This numbering differs
	 * from ShareClickListener's type codes.
	 */
	int contentType = 0;
	AlertDialog shareDialog;
	
	public ShareDialog(Activity act, Constant.PlatForm plat, Object share) {
		shareDialog = new AlertDialog.Builder(act).create();
		activity = act;
		shareItem = share;
		platform = plat;
		
		switch(plat){
		case QQ:
			platformName = act.getString(R.string.qq_platform);
			platformIcon = R.drawable.unlock_qq_logo;
			break;
		case QQ_Space:
			platformName = act.getString(R.string.qq_space_platform);
			platformIcon = R.drawable.unlock_qq_space_logo;
			break;
		case QQ_BLOG:
			platformName = act.getString(R.string.qq_blog_platform);
			platformIcon = R.drawable.unlock_qq_blog_logo;
			break;
		case SINA:
			platformName = act.getString(R.string.sina_platform);
			platformIcon = R.drawable.unlock_sina_logo;
			break;
		case WEICHART:
			platformName = act.getString(R.string.weichart_platform);
			platformIcon = R.drawable.unlock_weichart_logo;
			break;
		case WEICHART_FRIEND:
			platformName = act.getString(R.string.weichart_friend_platform);
			platformIcon = R.drawable.unlock_weichart_friend_logo;
			break;
		}
		
		Resources res = act.getResources();
		shareContent = res.getString(R.string.share_content);
		
		// share_content takes three arguments: the item kind's renderings text, the platform name
		// and the kind's material text. For other item types the template is left unformatted.
		if(share instanceof PhotoFrameInfo){
			contentType = 1;
			shareContent = String.format(shareContent, res.getString(R.string.photo_renderings),
					platformName, res.getString(R.string.photo_material));
		} else if (share instanceof JigsawInfo){
			contentType = 2;
			shareContent = String.format(shareContent, res.getString(R.string.jigsaw_renderings),
					platformName, res.getString(R.string.jigsaw_material));
		} else if (share instanceof DialogBoxInfo){
			contentType = 3;
			shareContent = String.format(shareContent, res.getString(R.string.dialog_box_renderings),
					platformName, res.getString(R.string.dialog_box_material));
		}
		
		BaseApplication application = BaseApplication.baseInstance();
		
		//关闭分享弹框
		application.setCloseShareDialogListener(new CloseShareDialogListener(this));
		
	}

	@Override
	public void onClick(View v)
	{
		// Ignores clicks while the dialog is already showing, so the view is not inflated twice.
		if(!shareDialog.isShowing()){
			//分享到 《平台》
			String shareTo = String.format(activity.getResources().
					getString(R.string.share_to_platform),platformName);
			View v_share = LayoutInflater.from(activity).inflate(R.layout.unlock_dialog, null);
			
			((TextView)v_share.findViewById(R.id.exchange_dialog_share_content)).setText(shareContent);
			ImageView previewImage = (ImageView)v_share.findViewById(R.id.share_preview_image);
			int prevId = 0;
			if(contentType==1){
				prevId = R.drawable.share_photo_frame_preview;
			}else if(contentType==2){
				prevId = R.drawable.share_jiagsaw_preview;
			} else if(contentType==3){
				prevId = R.drawable.share_dialog_preview;
			}
			previewImage.setImageDrawable(activity.getResources().getDrawable(prevId));
			
			ImageView closeButton = (ImageView)v_share.findViewById(R.id.exchange_dialog_close_button);
			closeButton.setOnClickListener(new CloseButtonClickListener(this));
			
			TextView shareButton = (TextView)v_share.findViewById(R.id.exchange_dialog_share_button);
			shareButton.setText(shareTo);
			Drawable drawable = activity.getResources().getDrawable(platformIcon);
			// Places the platform icon to the left of the button text, at its intrinsic size.
			shareButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			
			shareButton.setOnClickListener(new ShareClickListener(activity, platform, shareItem, shareDialog));
			// Not cancelable, so back presses and outside touches do not close it; the close
			// button or the application's close listener must do so.
			shareDialog.setCancelable(false);
			shareDialog.show();
			// The custom view is set on the window after show(), because AlertDialog installs its
			// own layout when it is first shown and would otherwise replace this one.
			shareDialog.getWindow().setContentView(v_share);
		}		
	}	
}
