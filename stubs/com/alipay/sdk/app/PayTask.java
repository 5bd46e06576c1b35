// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): paying an order. No Alipay here: pay
// returns an unpaid result (resultStatus 4000). Only a test's own call to setPaidForTest(true) makes
// it return a paid one (resultStatus 9000, the order with success="true" as result).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes later pay calls answer paid instead of unpaid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={4000};memo={order not paid};result={}";
    }
}
