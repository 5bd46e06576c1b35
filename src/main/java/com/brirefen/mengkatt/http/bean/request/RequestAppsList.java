package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientAppsList (paging only).
 */
public class RequestAppsList extends LoadData {
}
