/*
 * Posts the shared picture with editable text to Tencent Weibo. The constructor picks the text and
 * decodes the image at reduced size. If decoding works, it opens the confirmation dialog at once
 * when an access token is already stored, or it first runs auth, whose listener saves the new
 * token and then opens the same dialog. Confirming the dialog copies the edited text into the
 * content field and calls sendShareInfo, which posts the text and bitmap through WeiboAPI and
 * reports the outcome in mCallBack. The content and bitmap fields carry state from the constructor
 * to these later callbacks.
 */
package com.brirefen.mengkatt.activity.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.QqWeiboAuthorizeActivity;
import com.brirefen.mengkatt.bean.LatestShareInfo;
import com.brirefen.mengkatt.widget.CustomToast;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class QqWeiBoShare {

	String content = "";
	Activity activity;
	Bitmap bitmap = null;
	String localPath;

	public QqWeiBoShare(Activity activity, String path, LatestShareInfo info) {
		this.activity = activity;
		this.localPath = path;
		if (info != null && !TextUtils.isEmpty(info.getContent()))
			content = info.getContent();
		else
			content = activity.getString(R.string.mengkatt_description);
		// Without a path, or when decoding returns null, the constructor does nothing further and
		// shows no message.
		if (!TextUtils.isEmpty(path)) {
			// A sample size of 2 halves both dimensions, so a 2000x1000 photo is decoded as
			// 1000x500, a quarter of the pixels.
			bitmap = BitmapFactory.decodeFile(path, getBitmapOption(2));
			if (bitmap != null) {
				String token = Util.getSharePersistent(activity, "ACCESS_TOKEN");
				if (token != null && !"".equals(token)) {
					promptDialog(activity, content, bitmap);
				} else {
					// Long.valueOf throws NumberFormatException if the configured APP_KEY is
					// missing or not a number.
					long appid = Long.valueOf(Util.getConfig().getProperty("APP_KEY"));
					String app_secket = Util.getConfig().getProperty("APP_KEY_SEC");
					auth(appid, app_secket);
				}
			}
		}
	}

	private void auth(long appid, String app_secket) {
		final Context context = activity;
		// The listener is registered before AuthHelper.auth is called below, so it is in place for
		// the result, and each of its branches unregisters it again.
		AuthHelper.register(activity, appid, app_secket, new OnAuthListener() {

			@Override
			public void onWeiBoNotInstalled() {
				AuthHelper.unregister(activity);
				String promptContent = activity.getString(R.string.client_not_installed);
				promptContent = String.format(promptContent,
						activity.getString(R.string.qq_blog_platform),
						activity.getString(R.string.sure_share));
				CustomToast.getInstance(activity).show(promptContent, 1);
			}

			@Override
			public void onWeiboVersionMisMatch() {
				AuthHelper.unregister(activity);
				// The static AuthFinish hook must be set before the authorize activity starts. A
				// success there opens the dialog, and a failure does nothing.
				QqWeiboAuthorizeActivity.setAuthFinish(new QqWeiboAuthorizeActivity.AuthFinish() {
					@Override
					public void authSuccess() {
						promptDialog(activity, content, bitmap);
					}

					@Override
					public void authFail() {
					}
				});
				Intent i = new Intent(activity, QqWeiboAuthorizeActivity.class);
				activity.startActivity(i);
			}

			@Override
			public void onAuthFail(int result, String err) {
				AuthHelper.unregister(activity);
			}

			@Override
			public void onAuthPassed(String name, WeiboToken token) {
				// ACCESS_TOKEN is the key that the constructor and sendShareInfo read, so once it
				// is saved, later shares go straight to the dialog.
				Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
				Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
				Util.saveSharePersistent(context, "OPEN_ID", token.openID);
				Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
				Util.saveSharePersistent(context, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
				// The authorization time is stored in whole seconds; for example, 5,432 ms becomes
				// 5.
				Util.saveSharePersistent(context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000l));
				AuthHelper.unregister(activity);
				promptDialog(activity, content, bitmap);
			}

		});
		AuthHelper.auth(activity, "");
	}

	private HttpCallback mCallBack = new HttpCallback() {
		@Override
		public void onResult(Object object) {
			// Expiry is checked first and shows the server's message. Any result that is neither
			// expired nor successful gets the generic failure toast.
			ModelResult result = (ModelResult) object;
			if (result.isExpires()) {
				CustomToast.getInstance(activity).show(
						result.getError_message(), 0);
			} else if (result.isSuccess()) {
				CustomToast.getInstance(activity).show(
						activity.getString(R.string.errcode_success), 0);
			} else {
				CustomToast.getInstance(activity).show(
						activity.getString(R.string.errcode_fail), 0);
			}
		}
	};

	public void sendShareInfo() {
		// The token is read from storage again here, so a token that auth saved after construction
		// is used.
		String token = Util.getSharePersistent(activity, "ACCESS_TOKEN");
		AccountModel account = new AccountModel(token);
		WeiboAPI api = new WeiboAPI(account);
		api.addPic(activity, content, "json", 0.0, 0.0, bitmap, 0, 0,
				mCallBack, null, 4);
	}

	private BitmapFactory.Options getBitmapOption(int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = inSampleSize;
		return options;
	}

	/**
	 * The content parameter hides the field of the same name, which is why the confirm handler
	 * writes through QqWeiBoShare.this.
	 */
	private void promptDialog(Context context, String content, Bitmap bitmap) {
		final Dialog dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setCancelable(false);
		dialog.show();
		View view = LayoutInflater.from(context).inflate(R.layout.item_share_prompt_box, null);
		RelativeLayout relativeCencel = (RelativeLayout) view.findViewById(R.id.relative_share_cancle);
		RelativeLayout relativeSure = (RelativeLayout) view.findViewById(R.id.relative_share_sure);
		final EditText editContent = (EditText) view.findViewById(R.id.et_share_content);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_show_share_pic);
		imageView.setImageBitmap(bitmap);
		editContent.setText(content);
		// Places the cursor after the pre-filled text.
		editContent.setSelection(content.length());
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		relativeCencel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		relativeSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The edited text is stored before sendShareInfo runs, because that method posts
				// the field and not the dialog text.
				QqWeiBoShare.this.content = editContent.getText().toString();
				sendShareInfo();
				dialog.dismiss();
			}
		});
	}

}
