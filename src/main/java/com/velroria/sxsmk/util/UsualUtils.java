/*
 * Debounces clicks through the shared App.lastClickTime: a call within 2000 ms of the last
 * accepted click returns true, otherwise it records the time.
 */
package com.velroria.sxsmk.util;

import com.velroria.sxsmk.app.App;

public class UsualUtils {

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - App.lastClickTime < 2000) {
            return true;
        }
        App.lastClickTime = time;
        return false;
    }

}
