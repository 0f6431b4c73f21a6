// Stand-in for the intcreator common-android utils: time, handed on to the served
// com.blankj.utilcode.util.TimeUtils.
package com.intcreator.commmon.android.util;

public final class TimeUtils {

    private TimeUtils() {
    }

    /** Current time in milliseconds since the epoch. */
    public static long getNowMills() {
        return com.blankj.utilcode.util.TimeUtils.getNowMills();
    }
}
