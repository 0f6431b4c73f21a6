/*
 * Drives the login screens through Robolectric as a user would, typing into fields and tapping
 * buttons with the LoginTestBase helpers, then checks the toasts and screens the app shows and the
 * records the test server holds. Each flow builds an activity, takes the intent it started with
 * next, and builds the following activity from that intent, so screens chain from LoginActivity
 * through QuickLoginActivity and CodeActivity to RegisterActivity or MainActivity. Server users,
 * sessions and SMS codes are read back to prove a login, registration or reset took effect, and a
 * user's JSON record is read or changed only while holding the server's lock.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.login.ui.CodeActivity;
import com.velroria.sxsmk.app.login.ui.LoginActivity;
import com.velroria.sxsmk.app.login.ui.QuickLoginActivity;
import com.velroria.sxsmk.app.login.ui.RegisterActivity;
import com.velroria.sxsmk.app.login.ui.ResetPwdActivity;
import com.velroria.sxsmk.app.login.ui.ResultActivity;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.event.ReFreshMeun;
import com.velroria.sxsmk.util.PushHelper;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Login with a password, SMS login / registration, password reset (JOBS B1-B4, B7, B12). */
public class LoginTest extends LoginTestBase {

    /** Counts ReFreshMeun posts. */
    public static class Refreshes {
        /**
         * Incremented once for each ReFreshMeun delivered while the instance is registered on the
         * default bus; the password login expects exactly one.
         */
        int count;

        @Subscribe
        public void on(ReFreshMeun e) {
            count++;
        }
    }

