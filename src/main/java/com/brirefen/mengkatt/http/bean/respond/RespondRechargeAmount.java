package com.brirefen.mengkatt.http.bean.respond;

/**
 * Reply of clientRequestRechargeAmount: the VIP price in yuan.
 */
public class RespondRechargeAmount {

	private String paramValue;

	public String getParamValue() {
		return paramValue;
	}
}
