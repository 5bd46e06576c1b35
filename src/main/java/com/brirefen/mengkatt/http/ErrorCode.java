/*
 * Holds the server status codes as string constants, with "200" for a normal result and
 * seven-digit codes for errors; being strings, they match by text, not by numeric value.
 */
package com.brirefen.mengkatt.http;

/**
 * 服务器错误码类
 * 
 *
 */
public class ErrorCode
{
	//请求正常
	public static final String serverNoError = "200";
    public static final String serverSystemError = "1001001";
    public static final String serverMissingParameterError = "1002001";
    public static final String serverParameterTypeError = "1002002";
    public static final String serverResultIsNullError = "1002003";
    public static final String userScoreNoEnough = "1003001";
    public static final String serverWxPayError = "1004001";
    public static final String serverWxQueryOrdersError = "1004002";
    
    /**
     * The codes from here down begin with 300 and name errors on the client side, while the ones
     * above begin with 100 and name server errors.
     */
    public static final String clientOperateError = "3001001";
    public static final String clientJsonError = "3002001";
    
    public static final String clientWxPayError = "3003001";
}
