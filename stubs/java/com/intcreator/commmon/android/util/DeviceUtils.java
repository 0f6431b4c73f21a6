// Stand-in for the intcreator common-android utils: device info, handed on to the served
// com.blankj.utilcode.util.DeviceUtils.
package com.intcreator.commmon.android.util;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Build.MANUFACTURER. */
    public static String getManufacturer() {
        return com.blankj.utilcode.util.DeviceUtils.getManufacturer();
    }
}
