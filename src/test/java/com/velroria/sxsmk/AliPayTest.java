/*
 * Checks how Alipay's results travel through AliPayHandler to a recording payer. Each check sends
 * the SDK's result map as a message, runs the main looper, and then compares the payer's events
 * and the latest toast. A separate case checks that AliPayUtil.pay refuses an empty order before
 * the SDK is involved.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.velroria.sxsmk.util.pay.alipay.AliPayHandler;
import com.velroria.sxsmk.util.pay.alipay.AliPayUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Alipay pay and auth results (JOBS H2, G7). */
public class AliPayTest extends AppTestBase {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Hands the SDK's result map to a new AliPayHandler as AliPayUtil's worker thread does. */
    private WeChatTest.Payer answer(int what, String resultStatus, String result) {
        WeChatTest.Payer payer = new WeChatTest.Payer();
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", resultStatus);
        map.put("result", result);
        map.put("memo", "");
        AliPayHandler handler = new AliPayHandler(activity, payer);
        // The message carries the map as its obj, with what picking pay or auth handling, the same
        // way the SDK worker hands it over.
        handler.sendMessage(handler.obtainMessage(what, map));
        // Idling the main looper delivers the message now, so the payer's event list is complete
        // when it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return payer;
    }

    @Test
    public void anEmptyOrderFailsBeforeAlipayStarts() {
        WeChatTest.Payer payer = new WeChatTest.Payer();
        AliPayUtil.getInstance().pay(activity, "", payer);
        assertEquals("订单参数不合法", ShadowToast.getTextOfLatestToast());
        assertEquals("[fail]", payer.events.toString());
    }

    @Test
    public void eachResultStatusReachesItsCallback() {
        AliPayUtil.getInstance();
        // Each row holds a resultStatus, the payer event it must produce and the toast text it
        // must show. 8000 and 6004 both land in paying.
        String[][] cases = {{"9000", "success", "支付成功"}, {"6001", "cancel", "支付取消"},
                {"8000", "paying", "正在支付"}, {"6004", "paying", "正在支付"}, {"4000", "fail", "支付失败"}};
        for (String[] c : cases) {
            // The assertion message is the status code, so a failing row names itself.
            assertEquals(c[0], "[" + c[1] + "]", answer(AliPayUtil.SDK_PAY_FLAG, c[0], "").events.toString());
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }

        // With status 9000 and result_code=200, the auth callback gets the whole result map as
        // JSON.
        String granted = "success=true&result_code=200&alipay_open_id=20881001&auth_code=9c11";
        assertEquals("[auth {\"resultStatus\":\"9000\",\"result\":\"" + granted + "\"}]",
                answer(AliPayUtil.SDK_AUTH_FLAG, "9000", granted).events.toString());
        // Status 9000 with result_code=1005 still ends in authFail, so auth success also depends
        // on the result_code inside the result text.
        assertEquals("[authFail 授权失败]", answer(AliPayUtil.SDK_AUTH_FLAG, "9000",
                "success=true&result_code=1005&alipay_open_id=&auth_code=").events.toString());
    }
}
