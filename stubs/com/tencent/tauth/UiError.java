// Stand-in for the QQ open SDK (com.tencent.tauth.UiError): the error a QQ call reports. The
// stand-ins never fail, so none is made; the app only reads errorDetail.
package com.tencent.tauth;

public class UiError {
    public String errorDetail;
}
