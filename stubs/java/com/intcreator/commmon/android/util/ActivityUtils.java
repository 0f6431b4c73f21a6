// Stand-in for the intcreator common-android utils: activity stack helpers, handed on to the
// served com.blankj.utilcode.util.ActivityUtils.
package com.intcreator.commmon.android.util;

import android.app.Activity;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Starts cls from the top activity (or the application context). */
    public static void startActivity(Class<? extends Activity> cls) {
        com.blankj.utilcode.util.ActivityUtils.startActivity(cls);
    }

    /** Goes to the launcher's home screen. */
    public static void startHomeActivity() {
        com.blankj.utilcode.util.ActivityUtils.startHomeActivity();
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> cls) {
        return com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(cls);
    }

    /** Finishes every running activity of class cls. */
    public static void finishActivity(Class<? extends Activity> cls) {
        com.blankj.utilcode.util.ActivityUtils.finishActivity(cls);
    }

    /** Finishes the activities above cls (and cls itself if isIncludeSelf); false if cls is not running. */
    public static boolean finishToActivity(Class<? extends Activity> cls, boolean isIncludeSelf) {
        return com.blankj.utilcode.util.ActivityUtils.finishToActivity(cls, isIncludeSelf);
    }

    public static void finishAllActivities() {
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
    }
}
