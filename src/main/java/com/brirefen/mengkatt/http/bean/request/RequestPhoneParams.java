package com.brirefen.mengkatt.http.bean.request;

import com.brirefen.mengkatt.global.Constant;

/**
 * The phone's base information sent with every request (phoneParamJson), taken from
 * Constant.BaseRequestParame.
 */
public class RequestPhoneParams {

	private String androidVersion = Constant.BaseRequestParame.androidVersion;
	private String softwareVersion = Constant.BaseRequestParame.softwareVersion;
	private String phoneModel = Constant.BaseRequestParame.phoneModel;
}
