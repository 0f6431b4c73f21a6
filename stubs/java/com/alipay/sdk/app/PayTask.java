// Stand-in for the Alipay SDK's pay entry (com.alipay.sdk.app.PayTask). The served
// alipaysdk-android's own PayTask is left out of the build (pom.xml, the AAR unpacking): under
// Robolectric it answers resultStatus 5000 ("重复请求") while the clock is under 3 s, else 4000
// ("系统繁忙") once its network calls fail, after some 25 s; it never pays and cannot be set to paid.
// This one opens nothing: payV2 waits one second of the clock (the user in the wallet), then answers
// 6001 (cancelled), or 9000 when test code has set paidForTest; a paid answer first tells the
// merchant's server, as the wallet's server would: a POST of {out_trade_no, trade_status
// "TRADE_SUCCESS", total_amount} to the notify_url of the order string (key=value pairs joined by &).
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.SystemClock;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test only: when true, payV2 pays and answers 9000. */
    public static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        long until = SystemClock.uptimeMillis() + 1000, wallEnd = System.currentTimeMillis() + 20000;
        while (SystemClock.uptimeMillis() < until && System.currentTimeMillis() < wallEnd) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        Map<String, String> result = new HashMap<>();
        if (paidForTest && notifyPaid(orderInfo)) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }

    private static boolean notifyPaid(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) order.put(pair.substring(0, i), pair.substring(i + 1));
        }
        String url = order.get("notify_url");
        if (url == null) return false;
        String body = "{\"out_trade_no\":\"" + order.get("out_trade_no") + "\",\"trade_status\":\"TRADE_SUCCESS\","
                + "\"total_amount\":\"" + order.get("total_amount") + "\"}";
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            boolean ok = http.getResponseCode() == 200;
            http.disconnect();
            return ok;
        } catch (Exception e) {
            return false;
        }
    }
}
