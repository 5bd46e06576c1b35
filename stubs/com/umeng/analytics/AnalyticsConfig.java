// Stand-in for Umeng analytics (com.umeng.analytics.AnalyticsConfig): records nothing.
package com.umeng.analytics;

public class AnalyticsConfig {
    private AnalyticsConfig() {
    }

    public static void setAppkey(String appKey) {
    }

    public static void setChannel(String channel) {
    }

    public static void enableEncrypt(boolean enable) {
    }
}
