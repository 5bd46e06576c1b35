/*
 * Shares an image to Weibo through the Weibo SDK. Callers start with authorize, which sets the
 * card text and launches SSO. WeiboAuthShareListener then stores the token and calls
 * shareWithBitmap, which registers the app and sends one message combining text, a webpage card
 * and the image. The request carries the token read back from SessionManager, and
 * WeiboTokenListener saves any token the SDK returns. activity and accessToken are package-visible
 * so the two listeners can reach them.
 */
package com.brirefen.mengkatt.activity.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.session.SessionManager;
import com.brirefen.mengkatt.bean.LatestShareInfo;
import com.brirefen.mengkatt.global.Constant;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sina.weibo.sdk.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiboShareHelper2 {

	// 新浪微博share ssoHandler
	private SsoHandler ssoHandler;

	// 新浪微博oauth2认证
	Oauth2AccessToken accessToken;

	Activity activity;
	String defaultText = "";
	/**
	 * shareText is the body of the text object; contentText is the title and description of the
	 * webpage card and stays empty until authorize sets it.
	 */
	String shareText = "";
	String contentText = "";
	String shareUrl = "http://www.photoshare.example/";

	public WeiboShareHelper2(Activity activity, IWeiboShareAPI api, String shareText) {
		this.activity = activity;
		weiboShareApi = api;
		this.shareText = shareText;
	}

	/**
	 * Although declared after the constructor, this initializer runs before the constructor body,
	 * so the api assigned there is kept.
	 */
	private IWeiboShareAPI weiboShareApi = null; 

	/**
	 * A WeiboShareException is only printed, so the user gets no feedback and nothing is sent.
	 */
	void shareWithBitmap(Bitmap bitmap) {
		try {
			weiboShareApi.registerApp(); // 将应用注册到微博客户端
			sendMultiMessage(true, true, true, bitmap);
		} catch (WeiboShareException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 微博授权
	 * 
	 * @param latestShareInfo
	 *            分享内容，为空时使用默认描述
	 * @param bitmap
	 *            授权成功后分享的图片
	 * @return 用于授权的 SsoHandler
	 */
	public SsoHandler authorize(LatestShareInfo latestShareInfo, Bitmap bitmap) {
		// Picks the webpage card text from latestShareInfo, or from the stock description when it
		// is null or empty.
		if(latestShareInfo!=null&&!TextUtils.isEmpty(latestShareInfo.getContent())){
			contentText = latestShareInfo.getContent();
		}else{
			contentText = activity.getString(R.string.mengkatt_description);
		}
		AuthInfo authInfo = new AuthInfo(activity,
				Constant.AppKey.SINA_SHARE_APP_ID,
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		
		
		// The handler is returned so the caller can pass its activity result back to it.
		ssoHandler = new SsoHandler(activity, authInfo);
		ssoHandler.authorize(new WeiboAuthShareListener(WeiboShareHelper2.this, bitmap));
		return ssoHandler;
	}

	@SuppressLint("SimpleDateFormat")
	void showTokenInfo(boolean hasExisted) {
		// Formats the token's expiry time, in milliseconds, as a local date and time.
		String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
				.format(new Date(accessToken.getExpiresTime()));
		String message = String.format("Token：%1$s \n有效期：%2$s", accessToken.getToken(), date);
		if (hasExisted) {
			message = "Token 仍在有效期内，无需再次登录。\n" + message;
		}
	}

	/**
	 * 发送多条消息，包括文本，图片和网页
	 * 
	 * @param hasText
	 *            设置分享的内容中是否有文本
	 * @param hasImage
	 *            设置分享的内容中是否有图片
	 * @param hasWebpage
	 *            设置分享的内容中是否有网页
	 * @param bitmap
	 *            分享的图片
	 */
	private void sendMultiMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, Bitmap bitmap) {

		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// shareWithBitmap passes true for all three flags, so text, webpage and image are all
		// attached.
		if (hasText) {
			weiboMessage.textObject = createTextObject();
		}

		if (hasWebpage) {
			weiboMessage.mediaObject = createWebpageObject();
		}

		if (hasImage) {
			weiboMessage.imageObject = createImageObject(bitmap);
		}

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		AuthInfo authInfo = new AuthInfo(activity,
				Constant.AppKey.SINA_SHARE_APP_ID,
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// When no token is stored, an empty string is passed.
		Oauth2AccessToken mAccessToken = SessionManager.readAccessToken(activity.getApplicationContext());
		String token = "";
		if (mAccessToken != null) {
			token = mAccessToken.getToken();
		}
		// WeiboTokenListener receives any token issued while this request is handled.
		weiboShareApi.sendRequest(activity, request, authInfo, token, new WeiboTokenListener(this));

	}

	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject createTextObject() {
		TextObject textObject = new TextObject();
		textObject.text = shareText;
		return textObject;
	}

	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject createImageObject(Bitmap bitmap) {
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bitmap);
		return imageObject;
	}

	/**
	 * 创建多媒体（网页）消息对象。
	 * 
	 * @return 多媒体（网页）消息对象。
	 */
	private WebpageObject createWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		// Reads contentText, which is still empty if authorize has not run on this helper.
		mediaObject.title = contentText;
		mediaObject.description = contentText;

		// 设置缩略图
		BitmapDrawable bmpDraw = (BitmapDrawable) activity.getResources()
				.getDrawable(R.drawable.sina_weibo_share_normal);
		Bitmap thumb= bmpDraw.getBitmap();  
		mediaObject.setThumbImage(thumb);

		mediaObject.actionUrl = shareUrl;
		// The app name serves as the card's default text.
		mediaObject.defaultText = activity.getString(R.string.app_name);
		return mediaObject;
	}


}
