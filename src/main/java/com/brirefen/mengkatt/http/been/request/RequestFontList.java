/*
 * Font list query built on LoadData, and toString prints the inherited queryId and paramProperty
 * under the ClientFontList label.
 */
package com.brirefen.mengkatt.http.been.request;

import com.brirefen.mengkatt.http.bean.request.LoadData;

public class RequestFontList extends LoadData {
	@Override
	public String toString() {
		return "ClientFontList [queryId=" + queryId + ", paramProperty=" + paramProperty + "]";
	}
}
