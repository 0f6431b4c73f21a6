// Stand-in for the intcreator common-android utils: app info, handed on to the served
// com.blankj.utilcode.util.AppUtils.
package com.intcreator.commmon.android.util;

public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isAppInstalled(String packageName) {
        return com.blankj.utilcode.util.AppUtils.isAppInstalled(packageName);
    }

    /** This app's versionName. */
    public static String getAppVersionName() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionName();
    }
}
