/*
 * Checks WeChat and ZLB sign-in by setting the values the SDK classes hand back,
 * UMShareAPI.accountOpenid and ZlbAuth.nextTicketId, before tapping the login screen's buttons,
 * then following whichever screen each answer leads to. The server's users and sessions are read
 * afterwards to see which account was created or signed in. The WeChat test puts back the openid
 * and removes the sticky WxLoginEvent in finally so later tests start without them.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.alibaba.gov.android.zlb.thridauth.ZlbAuth;
import com.google.gson.JsonObject;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.login.ui.CodeActivity;
import com.velroria.sxsmk.app.login.ui.LoginActivity;
import com.velroria.sxsmk.app.login.ui.QuickLoginActivity;
import com.velroria.sxsmk.app.login.ui.RegisterActivity;
import com.velroria.sxsmk.app.login.ui.ResultActivity;
import com.velroria.sxsmk.app.login.ui.ZlbLoginActivity;
import com.velroria.sxsmk.event.WxLoginEvent;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** WeChat and ZLB sign-in (JOBS B5, B6). */
public class LoginThirdPartyTest extends LoginTestBase {

    @Test
    public void unboundWeChatRegistersAPhoneThatItThenLogsInto() {
        // Registers a package named com.tencent.mm with Robolectric's package manager so the app
        // finds WeChat installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // Saves the openid the UMShareAPI class currently hands back so finally can restore it.
        String openidBefore = UMShareAPI.accountOpenid;
        UMShareAPI.accountOpenid = "wx-openid-new-0401";
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login, R.id.wx_login);
            Intent toQuick = next(login, QuickLoginActivity.class);
            // An openid bound to no account leads to the phone screen with the weixin extra true,
            // so the registration that follows binds that openid.
            assertTrue(toQuick.getBooleanExtra("weixin", false));

            QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class, toQuick).setup().get();
            type(quick, R.id.et_phone, "13900000401");
            click(quick, R.id.btn_next);
            CodeActivity code = Robolectric.buildActivity(CodeActivity.class, next(quick, CodeActivity.class)).setup().get();
            awaitToast("验证码已发送");
            enterCode(code, server.smsCode("13900000401", "01"));
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                    next(code, RegisterActivity.class)).setup().get();
            type(register, R.id.et_pwd, "abc12345");
            type(register, R.id.et_again_pwd, "abc12345");
            click(register, R.id.btn_finish);
            next(register, ResultActivity.class);
            synchronized (server) {
                // The new user's record now holds the openid, showing registration bound it.
                assertEquals("wx-openid-new-0401", server.user("13900000401").get("openid").getAsString());
            }

            // A second WeChat login with the same openid finds the bound account and goes directly
            // to MainActivity.
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(again, R.id.wx_login);
            next(again, MainActivity.class);
            assertEquals("13900000401", server.sessionPhone(SharePerfUtils.getUserBean(again).getSes_id()));
        } finally {
            UMShareAPI.accountOpenid = openidBefore;
            // A sticky event stays on the bus and would be handed to any subscriber registered in
            // a later test.
            EventBus.getDefault().removeStickyEvent(WxLoginEvent.class);
        }
    }

    private static ZlbLoginActivity zlbScreenFor(String ticket) {
        // Sets the ticket the ZlbAuth class returns on the next authorization; each test chooses
        // the server's answer through this ticket.
        ZlbAuth.nextTicketId = ticket;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.zlb_login);
        // Expects the ZLB tap to open ZlbLoginActivity rather than MainActivity, and builds that
        // screen from the started intent.
        return Robolectric.buildActivity(ZlbLoginActivity.class, next(login, ZlbLoginActivity.class)).setup().get();
    }

    @Test
    public void zlbPersonWithoutAppAccountGetsOneWithTheDefaultPassword() {
        ZlbLoginActivity zlb = zlbScreenFor("ZLB-T-NEW");
        // For a ZLB person without an app account the screen shows the phone given as account and
        // says the default password is the last six digits of the ID number.
        assertEquals("App账号为:13900000501\n默认密码:身份证后六位", text(zlb, R.id.account));
        assertEquals("13900000501", server.sessionPhone(SharePerfUtils.getUserBean(zlb).getSes_id()));
        synchronized (server) {
            // The server has stored that default password for the new account.
            assertEquals("021238", server.user("13900000501").get("password").getAsString());
        }
    }

    @Test
    public void zlbLoginAnswersByTheAccountsItFinds() {
        ZlbAuth.nextTicketId = "ZLB-T-ZHANGSAN";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.zlb_login);
        // A ticket for a person whose account already exists skips ZlbLoginActivity and signs in
        // as 13800000001.
        next(login, MainActivity.class);
        assertEquals("13800000001", server.sessionPhone(SharePerfUtils.getUserBean(login).getSes_id()));

        ZlbLoginActivity rebind = zlbScreenFor("ZLB-T-REBIND");
        // When the phone bound in ZLB is in question the notice begins with that text and the
        // first button offers to rebind.
        assertTrue(text(rebind, R.id.notice).startsWith("系统检测到您浙里办账号绑定的手机号"));
        assertEquals("是的.换绑", text(rebind, R.id.but1));

        ZlbLoginActivity unknown = zlbScreenFor("ZLB-T-UNKNOWN");
        // An unknown ticket reports the authorization as expired and hides the action button.
        assertEquals("浙里办授权信息已失效，请重新授权", text(unknown, R.id.notice));
        assertEquals(View.GONE, unknown.findViewById(R.id.but1).getVisibility());

        // Replaces the ZW/ZW02 answer for the rest of this test; each call opens a real session
        // for 13800000001 so the saved user can be checked against it.
        server.route("ZW/ZW02", c -> {   // a rebind answer that leaves out syncReg
            JsonObject r = BackendServer.ok("登录成功");
            r.addProperty("ses_id", server.openSession("13800000001"));
            r.addProperty("login_name", "13800000001");
            r.addProperty("home_flag", "1");
            r.addProperty("reBindFlag", "0");
            return r;
        });
        ZlbLoginActivity rebindWithoutSync = zlbScreenFor("ZLB-T-REBIND");
        // Even without syncReg in the answer the screen saves the session for 13800000001.
        assertEquals("13800000001", server.sessionPhone(SharePerfUtils.getUserBean(rebindWithoutSync).getSes_id()));
    }
}
