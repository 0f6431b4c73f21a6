// Stand-in for the unified-pay plug-in (com.chinaums.pppay.unify.UnifyPayPlugin). No wallet app is
// opened and nothing is paid: sendPayRequest only records the request (lastRequest), so the order stays
// unpaid; the app learns the outcome from its own result page on return. There is no paid switch: no
// caller in the app reads a plug-in result.
package com.chinaums.pppay.unify;

import android.content.Context;

public class UnifyPayPlugin {
    /** The last request sent (for tests). */
    public static volatile UnifyPayRequest lastRequest;

    private static UnifyPayPlugin instance;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        lastRequest = request;
    }
}
