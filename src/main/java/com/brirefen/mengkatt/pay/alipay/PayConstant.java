/*
 * Distinct int codes 0 to 5 that label payment progress and outcome and the state of the payment
 * client app on the device.
 */
package com.brirefen.mengkatt.pay.alipay;

/**
 * 
 * Description：支付常量
 */
public class PayConstant {

	public static final int PAYING = 0;			//表示正在支付
	public static final int PAY_SUCCESS = 1;	//表示支付成功
	public static final int PAY_FAIL = 2;		//表示支付失败
	public static final int ALI_APP_IN = 3;		//表示支付宝客户端已存在
	public static final int ALI_APP_NOT_IN = 4;	//表示支付宝客户端不存在
	public static final int ALI_APP_VERSION = 5;//表示支付宝客户端版本过低
}
