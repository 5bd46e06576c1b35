// Stand-in for xUtils 2's com.lidroid.xutils.util.LogUtils, written for this app: logs to
// android.util.Log, tagged with the calling class, method and line; the allow* flags switch the
// levels on and off.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;
    public static boolean allowWtf = true;

    private LogUtils() {
    }

    public static void e(String content) {
        if (allowE) {
            Log.e(callerTag(), content);
        }
    }

    public static void e(String content, Throwable tr) {
        if (allowE) {
            Log.e(callerTag(), content, tr);
        }
    }

    public static void i(String content) {
        if (allowI) {
            Log.i(callerTag(), content);
        }
    }

    /** "Class.method(L:line)" of the code that called the logging method. */
    private static String callerTag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        className = className.substring(className.lastIndexOf('.') + 1);
        return className + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
    }
}
