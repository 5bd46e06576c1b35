/*
 * Holds the prepay parameters as a string-to-string map; the getter returns the stored map itself,
 * so edits by the caller change this object.
 */
package com.brirefen.mengkatt.http.been.responde;

import java.util.Map;

/**
 * 预下单结果
 */
public class RespondeWxOrder {

	private Map<String, String> prepayParamMap;

	public Map<String, String> getPrepayParamMap() {
		return prepayParamMap;
	}

	public void setPrepayParamMap(Map<String, String> prepayParamMap) {
		this.prepayParamMap = prepayParamMap;
	}

	@Override
	public String toString() {
		return "RespondeWxOrder [prepayParamMap=" + prepayParamMap + "]";
	}
	

}
