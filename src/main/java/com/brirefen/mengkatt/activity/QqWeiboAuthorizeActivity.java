/*
 * Runs a Tencent Weibo sign-in in an in-app WebView, under a cancel button, by loading an
 * authorize URL built from the SDK config. The redirect URL is handed to handleAccessToken, which
 * parses it, stores the token fields and reports to the two static listeners. The starter must
 * register those listeners through the static setters before this activity is created.
 * finishAuthorize clears both listeners on success and on failure. Without a network connection
 * the page is never loaded and a retry/cancel dialog is shown instead.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brirefen.mengkatt.R;
import com.tencent.weibo.sdk.android.api.util.Util;

/**
 * Tencent Weibo sign-in in a web page (OAuth2 implicit grant), used when the Weibo client cannot
 * authorize. The page's redirect carries the access token; it is stored under the same keys as an
 * SSO sign-in, then the waiting share is told.
 */
public class QqWeiboAuthorizeActivity extends Activity {

	/** Told when the page sign-in has finished. */
	public interface AuthFinish {
		void authSuccess();

		void authFail();
	}

	static final String AUTHORIZE_URL = "https://open.t.qq.com/cgi-bin/oauth2/authorize";
	static final String DEFAULT_REDIRECT_URI = "http://www.tencent.com/";
	/** The dialog QqWeiboHandler shows when there is no network. */
	static final int DIALOG_NO_NETWORK = 4;

	/**
	 * Static so they can be set before the activity exists; finishAuthorize resets both to null,
	 * so a later sign-in does not call an old listener.
	 */
	private static ActionCallback authorizeCallback;
	private static AuthFinish authFinish;

	WebView webView;
	String url;
	ProgressDialog progressDialog;
	Handler handler;
	/**
	 * Set at the start of handleAccessToken, so it is true even when the redirect carried no
	 * token.
	 */
	boolean tokenHandled = false;

	public static void setAuthorizeCallback(ActionCallback callback) {
		authorizeCallback = callback;
	}

	public static void setAuthFinish(AuthFinish finish) {
		authFinish = finish;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new QqWeiboHandler(this);
		String redirectUri = Util.getConfig().getProperty("REDIRECT_URI", DEFAULT_REDIRECT_URI);
		// The redirect URI is percent-encoded and the state is the current time in milliseconds;
		// with the default URI the parameter reads redirect_uri=http%3A%2F%2Fwww.tencent.com%2F.
		url = AUTHORIZE_URL + "?client_id=" + Util.getConfig().getProperty("APP_KEY")
				+ "&response_type=token&redirect_uri=" + Uri.encode(redirectUri)
				+ "&state=" + System.currentTimeMillis();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button close = new Button(this);
		close.setText(android.R.string.cancel);
		close.setOnClickListener(new QqWeiboCloseClickListener(this));
		root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new QqWeiboWebViewClient(this));
		webView.setWebChromeClient(new QqWeiboChromeClient(this));
		root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);

		// Only the online branch creates the progress dialog; offline, the dialog listeners decide
		// what happens next.
		if (Util.isNetworkAvailable(this)) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.loading_later));
			progressDialog.show();
			webView.loadUrl(url);
		} else {
			showDialog(DIALOG_NO_NETWORK);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DIALOG_NO_NETWORK) {
			return new AlertDialog.Builder(this)
					.setMessage(R.string.network_connection_not_available_please_check_network)
					.setPositiveButton(android.R.string.ok, new QqWeiboRetryDialogListener(this))
					.setNegativeButton(android.R.string.cancel, new QqWeiboCancelDialogListener(this))
					.create();
		}
		// Any other dialog id falls through to the framework.
		return super.onCreateDialog(id);
	}

	/**
	 * Reads the token from the redirect URL (its fragment or query: access_token, expires_in,
	 * openid, refresh_token), stores it as an SSO sign-in does, and tells the waiting share.
	 */
	void handleAccessToken(String redirectUrl) {
		tokenHandled = true;
		int start = redirectUrl.indexOf('#');
		if (start == -1) {
			start = redirectUrl.indexOf('?');
		}
		Bundle values = new Bundle();
		for (String pair : redirectUrl.substring(start + 1).split("&")) {
			int eq = pair.indexOf('=');
			// eq > 0 skips pairs with no '=' and pairs with an empty key such as "=x".
			if (eq > 0) {
				values.putString(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
			}
		}
		String accessToken = values.getString("access_token");
		// With a missing or empty token nothing is stored, and only authFail is called before
		// closing.
		if (accessToken == null || accessToken.length() == 0) {
			if (authFinish != null) {
				authFinish.authFail();
			}
			finishAuthorize();
			return;
		}
		Util.saveSharePersistent(this, "ACCESS_TOKEN", accessToken);
		// Fields absent from the redirect are stored as empty strings; AUTHORIZETIME is the time
		// of storing, in seconds.
		Util.saveSharePersistent(this, "EXPIRES_IN", values.getString("expires_in", ""));
		Util.saveSharePersistent(this, "OPEN_ID", values.getString("openid", ""));
		Util.saveSharePersistent(this, "REFRESH_TOKEN", values.getString("refresh_token", ""));
		Util.saveSharePersistent(this, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
		Util.saveSharePersistent(this, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000l));
		// The waiting action runs before authSuccess is reported.
		if (authorizeCallback != null) {
			authorizeCallback.run();
		}
		if (authFinish != null) {
			authFinish.authSuccess();
		}
		finishAuthorize();
	}

	private void finishAuthorize() {
		authorizeCallback = null;
		authFinish = null;
		finish();
	}
}
