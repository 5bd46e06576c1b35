package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientAlipayUnlock. Nothing builds one.
 */
public class RequestAliPayUnlock {
}
