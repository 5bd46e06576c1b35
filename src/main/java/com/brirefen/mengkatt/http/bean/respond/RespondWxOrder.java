/*
 * Holds a map of string prepay parameters from a Wx order response, with a getter, a setter and a
 * toString that prints the map.
 */
package com.brirefen.mengkatt.http.bean.respond;

import java.util.Map;

public class RespondWxOrder {
	
    private Map<String,String> prepayParamMap;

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
