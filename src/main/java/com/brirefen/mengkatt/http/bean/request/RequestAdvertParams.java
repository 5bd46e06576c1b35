package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of the ad list requests: city code and operator ("01"-"03", "" without SIM).
 */
public class RequestAdvertParams {

	private String city;
	private String gateway;

	public void setCity(String city) {
		this.city = city;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}
}
