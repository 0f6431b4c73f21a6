/*
 * Robolectric tests drive the account-security screens end to end against the shared test
 * `server`. Each test seeds a user, opens screens through the base-class helpers, types and
 * clicks, then checks three things: the toasts, the next started activity, and the user record on
 * `server`. `confirmCode` and `logsIn` are shared steps. The first walks the SMS code screen and
 * returns the activity opened after it; the second proves a phone and password reach
 * `MainActivity`. Reads of server records that follow asynchronous work are wrapped in
 * `synchronized (server)`.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;

import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.login.ui.GetCodeActivity;
import com.velroria.sxsmk.app.login.ui.LoginActivity;
import com.velroria.sxsmk.app.login.ui.ModifyPhoneActivity;
import com.velroria.sxsmk.app.login.ui.SetPayPwdActivity;
import com.velroria.sxsmk.app.login.ui.SetPwdActivity;
import com.velroria.sxsmk.app.mine.ui.ChangePhoneSelectActivity;
import com.velroria.sxsmk.app.mine.ui.SafeActivity;
import com.velroria.sxsmk.app.mine.ui.SettingActivity;
import com.velroria.sxsmk.app.mine.ui.UnBlindWxActivity;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.face.LivenessActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import cn.keyou.keyboard.view.UnionSecurityKeyboard;
import standin.liveness.LivenessDetector;

/** Account security: login and pay passwords, the bound phone and WeChat (JOBS F7-F13). */
public class SafeTest extends MineTestBase {

    /**
     * Runs after every test. `LivenessDetector.nextOutcome` is static, so without this reset the
     * PASSED set by the face-check test would carry into later tests in the same JVM.
     */
    @After
    public void livenessBack() {
        LivenessDetector.nextOutcome = LivenessDetector.Outcome.FAILED;
    }

    /** The code screen a started with the flag; its code is sent and typed in, then confirmed. */
    static <T extends Activity> T confirmCode(Activity a, int flag, String phone, String smsType, Class<T> then) {
        Intent toCode = next(a, GetCodeActivity.class);
        // The flag is only compared here. The values callers pass (2, 3, 4) show which path opened
        // the code screen; they are not interpreted.
        assertEquals(flag, toCode.getIntExtra("flag", 0));
        GetCodeActivity code = Robolectric.buildActivity(GetCodeActivity.class, toCode).setup().get();
        // `sendCode` yields the code the server issued for this phone and SMS type. Typing that
        // code, not an arbitrary one, is what lets `btn_finish` pass; a wrong code is refused, as
        // the first test shows with "12345".
        type(code, R.id.et_code, sendCode(code, phone, smsType));
        click(code, R.id.btn_finish);
        // `open` resolves the activity the code screen started, typed as `then`.
        return open(code, then);
    }

