package com.velroria.sxsmk.util.encypt;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks on other apps of the device (kept apart from util.UsualUtils, which handles clicks).
 */
public class UsualUtils {

    /**
     * True when the app with this package name is installed. On Android 11 and later the package
     * must also be visible to this app (a &lt;queries&gt; entry in the manifest), or it reads as
     * absent.
     */
    public static boolean isAppAvailable(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
