/*
 * Shares a picture with text to Tencent Weibo. The constructor picks the text and decodes the
 * image at reduced size. If decoding works, it either starts sign-on when no token is stored or
 * opens an editable prompt dialog straight away. Confirming the dialog copies the edited text
 * back, and publish posts the picture with the stored token while WeiboShareCallback shows the
 * result. An empty path or an image that can't be decoded ends the flow with nothing shown.
 */
package com.brirefen.mengkatt.activity.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.brirefen.mengkatt.bean.LatestShareInfo;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

/**
 * 分享到腾讯微博
 */

public class WeiboShareHelper {

    Activity activity;
    String imagePath;
    String content = "";
    /**
     * Stays null unless the file decodes; both the prompt and publish use it as the picture.
     */
    Bitmap bitmap = null;

    public WeiboShareHelper(Activity activity, String picPath, LatestShareInfo shareInfo) {
        this.activity = activity;
        imagePath = picPath;
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getContent())) {
            this.content = shareInfo.getContent();
        } else {
            content = activity.getString(R.string.mengkatt_description);
        }
        if (!TextUtils.isEmpty(imagePath)) {
            // A sample size of 2 reads every other pixel in each direction, so a 2000x1500 file
            // loads as 1000x750, using a quarter of the memory.
            bitmap = BitmapFactory.decodeFile(imagePath, buildSampleOptions(2));
            if (bitmap != null) {
                //查看本地token是否有效，如没有，则需要授权,弹框提示分享内容
                String ACCESS_TOKEN = Util.getSharePersistent(activity, "ACCESS_TOKEN");
                // Only a missing or empty stored token starts authorization; the token's age is
                // not checked here.
                if (ACCESS_TOKEN == null || "".equals(ACCESS_TOKEN)) {
                    // Long.valueOf throws NumberFormatException if the APP_KEY property is missing
                    // or not numeric.
                    long APP_KEY = Long.valueOf(Util.getConfig().getProperty("APP_KEY"));
                    String APP_SECRET = Util.getConfig().getProperty("APP_KEY_SEC");
                    registerAuth(APP_KEY, APP_SECRET);
                } else {
                    showPromptDialog(activity, content, bitmap);
                }
            }
        }
    }

    /**
     * 注册授权监听并发起授权
     */
    private void registerAuth(long app_key, String app_secret) {
        // The listener is registered before auth starts, and every WeiboAuthListener2 callback
        // unregisters it again.
        AuthHelper.register(activity, app_key, app_secret, new WeiboAuthListener2(this, activity));
        AuthHelper.auth(activity, "");
    }

    /**
     * Field initializers run before the constructor body, so this callback already exists even
     * though it is declared below the constructor.
     */
    private HttpCallback callback = new WeiboShareCallback(this);

    /**
     * 直接用本地access_token发表
     */
    public void publish() {
        // The token is read again on each call, so a token saved by WeiboAuthListener2 after
        // construction is the one used.
        String ACCESS_TOKEN = Util.getSharePersistent(activity, "ACCESS_TOKEN");
        AccountModel account = new AccountModel(ACCESS_TOKEN);
        WeiboAPI weiboAPI = new WeiboAPI(account);
        String format = "json";
        double longitude = 0;
        double latitude = 0;
        weiboAPI.addPic(activity, content, format, longitude, latitude, bitmap, 0, 0, callback, null, 4);
    }

    /**
     * 构建图片采样解码参数
     */
    private BitmapFactory.Options buildSampleOptions(int sampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPurgeable = true;
        opts.inSampleSize = sampleSize;
        return opts;
    }

    /**
     * 如果已经授权，弹框显示分享内容
     */
    final void showPromptDialog(Context context, String content, Bitmap bitmap) {
        // Because the dialog is not cancelable, the back key won't close it; only the cancel or
        // confirm areas dismiss it.
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        dialog.show();
        View cropImgView = LayoutInflater.from(context).inflate(R.layout.item_share_prompt_box, null);
        RelativeLayout relative_share_cancle = (RelativeLayout) cropImgView.findViewById(R.id.relative_share_cancle);
        RelativeLayout relative_share_sure = (RelativeLayout) cropImgView.findViewById(R.id.relative_share_sure);
        EditText et_share_content = (EditText) cropImgView.findViewById(R.id.et_share_content);
        ImageView iv_show_share_pic = (ImageView) cropImgView.findViewById(R.id.iv_show_share_pic);
        iv_show_share_pic.setImageBitmap(bitmap);
        et_share_content.setText(content);
        // This places the cursor after the last character, for example after the 20th character of
        // a 20-character summary.
        et_share_content.setSelection(content.length());
        dialog.setContentView(cropImgView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        relative_share_cancle.setOnClickListener(new CancelClickListener(this, dialog));
        relative_share_sure.setOnClickListener(new SureClickListener(this, dialog));
    }


}