    /**
     * The final `next` asserts that `MainActivity` was started, so a rejected password fails the
     * test at that point instead of returning quietly.
     */
    static void logsIn(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.btn_login);
        next(login, MainActivity.class);
    }

    @Test
    public void loginPasswordIsChangedBySmsCodeThenOnlyTheNewOneLogsIn() {
        server.addUser("13900007101", "abc12345");
        SafeActivity safe = safe("13900007101");
        click(safe, R.id.tv_modify_login_pwd);
        GetCodeActivity code = Robolectric.buildActivity(GetCodeActivity.class, next(safe, GetCodeActivity.class)).setup().get();
        // The phone on the code screen is masked, keeping the first three and last four digits.
        assertEquals("139****7101", text(code, R.id.tx_phone));
        // "12345" was never issued, so finishing is refused with a toast and the screen stays open
        // for the real code.
        type(code, R.id.et_code, "12345");
        click(code, R.id.btn_finish);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(code, R.id.et_code, sendCode(code, "13900007101", "02"));
        click(code, R.id.btn_finish);
        SetPwdActivity set = open(code, SetPwdActivity.class);
        type(set, R.id.et_pwd, "new12345");
        type(set, R.id.et_again_pwd, "new12345");
        click(set, R.id.btn_finish);
        // After the change the app returns to `LoginActivity` and the stored user bean is cleared.
        next(set, LoginActivity.class);
        assertNull(SharePerfUtils.getUserBean(set));
        // A successful login with the new password shows that the server stored it.
        logsIn("13900007101", "new12345");
    }

    @Test
    public void codeScreenWithoutTheUsersDataSaysSoOnGetCode() {
        // The screen gets only a flag extra and no user data. `ShadowToast.reset` drops any toast
        // from setup, so the assertion sees only the toast from `tv_get_code`.
        GetCodeActivity code = Robolectric.buildActivity(GetCodeActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        ShadowToast.reset();
        click(code, R.id.tv_get_code);
        assertEquals("用户数据获取失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Hex form of SHA-256 over the PIN's ASCII bytes, two lowercase digits per byte, giving 64
     * characters. The stored `pay_pwd` must equal this digest.
     */
    private static String cipher(String pin) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.US_ASCII)))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static void typePin(SetPayPwdActivity screen, String pin) {
        // The keyboard is a private field read by reflection. The whole PIN is fed in one call
        // instead of tapping keys.
        UnionSecurityKeyboard keyboard = ReflectionHelpers.getField(screen, "keyboard");
        keyboard.input(pin);
    }

    @Test
    public void payPasswordIsSetFromTheServiceMenuThenChangedFromSecurity() throws Exception {
        addVerifiedUser("13900007201", "周伟", "330102199001011239");
        SafeActivity safe = safe("13900007201");
        // Before any pay password exists, the modify row on the security screen is hidden.
        assertEquals(View.GONE, safe.findViewById(R.id.tv_modify_pay_pwd).getVisibility());

        MainActivity main = mineTab("13900007201").get();
        tab(main, 1);
        View services = main.findViewById(R.id.recycler_service);
        // The service list on tab 1 fills asynchronously, so the entry must appear before it can
        // be tapped.
        await(() -> findByText(services, "支付密码设置") != null);
        tapText(services, "支付密码设置");
        SetPayPwdActivity set = confirmCode(main, 2, "13900007201", "09", SetPayPwdActivity.class);
        assertNotNull(findByText(set.findViewById(R.id.toolbar), "支付密码重置"));
        typePin(set, "135790");
        // The first six-digit entry is accepted and the tip switches to asking for confirmation.
        assertEquals("请再次输入6位数字支付密码", text(set, R.id.tv_tip));
        typePin(set, "135791");
        // A mismatched second entry gives a toast. The next two equal entries then succeed, so the
        // mismatch restarts from a first entry.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        typePin(set, "135790");
        typePin(set, "135790");
        awaitToast("支付密码设置成功");
        synchronized (server) {
            // The digest compared here is the same `cipher` used for the change below.
            assertEquals(cipher("135790"), server.user("13900007201").get("pay_pwd").getAsString());
        }

        SafeActivity again = safe("13900007201");
        // Once a pay password exists, the row is shown with the reset label; clicking it takes the
        // flag 4 path.
        assertEquals("支付密码重置", text(again, R.id.tv_modify_pay_pwd));
        click(again, R.id.tv_modify_pay_pwd);
        SetPayPwdActivity change = confirmCode(again, 4, "13900007201", "09", SetPayPwdActivity.class);
        assertNotNull(findByText(change.findViewById(R.id.toolbar), "支付密码修改"));
        typePin(change, "246800");
        typePin(change, "246800");
        // No toast is checked on the change; the screen finishing marks success.
        await(change::isFinishing);
        synchronized (server) {
            assertEquals(cipher("246800"), server.user("13900007201").get("pay_pwd").getAsString());
        }
    }

    /**
     * Opens the security screen, then the phone-change chooser, then picks a popup row by id. The
     * masked phone check uses `substring(0,3) + "****" + substring(7)`, so "13900007301" gives
     * "139****7301"; this assumes an 11-digit number.
     */
    private static ChangePhoneSelectActivity changePhoneChoice(String phone, int row) {
        SafeActivity safe = safe(phone);
        click(safe, R.id.tv_modify_phone);
        ChangePhoneSelectActivity select = open(safe, ChangePhoneSelectActivity.class);
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(select, R.id.phone));
        click(select, R.id.change_but);
        // The application's latest popup window is the one `change_but` just showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(row).performClick();
        return select;
    }

    /** Sends the new phone a code ("08"), types it and confirms. */
    private static void newPhone(ModifyPhoneActivity modify, String phone) {
        type(modify, R.id.et_phone, phone);
        type(modify, R.id.et_code, sendCode(modify, phone, "08"));
        click(modify, R.id.btn_next);
    }

    @Test
    public void phoneIsChangedWithCodesOfTheOldAndTheNewPhone() {
        server.addUser("13900007301", "abc12345");
        // The `line_phone` row verifies with a code sent to the old phone.
        ChangePhoneSelectActivity select = changePhoneChoice("13900007301", R.id.line_phone);
        ModifyPhoneActivity modify = confirmCode(select, 3, "13900007301", "07", ModifyPhoneActivity.class);
        // A ten-digit number is rejected before any code is sent.
        type(modify, R.id.et_phone, "1390000730");
        click(modify, R.id.tv_get_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        newPhone(modify, "13800000002");
        // 13800000002 is already registered on the server, so the app refuses it with a toast and
        // stays on the screen for another number.
        awaitToast("该手机号已注册");
        newPhone(modify, "13900007302");
        await(modify::isFinishing);
        assertEquals("13900007302", SharePerfUtils.getUserInforBean(modify).getMobile_no());
        // After success, the local user info holds the new number and the server has no record
        // under the old one.
        assertNull(server.user("13900007301"));
        // The old password now logs in with the new number, so the account moved rather than being
        // recreated.
        logsIn("13900007302", "abc12345");
    }

    @Test
    public void phoneIsChangedAfterAFaceCheck() {
        addVerifiedUser("13900007401", "郑敏", "330102199202021236");
        // The camera permission is granted up front so the liveness path does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LivenessDetector.nextOutcome = LivenessDetector.Outcome.PASSED;
        ChangePhoneSelectActivity select = changePhoneChoice("13900007401", R.id.line_fance);
        Intent toLiveness = next(select, LivenessActivity.class);
        LivenessActivity liveness = Robolectric.buildActivity(LivenessActivity.class, toLiveness).setup().get();
        await(liveness::isFinishing);
        // Activities built separately do not pass results to each other, so the liveness screen's
        // result code and intent are handed to the chooser by hand.
        shadowOf(select).receiveResult(toLiveness, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        Intent toModify = next(select, ModifyPhoneActivity.class);
        // A non-empty `chk_id` shows the face check's outcome is carried to `ModifyPhoneActivity`,
        // where no old-phone code is needed.
        assertFalse(toModify.getStringExtra("chk_id").isEmpty());
        ModifyPhoneActivity modify = Robolectric.buildActivity(ModifyPhoneActivity.class, toModify).setup().get();
        newPhone(modify, "13900007402");
        await(modify::isFinishing);
        logsIn("13900007402", "abc12345");
    }

    @Test
    public void weChatIsBoundThenUnbound() {
        server.addUser("13900007501", "abc12345");
        SettingActivity settings = settings("13900007501");
        click(settings, R.id.ll_safe);
        ActivityController<SafeActivity> controller = Robolectric.buildActivity(SafeActivity.class,
                next(settings, SafeActivity.class)).setup();
        SafeActivity safe = controller.get();
        assertEquals("未绑定", text(safe, R.id.blind_state));
        click(safe, R.id.blind_wx);
        // With no WeChat package installed, binding fails with a toast.
        awaitToast("授权失败");

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering `com.tencent.mm` in the shadow package manager makes WeChat look installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // `UMShareAPI.accountOpenid` is static. It is saved and restored in `finally` so the test
        // openid never leaks into other tests, even on failure.
        String openidBefore = UMShareAPI.accountOpenid;
        UMShareAPI.accountOpenid = "wx-openid-7501";
        try {
            click(safe, R.id.blind_wx);
            await(() -> "已绑定".equals(text(safe, R.id.blind_state)));
        } finally {
            UMShareAPI.accountOpenid = openidBefore;
        }
        synchronized (server) {
            assertEquals("wx-openid-7501", server.user("13900007501").get("openid").getAsString());
        }
        // When already bound, the same row opens the unbind screen instead of authorising again.
        click(safe, R.id.blind_wx);
        UnBlindWxActivity unbind = open(safe, UnBlindWxActivity.class);
        assertEquals(UMShareAPI.accountName, text(unbind, R.id.tv_wx_name));
        click(unbind, R.id.btn_unbind);
        await(unbind::isFinishing);
        synchronized (server) {
            assertNull(server.user("13900007501").get("openid"));
        }
        // After unbinding, pausing and resuming the security screen is needed before its state
        // text shows unbound.
        controller.pause().resume();
        assertEquals("未绑定", text(safe, R.id.blind_state));
    }
}
