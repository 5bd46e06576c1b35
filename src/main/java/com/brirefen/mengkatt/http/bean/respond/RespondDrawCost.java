package com.brirefen.mengkatt.http.bean.respond;

/**
 * Reply of clientRequestDrawCost: buns per draw.
 */
public class RespondDrawCost {

	private int paramValue;

	public int getParamValue() {
		return paramValue;
	}
}
