// Stand-in for the UnionPay payment entry (com.unionpay.UPPayAssistEx). No payment app is opened:
// startPay answers the calling Activity, on the main thread, through onActivityResult with the extra
// "pay_result" = "cancel" (unpaid), or "success" when test code has set paidForTest.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    /** Test only: when true, startPay answers "success". */
    public static volatile boolean paidForTest;
    /** Transaction number of the last startPay (for tests). */
    public static volatile String lastTn;

    private static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        lastTn = tn;
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        final Intent data = new Intent().putExtra("pay_result", paidForTest ? "success" : "cancel");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot report pay result", e);
                }
            }
        });
    }
}
