package com.brirefen.mengkatt.user;

/**
 * 更新通知的常量
 */
public class UserInfoConstant {
	/**广播意图--更新用户信息界面*/
	public static final String USER_INFO_VIEW_UPATE_BROADCAST="mengkatt.userInfoViewUpateBroadCast";
	/**广播意图--更新用户信息数据*/
	public static final String USER_INFO_DATA_UPATE_BROADCAST="mengkatt.userInfoDataUpateBroadCast";
}
