package com.brirefen.mengkatt.http.bean.respond;

/**
 * Reply of clientRequestDrawTimes: free draws a day.
 */
public class RespondDrawTimes {

	private String paramValue;

	public String getParamValue() {
		return paramValue;
	}
}