    @Test
    public void passwordLoginChecksInputSignsInAndOpensMainWithTheUser() {
        consented();
        // Built with no intent extras, so this is the plain screen with phone and password fields.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits where the accepted number below has eleven, so the phone check rejects it
        // before the password is looked at.
        type(login, R.id.et_phone, "1380000000");
        type(login, R.id.et_pwd, "abc12345");
        click(login, R.id.btn_login);
        // Read at once because click idles the main looper, so a toast raised by local validation
        // is already the latest.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000002");
        // Five characters, below the 6-20 length the toast asks for.
        type(login, R.id.et_pwd, "abc12");
        click(login, R.id.btn_login);
        assertEquals("请输入6-20位数字或字母的组合密码", ShadowToast.getTextOfLatestToast());
        // A well-formed password the server does not hold for this phone, so the refusal comes
        // back from the server and has to be awaited rather than read at once.
        type(login, R.id.et_pwd, "abc12399");
        click(login, R.id.btn_login);
        awaitToast("手机号或密码错误");

        // Registered only around the successful login so that earlier failed attempts are not
        // counted; finally unregisters it even if next fails, so the default bus does not keep
        // this subscriber for later tests.
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        try {
            type(login, R.id.et_pwd, "abc12345");
            click(login, R.id.btn_login);
            next(login, MainActivity.class);
        } finally {
            EventBus.getDefault().unregister(refreshes);
        }
        assertEquals(1, refreshes.count);
        UserBean user = SharePerfUtils.getUserBean(login);
        // The session id in the saved UserBean must map on the server to the typed phone, proving
        // the stored session is the one the login opened.
        assertEquals("13800000002", server.sessionPhone(user.getSes_id()));
        // A successful login also adds the phone as a push alias under PushHelper.ALIAS_TYPE.
        assertTrue(PushAgent.getInstance(login).getAliases(PushHelper.ALIAS_TYPE).contains("13800000002"));

        // A fresh MainActivity reads the saved user; tv_status is awaited because it is filled in
        // only after the app hears back about the account.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "请先完成实名认证".equals(text(main, R.id.tv_status)));
        // The first child of mainBottomNormal holds the tab views; the tab at index 2 shows
        // tv_nick_name, which is awaited because that page's view exists only after the switch.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mainBottomNormal)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        await(() -> main.findViewById(R.id.tv_nick_name) != null
                && "新用户".equals(text(main, R.id.tv_nick_name)));
    }

    @Test
    public void accountUnderCancellationIsAskedAndLoginWithdrawsIt() {
        // The account is created and then flagged on the server as having applied for
        // cancellation; the lock is held while the user record changes.
        server.addUser("13900000101", "abc12345");
        synchronized (server) {
            server.user("13900000101").addProperty("cancel_applied", true);
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13900000101");
        type(login, R.id.et_pwd, "abc12345");
        click(login, R.id.btn_login);
        // Waits until the dialog is both showing and has its content view, since it appears only
        // after the server answers the login.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该账户已申请注销，登录后将取消申请。",
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        // tv_dialog_cancel here lets the login go on, so MainActivity is the next screen expected.
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        next(login, MainActivity.class);
        synchronized (server) {
            // The server now holds the flag as the string false, showing the login withdrew the
            // application.
            assertEquals("false", server.user("13900000101").get("cancel_applied").getAsString());
        }
    }

    /** LoginActivity → QuickLoginActivity → CodeActivity, as a user reaches the code screen for phone. */
    static CodeActivity codeScreenFor(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tv_register opens QuickLoginActivity, the phone screen used for SMS login and
        // registration.
        click(login, R.id.tv_register);
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class,
                next(login, QuickLoginActivity.class)).setup().get();
        type(quick, R.id.et_phone, phone);
        click(quick, R.id.btn_next);
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, next(quick, CodeActivity.class)).setup().get();
        awaitToast("验证码已发送");   // the screen has the send's answer, so a later toast is the latest
        return code;
    }

    @Test
    public void newPhoneRegistersBySmsCodeAndAPasswordOfLettersAndDigits() {
        String phone = "13900000102";
        CodeActivity code = codeScreenFor(phone);
        TextView resend = code.findViewById(R.id.code);
        // Right after the send the code button counts down with the resend text and cannot be
        // tapped.
        await(() -> resend.getText().toString().startsWith("重新发送"));
        assertFalse(resend.isClickable());
        // Moving the main looper's clock 61 seconds forward runs the countdown to its end, so it
        // has to finish within that span for the retry text to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", resend.getText().toString());
        // A second tap sends a new code and restarts the countdown.
        click(code, R.id.code);
        await(() -> resend.getText().toString().startsWith("重新发送"));

        // Fetched after the resend, so it is the code the server now holds for this phone and SMS
        // type.
        enterCode(code, server.smsCode(phone, "01"));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                next(code, RegisterActivity.class)).setup().get();
        // Each row is password, repeated password and expected toast: too short, not matching, and
        // letters with no digit.
        String[][] refused = {{"abc12", "abc12", "请输入6-20位数字和字母的组合密码"},
                {"abc12345", "abc12346", "输入的密码不一致"}, {"abcdefgh", "abcdefgh", "请输入6-20位数字和字母的组合密码"}};
        for (String[] r : refused) {
            // Cleared so each assertion sees this attempt's toast and not one left from the row
            // before.
            ShadowToast.reset();
            type(register, R.id.et_pwd, r[0]);
            type(register, R.id.et_again_pwd, r[1]);
            click(register, R.id.btn_finish);
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }
        type(register, R.id.et_pwd, "abc12345");
        type(register, R.id.et_again_pwd, "abc12345");
        click(register, R.id.btn_finish);
        Intent toResult = next(register, ResultActivity.class);
        // The result screen is started with flag 5, and built from that intent it shows the
        // success text.
        assertEquals(5, toResult.getIntExtra("flag", 0));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, toResult).setup().get();
        assertEquals("提交成功", text(result, R.id.tv_result));
        synchronized (server) {
            // The server stores the password exactly as typed.
            assertEquals("abc12345", server.user(phone).get("password").getAsString());
        }
        // Registration also leaves a saved session that belongs to the new phone.
        assertEquals(phone, server.sessionPhone(SharePerfUtils.getUserBean(register).getSes_id()));
    }

    @Test
    public void codeScreenWithoutARegistrationStateGoesOnToRegister() {
        // Built directly from an intent holding only a phone extra, none of the extras the earlier
        // screens would add.
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, new Intent().putExtra("phone", "13900000104")).setup().get();
        enterCode(code, "123456");
        // The typed code is handed to RegisterActivity in its code extra.
        assertEquals("123456", next(code, RegisterActivity.class).getStringExtra("code"));
    }

    @Test
    public void knownPhoneLogsInBySmsCode() {
        server.addUser("13900000103", "abc12345");
        CodeActivity code = codeScreenFor("13900000103");
        // Picks a six-digit code that differs from the one the server issued, so this first entry
        // is always wrong whatever code was sent.
        enterCode(code, "000000".equals(server.smsCode("13900000103", "06")) ? "000001" : "000000");
        awaitToast("验证码错误或已失效");
        // With the right code an existing phone goes straight to MainActivity instead of
        // registering.
        enterCode(code, server.smsCode("13900000103", "06"));
        next(code, MainActivity.class);
        assertEquals("13900000103", server.sessionPhone(SharePerfUtils.getUserBean(code).getSes_id()));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndOnlyTheNewOneLogsIn() {
        server.addUser("13900000104", "abc12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen stays alive behind ResetPwdActivity and is reused once the reset
        // finishes.
        click(login, R.id.tv_forget_pwd);
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class,
                next(login, ResetPwdActivity.class)).setup().get();
        type(reset, R.id.et_phone, "13900000104");
        // sendCode taps the get-code button, waits for the sent toast and returns the server's
        // code for this phone and SMS type.
        type(reset, R.id.et_code, sendCode(reset, "13900000104", "02"));
        type(reset, R.id.et_pwd, "new12345");
        type(reset, R.id.et_again_pwd, "new12345");
        click(reset, R.id.btn_finish);
        // A successful reset closes its screen, so isFinishing is the signal to wait for.
        await(reset::isFinishing);

        type(login, R.id.et_phone, "13900000104");
        type(login, R.id.et_pwd, "abc12345");
        click(login, R.id.btn_login);
        // The old password is now refused by the server.
        awaitToast("手机号或密码错误");
        type(login, R.id.et_pwd, "new12345");
        click(login, R.id.btn_login);
        next(login, MainActivity.class);
    }
}
