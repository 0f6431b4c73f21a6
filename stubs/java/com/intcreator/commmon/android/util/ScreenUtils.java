// Stand-in for the intcreator common-android utils: screen size, handed on to the served
// com.blankj.utilcode.util.ScreenUtils.
package com.intcreator.commmon.android.util;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
    }
}
