package com.brirefen.mengkatt.bean;

/**
 * The status part of every server reply: resultCode ("200" = success, see ErrorCode) and
 * resultObj, a single value some replies carry (user id after login, prize id after a draw).
 */
public class ResultVOInfo {

	private String resultCode;

	private String resultObj;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultObj() {
		return resultObj;
	}

	@Override
	public String toString() {
		return "ResultVOInfo [resultCode=" + resultCode + ", resultObj=" + resultObj + "]";
	}
}
