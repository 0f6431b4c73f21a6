// Stand-in for the face-verify SDK's factory (com.alipay.mobile.android.verify.sdk.ServiceFactory). No
// face check is made: startService answers on the main thread with {"resultStatus": resultStatus},
// "6001" (cancelled, not verified) unless a test sets resultStatus (e.g. "9000" for verified). The
// options of the last call are kept in lastOptions.
package com.alipay.mobile.android.verify.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {
    public static final String CANCELLED = "6001";

    /** Status every verification answers with; only test code changes it. */
    public static volatile String resultStatus = CANCELLED;
    /** Options passed to the last startService (for tests). */
    public static volatile Map<String, Object> lastOptions;

    private ServiceFactory() {
    }

    public static void init(Context context) {
    }

    public static Builder create(Context context) {
        return new Builder();
    }

    public static class Builder {
        public IService build() {
            return new IService() {
                @Override
                public void startService(Map<String, Object> options, boolean flag, final ICallback callback) {
                    lastOptions = options == null ? null : new HashMap<String, Object>(options);
                    if (callback == null) {
                        return;
                    }
                    final Map<String, String> result = new HashMap<String, String>();
                    result.put("resultStatus", resultStatus);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                }
            };
        }
    }
}
