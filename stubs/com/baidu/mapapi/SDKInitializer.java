// Stand-in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer): the stand-ins need no set-up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
