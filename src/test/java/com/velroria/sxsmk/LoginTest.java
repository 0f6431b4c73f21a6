package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Login with a password, SMS login / registration, password reset (JOBS B1-B4, B7, B12). */
public class LoginTest extends AppTestBase {

    /** Counts ReFreshMeun posts. */
    public static class Refreshes {
        int count;

        @Subscribe
        public void on(ReFreshMeun e) {
            count++;
        }
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap; the looper then runs, as between two real taps (ButterKnife ignores a second one before). */
    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordLoginChecksInputSignsInAndOpensMainWithTheUser() {
        consented();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "1380000000");
        type(login, R.id.et_pwd, "abc12345");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_pwd, "abc12");
        click(login, R.id.btn_login);
        assertEquals("请输入6-20位数字或字母的组合密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd, "abc12399");
        click(login, R.id.btn_login);
        awaitToast("手机号或密码错误");

        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        try {
            type(login, R.id.et_pwd, "abc12345");
            click(login, R.id.btn_login);
            await(() -> shadowOf(login).peekNextStartedActivity() != null);
        } finally {
            EventBus.getDefault().unregister(refreshes);
        }
        assertEquals(MainActivity.class.getName(), nextStarted(login));
        assertEquals(1, refreshes.count);
        UserBean user = SharePerfUtils.getUserBean(login);
        assertEquals("13800000002", server.sessionPhone(user.getSes_id()));
        assertTrue(PushAgent.getInstance(login).getAliases(PushHelper.ALIAS_TYPE).contains("13800000002"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = main.findViewById(R.id.tv_status);
        await(() -> "请先完成实名认证".equals(status.getText().toString()));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mainBottomNormal)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        await(() -> main.findViewById(R.id.tv_nick_name) != null
                && "新用户".equals(((TextView) main.findViewById(R.id.tv_nick_name)).getText().toString()));
    }

    @Test
    public void accountUnderCancellationIsAskedAndLoginWithdrawsIt() {
        server.addUser("13900000101", "abc12345");
        synchronized (server) {
            server.user("13900000101").addProperty("cancel_applied", true);
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13900000101");
        type(login, R.id.et_pwd, "abc12345");
        click(login, R.id.btn_login);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该账户已申请注销，登录后将取消申请。",
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(login));
        synchronized (server) {
            assertEquals("false", server.user("13900000101").get("cancel_applied").getAsString());
        }
    }

    /** LoginActivity → QuickLoginActivity → CodeActivity, as a user reaches the code screen for phone. */
    static CodeActivity codeScreenFor(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        Intent toQuick = shadowOf(login).getNextStartedActivity();
        assertEquals(QuickLoginActivity.class.getName(), toQuick.getComponent().getClassName());
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class, toQuick).setup().get();
        type(quick, R.id.et_phone, phone);
        click(quick, R.id.btn_next);
        await(() -> shadowOf(quick).peekNextStartedActivity() != null);
        Intent toCode = shadowOf(quick).getNextStartedActivity();
        assertEquals(CodeActivity.class.getName(), toCode.getComponent().getClassName());
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, toCode).setup().get();
        await(() -> server.lastSmsCode(phone) != null);
        return code;
    }

    static void enterCode(CodeActivity code, String digits) {
        EditText digitsField = (EditText) ((ViewGroup) code.findViewById(R.id.icv)).getChildAt(0);
        digitsField.setText("");
        digitsField.setText(digits);
    }

    @Test
    public void newPhoneRegistersBySmsCodeAndAPasswordOfLettersAndDigits() {
        String phone = "13900000102";
        CodeActivity code = codeScreenFor(phone);
        TextView resend = code.findViewById(R.id.code);
        await(() -> resend.getText().toString().startsWith("重新发送"));
        assertTrue(!resend.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", resend.getText().toString());
        String first = server.smsCode(phone, "01");
        click(code, R.id.code);
        await(() -> resend.getText().toString().startsWith("重新发送"));
        assertNotNull(first);

        enterCode(code, server.smsCode(phone, "01"));
        Intent toRegister = shadowOf(code).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        String[][] refused = {{"abc12", "abc12", "请输入6-20位数字和字母的组合密码"},
                {"abc12345", "abc12346", "输入的密码不一致"}, {"abcdefgh", "abcdefgh", "请输入6-20位数字和字母的组合密码"}};
        for (String[] r : refused) {
            ShadowToast.reset();
            type(register, R.id.et_pwd, r[0]);
            type(register, R.id.et_again_pwd, r[1]);
            click(register, R.id.btn_finish);
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }
        type(register, R.id.et_pwd, "abc12345");
        type(register, R.id.et_again_pwd, "abc12345");
        click(register, R.id.btn_finish);
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent toResult = shadowOf(register).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), toResult.getComponent().getClassName());
        assertEquals(5, toResult.getIntExtra("flag", 0));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, toResult).setup().get();
        assertEquals("提交成功", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        synchronized (server) {
            assertEquals("abc12345", server.user(phone).get("password").getAsString());
        }
        assertEquals(phone, server.sessionPhone(SharePerfUtils.getUserBean(register).getSes_id()));
    }

    @Test
    public void knownPhoneLogsInBySmsCode() {
        server.addUser("13900000103", "abc12345");
        CodeActivity code = codeScreenFor("13900000103");
        enterCode(code, "000000".equals(server.smsCode("13900000103", "06")) ? "000001" : "000000");
        awaitToast("验证码错误或已失效");
        ShadowToast.reset();
        click(code, R.id.code);
        enterCode(code, server.smsCode("13900000103", "06"));
        await(() -> shadowOf(code).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(code));
        assertEquals("13900000103", server.sessionPhone(SharePerfUtils.getUserBean(code).getSes_id()));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndOnlyTheNewOneLogsIn() {
        server.addUser("13900000104", "abc12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_pwd);
        Intent toReset = shadowOf(login).getNextStartedActivity();
        assertEquals(ResetPwdActivity.class.getName(), toReset.getComponent().getClassName());
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, toReset).setup().get();
        type(reset, R.id.et_phone, "13900000104");
        click(reset, R.id.tv_get_code);
        await(() -> server.smsCode("13900000104", "02") != null);
        type(reset, R.id.et_code, server.smsCode("13900000104", "02"));
        type(reset, R.id.et_pwd, "new12345");
        type(reset, R.id.et_again_pwd, "new12345");
        click(reset, R.id.btn_finish);
        await(reset::isFinishing);

        type(login, R.id.et_phone, "13900000104");
        type(login, R.id.et_pwd, "abc12345");
        click(login, R.id.btn_login);
        awaitToast("手机号或密码错误");
        type(login, R.id.et_pwd, "new12345");
        click(login, R.id.btn_login);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(login));
    }
}
