package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientSaveUserInfo. Nothing builds one.
 */
public class RequestSaveUserInfo {
}
