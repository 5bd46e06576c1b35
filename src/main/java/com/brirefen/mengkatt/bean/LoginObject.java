package com.brirefen.mengkatt.bean;

/**
 * The JSON answers of the sign-in platforms (QQ, WeChat, Weibo) that the login flow reads. Field
 * names are the platforms' JSON keys.
 */
public class LoginObject {

	/**
	 * QQ sign-in answer.
	 */
	public static class QqSignInfo {
		private String access_token;
		private String expires_in;
		private String openid;

		public String getAccess_token() {
			return access_token;
		}

		public String getExpires_in() {
			return expires_in;
		}

		public String getOpenid() {
			return openid;
		}
	}

	/**
	 * QQ user info (get_user_info).
	 */
	public static class QqUserInfo {
		private String nickname;
		private String figureurl_qq_2;

		public String getNickname() {
			return nickname;
		}

		public String getFigureurl_qq_2() {
			return figureurl_qq_2;
		}
	}

	/**
	 * Weibo user (users/show).
	 */
	public static class WbUserInfo {
		private String idstr;
		private String screen_name;
		private String avatar_hd;

		public String getIdstr() {
			return idstr;
		}

		public String getScreen_name() {
			return screen_name;
		}

		public String getAvatar_hd() {
			return avatar_hd;
		}
	}

	/**
	 * WeChat OAuth token answer (sns/oauth2/access_token).
	 */
	public static class WxSignInfo {
		private String access_token;
		private String openid;

		public String getAccess_token() {
			return access_token;
		}

		public String getOpenid() {
			return openid;
		}
	}

	/**
	 * WeChat user info (sns/userinfo).
	 */
	public static class WxUserInfo {
		private String openid;
		private String nickname;
		private String headimgurl;

		public String getOpenid() {
			return openid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getHeadimgurl() {
			return headimgurl;
		}
	}
}
