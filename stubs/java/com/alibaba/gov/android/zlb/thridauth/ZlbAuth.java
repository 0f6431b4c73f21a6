// Stand-in for the ZLB sign-in SDK (com.alibaba.gov.android.zlb.thridauth.ZlbAuth). No sign-in app is
// reached: auth() answers on the main thread with code "0" and a ticket id, which is nextTicketId when a
// test has set it (used once), else a new random one. A test may set failNext to get code "-1" instead.
// The last ticket handed out is kept in lastTicketId.
package com.alibaba.gov.android.zlb.thridauth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class ZlbAuth {
    /** Ticket id for the next auth() (test only; cleared when used). */
    public static volatile String nextTicketId;
    /** When true the next auth() is refused (test only; cleared when used). */
    public static volatile boolean failNext;
    /** The ticket id last handed out. */
    public static volatile String lastTicketId;

    private ZlbAuth() {
    }

    public static void auth(Activity activity, AuthParam param, final AuthCallback callback) {
        final AuthResult result;
        if (failNext) {
            failNext = false;
            result = new AuthResult("-1", "授权失败", null);
        } else {
            String ticket = nextTicketId;
            nextTicketId = null;
            if (ticket == null) {
                ticket = "ZLB" + UUID.randomUUID().toString().replace("-", "");
            }
            lastTicketId = ticket;
            result = new AuthResult("0", "成功", ticket);
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAuthResult(result);
            }
        });
    }
}
