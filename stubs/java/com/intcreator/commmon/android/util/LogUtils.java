// Stand-in for the intcreator common-android utils: logging, handed on to the served
// com.blankj.utilcode.util.LogUtils.
package com.intcreator.commmon.android.util;

public final class LogUtils {

    private LogUtils() {
    }

    /** Logs msg at info level under tag. */
    public static void i(String tag, Object msg) {
        com.blankj.utilcode.util.LogUtils.iTag(tag, msg);
    }

    /** Logs msg at error level under tag. */
    public static void e(String tag, Object msg) {
        com.blankj.utilcode.util.LogUtils.eTag(tag, msg);
    }
}
