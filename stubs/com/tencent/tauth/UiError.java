// Stand-in for the QQ open SDK (com.tencent.tauth.UiError): the error a QQ call reports. The
// stand-ins never fail, so none is made; the app reads errorMessage and errorDetail.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
    public String errorDetail;
}
