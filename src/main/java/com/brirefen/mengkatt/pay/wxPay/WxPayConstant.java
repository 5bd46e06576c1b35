/*
 * Holds the app key and partner id strings used by the wxPay package.
 */
package com.brirefen.mengkatt.pay.wxPay;

/**
 * 
 * Description：微信支付常用字符串
 */
public class WxPayConstant {
	
	public static final String APP_KEY = "YOUR_WXPAY_APP_KEY";
	public static final String partnerID = "YOUR_WXPAY_PARTNER_ID";
}
