// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): makes the app's
// IWXAPI (LocalWXAPI). setPaidForTest is for tests only: nothing else marks a WeChat Pay paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    static volatile boolean paidForTest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalWXAPI(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(context);
    }

    /** For tests only: makes later WeChat Pay requests answer paid (ERR_OK) instead of unpaid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
