// Stand-in for the intcreator common-android utils: network state, handed on to the served
// com.blankj.utilcode.util.NetworkUtils.
package com.intcreator.commmon.android.util;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Whether an active network is connected. */
    public static boolean isConnected() {
        return com.blankj.utilcode.util.NetworkUtils.isConnected();
    }
}
