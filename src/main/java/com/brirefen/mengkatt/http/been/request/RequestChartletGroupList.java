package com.brirefen.mengkatt.http.been.request;

/**
 * The http.bean.request class of this name, as the older screens import it.
 */
public class RequestChartletGroupList extends com.brirefen.mengkatt.http.bean.request.RequestChartletGroupList {
}
