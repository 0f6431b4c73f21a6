package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.login.ui.LoginActivity;
import com.velroria.sxsmk.app.mine.ui.CancelAccountResultActivity;
import com.velroria.sxsmk.app.mine.ui.DeketeRegisterAgree;
import com.velroria.sxsmk.app.mine.ui.DeleteRegisterActivity;
import com.velroria.sxsmk.app.mine.ui.SettingActivity;
import com.velroria.sxsmk.app.mine.ui.SettingGetCodeActivity;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: update check, logout, account cancellation (JOBS F14, F15). */
public class SettingsTest extends MineTestBase {

    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && findByText(d.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void updateCheckSaysWhenThereIsNoneAndOffersANewerVersion() {
        SettingActivity settings = settings("13800000001");
        click(settings, R.id.ll_update);
        awaitToast("暂无更新");
        App.lastClickTime = 0;
        server.setLatestVersion("1.2.0", "1", "设置页更新", server.host() + "/files/app.apk");
        click(settings, R.id.ll_update);
        await(() -> dialogShows("设置页更新"));
        assertEquals("1.2.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void logoutAsksThenSignsOutToTheHomeTab() {
        SettingActivity settings = settings("13800000001");
        click(settings, R.id.btn_exit);
        assertTrue(dialogShows("是否退出登录？"));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertNull(SharePerfUtils.getUserBean(settings));
        MainActivity main = open(settings, MainActivity.class);
        await(() -> "点击登录".equals(text(main, R.id.tv_status)));
    }

    private static void refusedByLogin(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "abc12345");
        click(login, R.id.btn_login);
        await(() -> dialogShows("该账户已申请注销，登录后将取消申请。"));
    }

    /** Settings → the cancellation agreement → its button. */
    private static DeketeRegisterAgree agreeToCancel(String phone) {
        SettingActivity settings = settings(phone);
        click(settings, R.id.ll_cancel_account);
        DeketeRegisterAgree agree = open(settings, DeketeRegisterAgree.class);
        click(agree, R.id.but);
        return agree;
    }

    private static void sendAndTypeCode(DeleteRegisterActivity form, String phone) {
        type(form, R.id.et_code, sendCode(form, phone, "05"));
    }

    @Test
    public void accountIsCancelledBySmsCodeAndALaterLoginIsAsked() {
        addVerifiedUser("13900007601", "冯刚", "330102199303031233");
        synchronized (server) {
            server.user("13900007601").addProperty("account_balance", "1234");   // no WeChat refund asked of him
        }
        DeleteRegisterActivity form = open(agreeToCancel("13900007601"), DeleteRegisterActivity.class);
        assertEquals(View.GONE, form.findViewById(R.id.relative_amt).getVisibility());
        type(form, R.id.et_code, "1234");
        click(form, R.id.btn_next);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        sendAndTypeCode(form, "13900007601");
        click(form, R.id.btn_next);
        CancelAccountResultActivity result = open(form, CancelAccountResultActivity.class);
        click(result, R.id.btn_back_home);
        next(result, MainActivity.class);
        assertNull(SharePerfUtils.getUserBean(result));
        refusedByLogin("13900007601");
    }

    @Test
    public void aBalanceIsRefundedToTheWeChatAccountBoundForIt() {
        server.addUser("13900007602", "abc12345");
        synchronized (server) {
            server.user("13900007602").addProperty("e_account", true);
            server.user("13900007602").addProperty("account_balance", "1234");
        }
        DeleteRegisterActivity form = open(agreeToCancel("13900007602"), DeleteRegisterActivity.class);
        assertEquals("￥12.34", text(form, R.id.amt));
        sendAndTypeCode(form, "13900007602");
        click(form, R.id.btn_next);
        assertEquals("请绑定微信", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        click(form, R.id.wx_nick);
        await(() -> UMShareAPI.accountName.equals(text(form, R.id.wx_nick)));
        click(form, R.id.btn_next);
        next(form, CancelAccountResultActivity.class);
        synchronized (server) {
            assertEquals("0", server.user("13900007602").get("account_balance").getAsString());
            assertEquals(UMShareAPI.accountOpenid, server.user("13900007602").get("refund_openid").getAsString());
        }
    }

    @Test
    public void codeCheckedCancellationSignsOut() {
        server.addUser("13900007603", "abc12345");
        mineTab("13900007603");
        SettingGetCodeActivity screen = Robolectric.buildActivity(SettingGetCodeActivity.class).setup().get();
        assertEquals("139****7603", text(screen, R.id.tx_phone));
        String code = sendCode(screen, "13900007603", "05");
        type(screen, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        click(screen, R.id.btn_finish);
        awaitToast("验证码错误或已失效");
        type(screen, R.id.et_code, code);
        click(screen, R.id.btn_finish);
        next(screen, MainActivity.class);
        assertNull(SharePerfUtils.getUserBean(screen));
        refusedByLogin("13900007603");
    }
}
