/*
 * Checks WeChat payment from both ends: WeChatPayUtil.pay with a fixed order, and WeChat's reply
 * arriving at WXPayEntryActivity. A recording Payer stands in for the app's callback, so each
 * step's outcome is read from its event list. The test first pays with no WeChat package present,
 * which must fail. It then registers a WeChat package that the SDK accepts. Each reply code is
 * then sent through the SDK's own message sender, so it reaches the entry screen through an intent
 * as it would on a device.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velroria.sxsmk.util.pay.CommonPayCallBack;
import com.velroria.sxsmk.util.pay.wechatpay.WeChatPayUtil;
import com.velroria.sxsmk.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** WeChat pay and WeChat's answers to the app (JOBS H3). */
public class WeChatTest extends AppTestBase {

    /** Records what a payment tells its payer. */
    static class Payer implements CommonPayCallBack {
        /**
         * Events are kept in call order and compared as List.toString text, for example "[start,
         * success]".
         */
        final List<String> events = new ArrayList<>();

        public void payResultSuccess() { events.add("success"); }
        public void payResultFail() { events.add("fail"); }
        public void payResultCancel() { events.add("cancel"); }
        public void payResultPaying() { events.add("paying"); }
        public void startSdkSuccess() { events.add("start"); }
        public void authScuess(String res) { events.add("auth " + res); }
        public void authFail(String res) { events.add("authFail " + res); }
    }

    /** Makes WeChat look installed to the WeChat SDK: its package, signature and SDK level. */
    static void installWeChat() throws Exception {
        // The SDK's private static signature string is read by reflection, so the fake package
        // carries exactly the signature the SDK holds; get(null) works only because the field is
        // static.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        // The SDK's own Build.SDK_INT is reported as the package's open SDK level, so the
        // installed "WeChat" is never older than the SDK in use.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        // Until this runs, pay sees no WeChat package, which is the failing case the test checks
        // first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer, sent to the app's entry screen the way WeChat sends it. */
    static void answerFromWeChat(Class<? extends Activity> screen, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // toBundle writes the reply's fields, such as errCode, as extras; the token key goes in
        // the same bundle, as part of the message WeChat sends.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = screen.getName();
        args.content = "weixin://sendresp?appid=test";
        args.bundle = bundle;
        args.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        // Under Robolectric this only records a started intent; it does not launch any screen.
        MMessageActV2.send(app, args);
        Intent sent;
        // Started intents are skipped until one targets the screen; if none does, sent becomes
        // null and the loop throws, so send must start that screen.
        do {
            sent = shadowOf(app).getNextStartedActivity();
        } while (!screen.getName().equals(sent.getComponent().getClassName()));
        // setup runs create, start and resume, so the screen handles the intent as it would on
        // arrival.
        Robolectric.buildActivity(screen, sent).setup();
    }

    /**
     * Each call builds a new request with the same values; the loop reuses its prepayId so the
     * reply matches the order.
     */
    private static PayReq order() {
        PayReq req = new PayReq();
        req.appId = "wx-test-app";
        req.partnerId = "1900000109";
        req.prepayId = "wx201410272009395522657a690389285100";
        req.packageValue = "Sign=WXPay";
        req.nonceStr = "5K8264ILTKCH16CQ2502SI8ZNMTM67VS";
        req.timeStamp = "1412000000";
        req.sign = "C380BEC2BFD727A4B6845133519F3AD6";
        return req;
    }

    @Test
    public void payNeedsWeChatAndWeChatsAnswerReachesThePayer() throws Exception {
        Payer payer = new Payer();
        WeChatPayUtil.getInstance().pay(order(), payer);
        assertEquals("未安装微信或者微信版本太低", ShadowToast.getTextOfLatestToast());
        // Without WeChat, pay reports only a failure and never "start".
        assertEquals("[fail]", payer.events.toString());

        installWeChat();
        // Each row holds a WeChat errCode, the Payer event it must cause, and the toast it must
        // show: 0 gives success, -2 cancel, -1 fail.
        String[][] answers = {{"0", "success", "支付成功"}, {"-2", "cancel", "支付取消"}, {"-1", "fail", "支付失败"}};
        for (String[] answer : answers) {
            // A fresh Payer per round keeps earlier rounds' events out of the comparison.
            payer = new Payer();
            WeChatPayUtil.getInstance().pay(order(), payer);
            PayResp resp = new PayResp();
            resp.errCode = Integer.parseInt(answer[0]);
            resp.prepayId = order().prepayId;
            answerFromWeChat(WXPayEntryActivity.class, resp);
            // For "-2" the expected text is "[start, cancel]": pay reported the start, and the
            // reply delivered to the entry screen reached this same payer.
            assertEquals("[start, " + answer[1] + "]", payer.events.toString());
            assertEquals(answer[2], ShadowToast.getTextOfLatestToast());
        }
    }
}
