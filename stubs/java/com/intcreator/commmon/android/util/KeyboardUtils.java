// Stand-in for the intcreator common-android utils: soft keyboard, handed on to the served
// com.blankj.utilcode.util.KeyboardUtils.
package com.intcreator.commmon.android.util;

import android.app.Activity;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideSoftInput(Activity activity) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(activity);
    }
}
