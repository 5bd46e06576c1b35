/*
 * Hosts the app's login and share screen and also serves as the activity through which the WeChat
 * SDK delivers results. onCreate registers the app with WeChat, creates the QQ (Tencent) client,
 * binds the views, and then reads the intent extras to choose one of three modes: a one-shot share
 * started from the chartlet page, the picture share panel, or the login panel. The QQ, WeChat and
 * Weibo login flows each run through SDK callbacks and HTTP callbacks that lead into
 * loginToServer, finishLogin and completeLogin, which store the user id and login flags in prefs.
 * Share results arrive through onResp (WeChat) and onResponse (Weibo) once onNewIntent passes the
 * new intent to each SDK. A successful share may request score points, and a chartlet-page share
 * reports its result to the application and then finishes the activity.
 */
package com.brirefen.mengkatt.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.BaseFragmentActivity;
import com.brirefen.mengkatt.activity.share.QqShareHelper;
import com.brirefen.mengkatt.activity.share.QzoneShareHelper;
import com.brirefen.mengkatt.activity.share.WeChatShareHelper;
import com.brirefen.mengkatt.activity.share.WeiboShareHelper;
import com.brirefen.mengkatt.activity.share.WeiboShareHelper2;
import com.brirefen.mengkatt.bean.LatestShareInfo;
import com.brirefen.mengkatt.bean.LoginObject.QqSignInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.global.Constant.AppKey;
import com.brirefen.mengkatt.global.Constant.SharedPrefer;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestAddScore;
import com.brirefen.mengkatt.http.bean.request.RequestLogin;
import com.brirefen.mengkatt.util.AppInstallChecker;
import com.brirefen.mengkatt.util.BitmapLoader;
import com.brirefen.mengkatt.util.BitmapUtils2;
import com.brirefen.mengkatt.util.DialogHelper;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.NetworkUtils;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.widget.ToastHelper;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Implements both the Weibo share response interface and the WeChat event handler, so both SDKs
 * report their results to this same instance.
 */
public class WXEntryActivity extends BaseFragmentActivity implements IWeiboHandler.Response, IWXAPIEventHandler  {

	ImageView qqShareButton;
	ImageView qqSpaceShareButton;
	ImageView sinaWeiboShareButton;
	ImageView weixinFriendShareButton;
	ImageView weixinShareButton;
	ImageView tencentWeiboShareButton;
	/**
	 * Static, so a value set by one instance stays visible to later instances. It is reassigned
	 * only when extras arrive without the chartlet flag, and it is read by onResume and onResp.
	 */
	public static boolean fromShare = false;
	
	private ImageView qqLoginButton;
	private ImageView weixinLoginButton;
	private ImageView weiboLoginButton;
	TextView loginStyleText;
	private TextView loginShareAddText;
	ImageView pictureView;
	private RelativeLayout loginLayout;
	private LinearLayout shareLayout;
	private RelativeLayout unloginTextLayout;
	private RelativeLayout pointTipsLayout;
	private ImageView loginBackButton;
	
	public BaseApplication app;
	IWXAPI weixinApi;
	
	private IWeiboShareAPI weiboShareApi = null;
	private SsoHandler weiboSsoHandler;
	Oauth2AccessToken weiboToken;
	/**
	 * Ends in "?" so that handleWeiboToken can append its query parameters directly.
	 */
	private String weiboUserInfoUrl = "https://api.weibo.com/2/users/show.json?";
	Dialog loadingDialog;
	
	private Tencent tencent;
	private UserInfo qqUserInfo;
	
	/**
	 * Set from the isFromChartletPage extra. When it is true, the login and share panels stay
	 * hidden, and the share results finish the activity after reporting to the application.
	 */
	private boolean fromChartletPage;
	
	/**
	 * completeLogin writes the login flag and the last-login time under these two keys, so they
	 * must hold the right platform keys before that method runs.
	 */
	String loginFlagKey = "";
	String loginValueKey = "";
	boolean pendingFlag = false;
	
