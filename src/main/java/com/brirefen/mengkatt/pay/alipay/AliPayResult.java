/*
 * Parses the result string from the Alipay SDK into named fields that toString prints. The string
 * is split on '&', and each part is matched by the key it starts with, checked in a fixed order.
 * The value is the text between key=" and the part's last quote.
 */
package com.brirefen.mengkatt.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果信息
 * 
 */
public class AliPayResult {
	// 商户 ID
	private String partner;
	// 商户签约账号
	private String sellerId;
	// 商户系统唯一订单号
	private String outTradeNo;
	// 商品或虚拟商品的标题
	private String subject;
	// 对一笔交易的具体描述信息
	private String body;
	// 交易金额
	private String totalFee;
	// 接收支付宝支付结果的页面地址
	private String notifyUrl;
	// 结果值
	private String resultState;
	private String rawResult;

	public AliPayResult(String resultInfo) {
		rawResult = resultInfo;
		parseFields();
	}

	private void parseFields() {
		// A null or empty result leaves every field null.
		if (!TextUtils.isEmpty(rawResult)) {
			try {
				String[] resultParams = rawResult.split("&");
				for (String resultParam : resultParams) {
					if (resultParam.startsWith("partner")) {
						partner = extractValue(resultParam, "partner");
					} else if (resultParam.startsWith("seller_id")) {
						sellerId = extractValue(resultParam, "seller_id");
					} else if (resultParam.startsWith("out_trade_no")) {
						outTradeNo = extractValue(resultParam, "out_trade_no");
					} else if (resultParam.startsWith("subject")) {
						subject = extractValue(resultParam, "subject");
					} else if (resultParam.startsWith("body")) {
						body = extractValue(resultParam, "body");
					} else if (resultParam.startsWith("total_fee")) {
						totalFee = extractValue(resultParam, "total_fee");
					} else if (resultParam.startsWith("notify_url")) {
						notifyUrl = extractValue(resultParam, "notify_url");
					} else if (resultParam.startsWith("success")) {
						resultState = extractValue(resultParam, "success");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private String extractValue(String extrResult, String key) {
		String _key = key + "=\"";
		// For subject="cat" the start is just past subject=" and the end is the final quote,
		// giving cat. In a part without quotes, both indexOf and lastIndexOf return -1, so the
		// start lands past the end, substring throws, and the catch in parseFields ends parsing.
		String value = extrResult.substring(extrResult.indexOf(_key) + _key.length(), extrResult.lastIndexOf("\""));
		return value;
	}

	@Override
	public String toString() {
		return "AliPayResult [partner=" + partner + ", sellerId=" + sellerId + ", outTradeNo=" + outTradeNo
				+ ", subject=" + subject + ", description=" + body + ", price=" + totalFee + ", notifySererUrl="
				+ notifyUrl + ", resultState=" + resultState + "]";
	}

}
