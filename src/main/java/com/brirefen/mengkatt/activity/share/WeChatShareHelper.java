/*
 * Sends one image share to WeChat as soon as it is constructed. The constructor picks the
 * description from latestShareInfo or falls back to the app's description string. shareImage then
 * builds a WXMediaMessage that points to the image file by path, attaches a 150×150 thumbnail made
 * from the bitmap, and sends it to the timeline or to a chat depending on the flag.
 */
package com.brirefen.mengkatt.activity.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.LatestShareInfo;
import com.brirefen.mengkatt.util.BitmapLoader;
import com.brirefen.mengkatt.util.BitmapUtils2;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class WeChatShareHelper {

	private IWXAPI wxApi;
	boolean shareToTimeline = true;
	
	Activity activity;
	String contentText = "";
	String imagePath;

	public WeChatShareHelper(Activity activity, IWXAPI api, boolean toTimeline,
			String imagePath, Bitmap bitmap, LatestShareInfo latestShareInfo) {
		shareToTimeline = toTimeline;
		this.activity = activity;
		wxApi = api;
		this.imagePath = imagePath;
		// A null latestShareInfo or empty content falls back to the stock description.
		if(latestShareInfo!=null&&!TextUtils.isEmpty(latestShareInfo.getContent())){
			contentText = latestShareInfo.getContent();
		}else{
			contentText = activity.getString(R.string.mengkatt_description);
		}
		shareImage(bitmap);
	}

	public void shareImage(Bitmap bitmap) {
		WXMediaMessage msg = new WXMediaMessage();
		if(!TextUtils.isEmpty(contentText)){
			msg.description = contentText;
		}
		WXImageObject imgObj = new WXImageObject();
		// The full image is sent by file path; the bitmap only supplies the thumbnail.
		imgObj.setImagePath(imagePath);
		msg.mediaObject = imgObj;

		// With a null bitmap the message is built but never sent.
		if (bitmap != null) {
			// 设置缩略图
			Bitmap thumbBmp = BitmapLoader.getInstance().scaleBitmap(bitmap, 150, 150, true);
	        msg.thumbData = BitmapUtils2.getInstance().compressBitmap(thumbBmp, true, imagePath);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = shareToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(req);
		}
	}

	/**
	 * Produces the type followed by the current milliseconds, such as "img" plus the time, or the
	 * bare millisecond string when type is null.
	 */
	private String buildTransaction(final String type) {
		String transaction = "";
		if (type == null) {
			transaction = String.valueOf(System
					.currentTimeMillis());
		} else {
			transaction = type + System.currentTimeMillis();
		}
		return transaction;
	}

}