	PrefsManager prefs = PrefsManager.getInstance();
	/**
	 * onResume skips its work on the first call after creation. onActivityResult sets this back to
	 * true, so returning from the Weibo sign-in neither finishes the activity nor redraws the
	 * layout.
	 */
	boolean firstResume = true;
	
	long startTime = 0l;
	/**
	 * Runs the delayed LoginSuccessTask that completeLogin posts. onDestroy clears every pending
	 * message so that nothing runs against a destroyed activity.
	 */
	Handler handler = new LoginHandler(this);
	
	/**
	 * Passed unchanged to each share helper and to the Weibo share, so each one receives whatever
	 * value the field holds at the moment of sharing.
	 */
	LatestShareInfo latestShareInfo;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_share);
        
        app = (BaseApplication) this.getApplication();
        tencent = Tencent.createInstance(AppKey.QQ_SHARE_APP_ID, this);
        
        weixinApi = WXAPIFactory.createWXAPI(this, AppKey.WEICHART_SHARE_APP_ID, false);
        // Lets the WeChat SDK parse the launch intent and call onReq or onResp on this activity.
        // This runs before initFromExtras, so fromChartletPage still holds its default value if a
        // response arrives here.
        weixinApi.handleIntent(getIntent(), this);
        
        weixinApi.registerApp(AppKey.WEICHART_SHARE_APP_ID);

        // Must run first, because bindClickListeners and initFromExtras both use the view fields
        // that it assigns.
        initDisplayInfo();
        bindClickListeners();
        
        initFromExtras();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// Passing null removes every pending callback and message, including the delayed
    	// login-success task.
    	handler.removeCallbacksAndMessages(null);
    	// The check on isRecycled keeps a bitmap that was already freed from being recycled a
    	// second time.
    	if (shareBitmap != null && !shareBitmap.isRecycled()) {
    		shareBitmap.recycle();
    		shareBitmap = null;
    		System.gc();
    	}
    }
    
    private void initFromExtras() {
    	Bundle bundle = getIntent().getExtras();
    	// With no extras, nothing is switched, and the layout keeps the visibility defined in its
    	// XML.
    	if(bundle != null) {
    		fromChartletPage = bundle.getBoolean("isFromChartletPage");
    		if(fromChartletPage) {
    			loginLayout.setVisibility(View.GONE);
    			shareLayout.setVisibility(View.GONE);
    			loginBackButton.setVisibility(View.GONE);
    			// getInt returns 0 when the key is absent, so a missing platform takes the WeChat
    			// branch. Values 1 and 2 only request the latest share info, passing that value as
    			// the type, and any other value does nothing.
    			int platform = bundle.getInt("platform");
    			switch(platform) {
    			case 0:
    				// If the package is not installed, a message naming the client is shown and
    				// the activity finishes before any share is attempted.
    				boolean appInstalled = AppInstallChecker.isAppInstalled("com.tencent.mm");
    				if(!appInstalled) {
    					String weixinName  = getString(R.string.weixin);
    					String shareText = getString(R.string.sure_share);
    					String format = String.format(getString(R.string.client_not_installed), 
    									weixinName, shareText);
    					ToastHelper.getInstance(BaseApplication.baseInstance())
    							   .show(format, 0);
    					finish();
    					return;
    				}
    				
    				// Chooses the article URL here and the title and icon in shareWebpage. Type 2
    				// and every unknown type share the same URL.
    				int type = bundle.getInt("type");
    				
        			String webpageUrl;
        			if(type == 0) {
        				webpageUrl = "http://articles.example/s?idx=2";
        			} else if(type == 1) {
        				webpageUrl = "http://articles.example/s?idx=3";
        			} else if(type == 2) {
        				webpageUrl = "http://articles.example/s?idx=1";
        			} else {
        				webpageUrl = "http://articles.example/s?idx=1";
        			}
        			shareWebpage(webpageUrl, type);
    				break;
    			case 1:
    				requestLatestShare(1);
    				break;
    			case 2:
    				requestLatestShare(2);
    				break;
    			}
    			
    		} else {
    			fromShare = bundle.getBoolean("isFromShare");
    			if(fromShare) {
    				
    				// Kept in a field because every share helper and the image loader below read
    				// it.
    				localPicturePath = bundle.getString("localPath");
    				requestLatestShare(3);
    				
    				// Loads the local picture into the preview using the ARGB_8888 config at its
    				// original size, so the preview keeps full color depth.
    				BitmapUtils bitmapUtils = new BitmapUtils(app);//读取图片
    				BitmapDisplayConfig config = new BitmapDisplayConfig();
    				config.setBitmapConfig(Bitmap.Config.ARGB_8888);
    				config.setShowOriginal(true);
    				bitmapUtils.display(pictureView, localPicturePath, config, new AvatarLoadCallback(this));
    			}
    			
    			// Shows the share panel when fromShare is true and the login panel otherwise.
    			showShareLayout(fromShare);
    		}
    	}
    }
	
    private void requestLatestShare(int type) {
		// The callback receives the type, which lets one request serve the chartlet platforms 1
		// and 2 as well as the picture share type 3.
		new HttpRequests(new LatestShareInfoCallback(this, type))
				.clientRequestLatestShare();
	}

	@Override
    protected void onResume() {
    	super.onResume();
    	// Skipped on the first resume after creation. On later resumes, a chartlet share finishes
    	// the activity, while other launches redraw the panel for the current fromShare value.
    	if(!firstResume) {
    		if(fromChartletPage) {
    			finish();
    		} else {
    			showShareLayout(fromShare);
    		}
    	}
    	firstResume = false;
    }
    
    /**
     * 显示分享界面
     * @param show
     */
	public void showShareLayout(boolean show) {
		if (show) {
			loginLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.VISIBLE);
			
			// Converts 10 dp into pixels so the padding looks the same on every screen density.
			int padding = DisplayUtils.dpToPx(10.0F);
			shareLayout.setPadding(padding, padding, padding, padding);
			
			shareLayout.setBackgroundResource(R.drawable.share_bg);// 设置背景图片

			// A user id of -1 means no one is logged in. Logged-in users see the points tip, and
			// the others see the login prompt.
			if (BaseApplication.baseInstance().mUser.getUserId() != -1) {//已经登录
				unloginTextLayout.setVisibility(View.GONE);
				pointTipsLayout.setVisibility(View.VISIBLE);
			} else {//未登录
				pointTipsLayout.setVisibility(View.GONE);
				unloginTextLayout.setVisibility(View.VISIBLE);
				
				// 设置提示文字
				String labelText = "<font color='#8d5c4b'>您</font><font color='#ff7996'><u>还未登录</u></font><br><font color='#8d5c4b'>登录分享可加包子!</font>";
				loginShareAddText.setText(Html.fromHtml(labelText));
				// Makes the "not logged in" prompt clickable so the user can reach the personal
				// centre from the share panel.
				loginShareAddText.setOnClickListener(new PersonalCenterClickListener(this));
			}
			
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.GONE);
		}
	}
    
    public void initDisplayInfo() {
    	qqLoginButton = (ImageView)findViewById(R.id.iv_qq_login);
    	weixinLoginButton = (ImageView)findViewById(R.id.iv_weixin_login);
    	weiboLoginButton = (ImageView)findViewById(R.id.iv_weibo_login);
    	loginShareAddText = (TextView)findViewById(R.id.tv_login_share_add);
    	loginLayout = (RelativeLayout)findViewById(R.id.relative_login_layout);
    	shareLayout = (LinearLayout)findViewById(R.id.line_share_layout);
    	unloginTextLayout = (RelativeLayout)findViewById(R.id.relative_share_unlogin_text_layout);
    	pointTipsLayout = (RelativeLayout)findViewById(R.id.relative_share_point_share_tips_layout);
    	loginBackButton = (ImageView)findViewById(R.id.iv_share_login_back);
    	pictureView = (ImageView)findViewById(R.id.iv_share_picture);
		loginStyleText = (TextView) findViewById(R.id.iv_choose_login_style);
    	
    	qqSpaceShareButton = (ImageView)findViewById(R.id.iv_qq_space_share);
    	sinaWeiboShareButton = (ImageView)findViewById(R.id.iv_sina_weibo_share);
    	weixinFriendShareButton = (ImageView)findViewById(R.id.iv_weixin_friend_share);
    	weixinShareButton = (ImageView)findViewById(R.id.iv_weixin_share);
    	tencentWeiboShareButton = (ImageView)findViewById(R.id.iv_tencent_weibo_share);
    	qqShareButton = (ImageView)findViewById(R.id.iv_qq_share);
    	
    	// An alpha of 63 out of 255 makes the login-style label's background about one quarter
    	// opaque.
    	loginStyleText.getBackground().setAlpha(63);
    	
    	loadButtonImages();
	}
    
    private void loadButtonImages() {
    	// Each button gets a state drawable built from a normal image and a pressed image. The
    	// same pattern repeats for all nine buttons.
    	StateListDrawable selectorDrawable = PhotoUtils.createCheckableDrawable(
				R.drawable.qq_login_logo_normal, R.drawable.qq_login_logo_pressed);
    	qqLoginButton.setImageDrawable(selectorDrawable);
    	
    	StateListDrawable selectorDrawable2 = PhotoUtils.createCheckableDrawable(
				R.drawable.weixin_login_logo_normal, R.drawable.weixin_login_logo_pressed);
    	weixinLoginButton.setImageDrawable(selectorDrawable2);
    	
    	StateListDrawable selectorDrawable3 = PhotoUtils.createCheckableDrawable(
				R.drawable.weibo_login_logo_normal, R.drawable.weibo_login_logo_pressed);
    	weiboLoginButton.setImageDrawable(selectorDrawable3);
    	
    	StateListDrawable selectorDrawable4 = PhotoUtils.createCheckableDrawable(
				R.drawable.qq_space_share_normal, R.drawable.qq_space_share_pressed);
    	qqSpaceShareButton.setImageDrawable(selectorDrawable4);
    	
    	StateListDrawable selectorDrawable5 = PhotoUtils.createCheckableDrawable(
				R.drawable.sina_weibo_share_normal, R.drawable.sina_weibo_share_pressed);
    	sinaWeiboShareButton.setImageDrawable(selectorDrawable5);
    	
    	StateListDrawable selectorDrawable6 = PhotoUtils.createCheckableDrawable(
				R.drawable.weixin_friend_share_normal, R.drawable.weixin_friend_share_pressed);
    	weixinFriendShareButton.setImageDrawable(selectorDrawable6);
    	
    	StateListDrawable selectorDrawable7 = PhotoUtils.createCheckableDrawable(
				R.drawable.weixin_share_normal, R.drawable.weixin_share_pressed);
    	weixinShareButton.setImageDrawable(selectorDrawable7);
    	
    	StateListDrawable selectorDrawable8 = PhotoUtils.createCheckableDrawable(
				R.drawable.tencent_weibo_share_normal, R.drawable.tencent_weibo_share_pressed);
    	tencentWeiboShareButton.setImageDrawable(selectorDrawable8);
    	
		StateListDrawable selectorDrawable9 = PhotoUtils.createCheckableDrawable(
				R.drawable.qq_share_normal, R.drawable.qq_share_pressed);
		qqShareButton.setImageDrawable(selectorDrawable9);
    }

    public void bindClickListeners() {
    	// Only the back button and the three login buttons get listeners here. The share buttons
    	// go through sharePicture, which switches on the id of the clicked view.
    	loginBackButton.setOnClickListener(new CloseClickListener(this));
    	qqLoginButton.setOnClickListener(new QqLoginClickListener(this));
    	weixinLoginButton.setOnClickListener(new WxLoginClickListener(this));
    	weiboLoginButton.setOnClickListener(new WeiboLoginClickListener(this));
    }
    
    /**
     * 向服务器登录验证
     * @param type
     * @param token
     * @param openId
     * @param nickname
     */
    void loginToServer(String type, String token, 
    							final String openId, final String nickname) {
    	// openId and nickname go to the result callback instead of into the request, so the
    	// callback can use them after the server replies.
    	HttpRequests httpRequests = new HttpRequests(new LoginResultCallback(this, openId, nickname));
    	
    	RequestLogin requestLogin = new RequestLogin();
    	// Concatenating with an empty string turns the numeric package constant into the String
    	// that the request expects.
    	requestLogin.setPackageNo(Constant.BaseSet.PACKAGE_NO + "");
    	// The platform token is sent as the platform key, and the type argument names the
    	// platform.
    	requestLogin.setPlatformKey(token);
    	requestLogin.setPlatformName(type);
    	httpRequests.clientLogin(requestLogin);
    }
    
    /**
     * 微博登录
     */
    public void loginWithWeibo() {
    	// The comma-separated scope list sent to Weibo's OAuth authorization.
    	String scope = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write";
        AuthInfo authInfo = new AuthInfo(this, AppKey.SINA_SHARE_APP_ID, 
        						"https://api.weibo.com/oauth2/default.html", scope);

        // Kept in a field so that onActivityResult can pass the sign-in result back to this
        // handler.
        weiboSsoHandler = new SsoHandler(this, authInfo);
        weiboSsoHandler.authorize(new WeiboAuthCallback(this));
        
    }
    
    void handleWeiboToken(Oauth2AccessToken accessToken) {
    	// Stored in loadingDialog, the field that the QQ, WeChat and Weibo login paths all reuse
    	// for their progress dialog.
    	loadingDialog = DialogHelper.showProgressDialog(this, getString(R.string.please_wait_loginning));
    	
		String token = accessToken.getToken();
		String id = accessToken.getUid();
		// For example, a token "abc" and a uid "42" give
		// ".../users/show.json?access_token=abc&uid=42".
		String url = weiboUserInfoUrl + "access_token=" + token + "&uid=" + id;
		
        // 10000 is passed as the request timeout in milliseconds, and WeiboLoginCallback receives
        // the user-info response.
        HttpUtils utils = new HttpUtils(10000);
        utils.send(HttpRequest.HttpMethod.GET, url, new WeiboLoginCallback(this));
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// The handler is non-null after either a Weibo login or shareToWeibo. Resetting
    	// firstResume stops the next onResume from finishing the activity or redrawing it.
    	if(weiboSsoHandler != null) {
    		firstResume = true;
        	weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
    	}
    }
    
    /**
     * Created once per activity and passed to every tencent.login call.
     */
    IUiListener qqLoginListener = new QqSignInCallback(this);
    
    /**
     * QQ登录
     */
    final void toggleQqLogin() {
    	// Without a valid session this starts a login that requests all permissions. With a valid
    	// session, the same press logs the user out instead.
    	if (!tencent.isSessionValid()) {
			tencent.login(this, "all", qqLoginListener);
		} else {
			tencent.logout(this);
		}
    }
    
    void handleQqSignIn(QqSignInfo qqSignInfo) {
    	String token = qqSignInfo.getAccess_token();
		String expires = qqSignInfo.getExpires_in();
		String openId = qqSignInfo.getOpenid();
		// The session is set up only if the token, the expiry and the openid are all non-empty.
		// Otherwise the sign-in data is ignored.
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
				&& !TextUtils.isEmpty(openId)) {
			tencent.setAccessToken(token, expires);
			tencent.setOpenId(openId);
		
			if (tencent != null && tencent.isSessionValid()) {
				loadingDialog = DialogHelper.showProgressDialog(this, getString(R.string.please_wait_loginning));
				// openId is handed to the listener so it can go on to the server login together
				// with the QQ profile that is fetched next.
				QqLoginListener loginListener = new QqLoginListener(this, openId);
				qqUserInfo = new UserInfo(this, tencent.getQQToken());
				qqUserInfo.getUserInfo(loginListener);

			}
		}
    }

	/**
	 * 登录成功后的处理，有头像地址时先下载头像
	 * @param userId 用户id
	 * @param lastLoginTime
	 * @param avatarUrl 头像路径
	 */
	public void finishLogin(int userId, String lastLoginTime,
			String avatarUrl) {
		// A null or empty avatar URL completes the login immediately. Otherwise a background
		// thread downloads the avatar first.
		if(TextUtils.isEmpty(avatarUrl)) {
			completeLogin(userId, lastLoginTime);
		} else {
			AvatarDownloadThread downloadThread = new AvatarDownloadThread(this, avatarUrl, userId, lastLoginTime);
			downloadThread.start();
		}
	}

	public void completeLogin(int userId, String lastLoginTime) {
		// Notifies the receiver registered for this action that the material data should be
		// updated after login.
		sendBroadcast(new Intent("com.brirefen.mengkatt.receiver.updateMeterialBroadReceiver"));
		app.mUser.setUserId(userId);
		// Keeps the user id both in memory and in prefs, so the logged-in state survives a
		// restart.
		prefs.putInt2("UserId", userId);
		prefs.putBoolean2(loginFlagKey, true);
		prefs.putString2(loginValueKey, lastLoginTime);
		app.setUserLogined(true);
		
		// The 100 ms delay goes through the handler, so onDestroy can still cancel it.
		handler.postDelayed(new LoginSuccessTask(this), 100);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the new extras.
		setIntent(intent);
		
		// Each SDK parses the intent only once its API object exists. weiboShareApi is created
		// only in shareToWeibo.
		if(weixinApi != null) {
			weixinApi.handleIntent(intent, this);
		}
		
		if(weiboShareApi != null) {
			weiboShareApi.handleWeiboResponse(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Routes the WeChat response. Chartlet shares and non-login responses go to
		// handleWeixinResult, while a login response outside share mode starts the code exchange.
		// A login response that is not OK is dropped without any message.
		if(fromChartletPage) {
			handleWeixinResult(baseResp.errCode);
		} else {
			if(!fromShare && baseResp instanceof SendAuth.Resp) {
				SendAuth.Resp resp = (SendAuth.Resp) baseResp;
				if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
					String code = resp.code;
					loadingDialog = DialogHelper.showProgressDialog(this, getString(R.string.please_wait_loginning));
					// A 10000 ms timeout is used, and the second argument is passed as null.
					HttpUtils httpUtils = new HttpUtils(10000, null);
					// Builds the OAuth2 authorization-code exchange request from the app id, the
					// app secret and the code returned by WeChat. WxSignInCallback handles the
					// reply.
					String url = "https://api.weixin.qq.com/sns/oauth2/access_token?"
							+ "appid=" + AppKey.WEICHART_SHARE_APP_ID + "&secret="
							+ AppKey.WEICHART_SHARE_SECRET_ID + "&code=" + code
							+ "&grant_type=authorization_code";
			        httpUtils.send(HttpRequest.HttpMethod.GET, url, new WxSignInCallback(this));
				}
			} else {
				handleWeixinResult(baseResp.errCode);
			}
		}
	}
	
	/**
	 * Maps a WeChat result code to a toast message. In chartlet mode it also reports the outcome
	 * to the application and then finishes the activity.
	 */
	public void handleWeixinResult(int result) {
		String msgText = "";
		switch (result) {
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			msgText = getString(R.string.errcode_cancel);
			if(fromChartletPage) {
				app.setShareResult(false);
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			msgText = getString(R.string.errcode_deny);
			if(fromChartletPage) {
				app.setShareResult(false);
			}
			break;
		case BaseResp.ErrCode.ERR_OK:
			msgText = getString(R.string.errcode_success);
			if(fromChartletPage) {
				app.setShareResult(true);
			} else {
				// A score is requested only for a friend share by a logged-in user whose last
				// recorded task date under index 4 is not today's date. For example, if lastTime
				// already equals todayStr, nothing is sent.
				String todayStr = PhotoUtils.formatDate(0);
				String lastTime = prefs.getString(SharedPrefer.userTaskTab[4]);
				int userId = BaseApplication.baseInstance().mUser.getUserId();
				if (isWeixinFriendShare 
						&& userId != -1 
						&& !todayStr.equals(lastTime)) {
					RequestAddScore requestAddScore = new RequestAddScore();
					requestAddScore.setScoreCode("05");
					requestAddScore.setUserId(userId);
					new HttpRequests().clientAddScore(requestAddScore, 4);
				}
			}
			break;
		default:
			msgText = getString(R.string.errcode_unknown);
			if(fromChartletPage) {
				app.setShareResult(false);
			}
			break;
		}
		showShortToast(msgText);
    	
		if(fromChartletPage) {
			finish();
		}
	}

	/**
	 * 根据access_token 和openid 获取微信用户信息
	 * @param accessToken
	 * @param openId
	 */
	public void fetchWeixinUserInfo(String accessToken, String openId) {
		// The access token and openid come from the code exchange, and WxUserInfoCallback handles
		// the profile that is returned.
		String url = "https://api.weixin.qq.com/sns/userinfo?" + "access_token="
				+ accessToken + "&openid=" + openId;
		HttpUtils httpUtils2 = new HttpUtils(10000, null);
		httpUtils2.send(HttpRequest.HttpMethod.GET, url, new WxUserInfoCallback(this));
	}
	
	
	private void shareWebpage(String url, int type) {
		int iconResId = R.drawable.app_logo_square;
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		String title = getString(R.string.mengkatt_tilte);
		// Types 0 to 2 choose their own title and icon. Type 3 and any other value keep the
		// default title and the square app logo.
		if(type == 0) {
			title = getString(R.string.dialog_tilte);
			iconResId = R.drawable.dialog_share_logo;
		} else if (type == 1) {
			title = getString(R.string.jiagsaw_tilte);
			iconResId = R.drawable.jiagsaw_share_logo;
		} else if(type == 2) {
			title = getString(R.string.photo_frame_tilte);
			iconResId = R.drawable.photo_frame_share_logo;
		} else if(type == 3) {
			title = getString(R.string.mengkatt_tilte);
		}
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = getString(R.string.mengkatt_description);
		
		Bitmap srcBitmap;// 缩放图片作为缩略图
		// The decoded resource is scaled with the arguments 150 and 150 into the thumbnail, and
		// the source bitmap is then recycled.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), iconResId);
		srcBitmap = BitmapLoader.getInstance().scaleBitmap(bmp, 150, 150, true);
		bmp.recycle();
		
		msg.thumbData = BitmapUtils2.getInstance().compressBitmap(srcBitmap, true,
				"drawable/app_logo_square.png");

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransactionId("webpage");
		req.message = msg;
		// Posts the web page to the WeChat timeline scene.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		weixinApi.sendReq(req);
	}
	
	private String buildTransactionId(String type) {
		// Prefixes the current time in milliseconds with the type, so "webpage" gives something
		// like "webpage12345". A null type gives the digits alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	/**
	 * Set by sharePicture before a WeChat share and read by handleWeixinResult to decide whether a
	 * score request is made.
	 */
	private boolean isWeixinFriendShare = false;
	
	/**
	 * 分享图片
	 * @param view
	 */
	public void sharePicture(View view) {
		// When offline, a long toast asks the user to open the network, and no share is started.
		boolean networkConnected = NetworkUtils.getInstance().isNetworkConnected(getApplicationContext());
		if(!networkConnected) {
			String shareText = getString(R.string.sure_share);
			String format = String.format(getString(R.string.please_open_network_share_or_login), shareText);
			ToastHelper.getInstance(BaseApplication.baseInstance())
							.show(format,Toast.LENGTH_LONG);
			
		} else {
			switch (view.getId()) {
			case R.id.iv_qq_space_share:
				new QzoneShareHelper(this, localPicturePath, false, latestShareInfo);
				break;
			case R.id.iv_sina_weibo_share:
				
				// If no topic is cached yet, the latest topic is fetched first. Otherwise the
				// cached topic is shared straight away as the Weibo text.
				if(TextUtils.isEmpty(latestTopic)) {
					new HttpRequests(new LatestTopicCallback(this))
						.clientRequestLatestTopic();
				} else {
					shareToWeibo(latestTopic, false);
				}
				break;
			case R.id.iv_weixin_friend_share:
				// Set before the helper is created so that the later WeChat result knows which
				// kind of share it was.
				isWeixinFriendShare = true;
				new WeChatShareHelper(this, weixinApi, isWeixinFriendShare, localPicturePath, shareBitmap, latestShareInfo);
				break;
			case R.id.iv_weixin_share:
				isWeixinFriendShare = false;
				new WeChatShareHelper(this, weixinApi, isWeixinFriendShare, localPicturePath, shareBitmap, latestShareInfo);
				break;
			case R.id.iv_tencent_weibo_share:
				new WeiboShareHelper(this, localPicturePath, latestShareInfo);
				break;
			case R.id.iv_qq_share:
				new QqShareHelper(this, localPicturePath, latestShareInfo);
				break;
			}
		}
	}
	
	String localPicturePath = "";
	
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Handles a Weibo share result. On success outside chartlet mode, score code "03" is
		// requested under task index 2, at most once per day per logged-in user. A failure shows
		// no toast.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			ToastHelper.getInstance(BaseApplication.baseInstance())
					.show(getString(R.string.errcode_success), Toast.LENGTH_LONG);
			
			if(fromChartletPage) {
				app.setShareResult(true);
				finish();
			} else {
				String todayStr = PhotoUtils.formatDate(0);
				String lastTime = prefs.getString(SharedPrefer.userTaskTab[2]);
				int userId = BaseApplication.baseInstance().mUser.getUserId();
				if (userId != -1 && !todayStr.equals(lastTime)) {
					RequestAddScore requestAddScore = new RequestAddScore();
					requestAddScore.setScoreCode("03");
					requestAddScore.setUserId(userId);
					new HttpRequests().clientAddScore(requestAddScore, 2);
				}
			}
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			ToastHelper.getInstance(this)
					.show(getString(R.string.errcode_cancel), Toast.LENGTH_LONG);
			if(fromChartletPage) {
				app.setShareResult(false);
				finish();
			}
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			if(fromChartletPage) {
				app.setShareResult(false);
				finish();
			}
			break;
		}
	}
	
	/**
	 * The cached topic text that sharePicture passes to shareToWeibo.
	 */
	String latestTopic = "";
	/**
	 * The share image that the WeChat helpers and the Weibo share use, and that onDestroy
	 * recycles.
	 */
	Bitmap shareBitmap;
	 
	public void shareToWeibo(String defaultText, boolean isWeixinCircleShare) {
		Resources resources = getResources();
		// An empty or null topic falls back to the fixed hashtag text.
		if(TextUtils.isEmpty(defaultText)) {
			defaultText = "#萌咔贴贴#";
		}
		// Only a circle share replaces shareBitmap with the app logo. In every other case the
		// current bitmap, possibly null, is passed on.
		if (isWeixinCircleShare) {
			Drawable drawable = resources
					.getDrawable(R.drawable.app_logo);
			shareBitmap = BitmapUtils2.getInstance().drawableToBitmap(drawable);
		}
		// Creating the API here lets onNewIntent forward the Weibo share response to onResponse.
		weiboShareApi = WeiboShareSDK.createWeiboAPI(this, AppKey.SINA_SHARE_APP_ID);
		// The returned SsoHandler is stored so that onActivityResult can pass the sign-in result
		// back to it during the share.
		weiboSsoHandler = new WeiboShareHelper2(this, weiboShareApi, defaultText).authorize(latestShareInfo, shareBitmap);
	}

	@Override
	public Activity getActivity() {
		return this;
	}
	
}
