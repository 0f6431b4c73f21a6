/*
 * Tests the mine tab's profile and the screens behind it. mineTab signs a phone in and opens the
 * tab, clicks lead to screens that open or next take from the started intent, and results that
 * Robolectric does not pass between separately built activities are handed back with
 * receiveResult. The tests cover the masking of a verified and an unverified user, the position
 * sent to the server, nickname checks, an avatar upload behind the camera permission, and which
 * menu rows need sign-in or a verified name before they open their web pages.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.PopupWindow;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.app.login.ui.LoginActivity;
import com.velroria.sxsmk.app.login.ui.RealNameActivity;
import com.velroria.sxsmk.app.mine.ui.BaseInforActivity;
import com.velroria.sxsmk.app.mine.ui.ModifyNickNameActivity;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/** The mine tab's profile, basic info, nickname, avatar and menu rows (JOBS F1-F4, F16). */
public class MineProfileTest extends MineTestBase {

    @Test
    public void profileShowsTheUserAndBasicInfoMasksTheIdentity() {
        // 13800000001 is a verified user named 张三, as the assertions below show.
        MainActivity main = mineTab("13800000001").get();
        assertEquals("张三", text(main, R.id.tv_nick_name));
        assertEquals("已实名", text(main, R.id.tv_real_status));
        click(main, R.id.tv_nick_name);
        BaseInforActivity info = open(main, BaseInforActivity.class);
        assertEquals("*三", text(info, R.id.tv_real_name));
        // The identity number keeps its first three and last four characters with eleven stars
        // between them, 18 characters in all.
        assertEquals("330***********1234", text(info, R.id.tv_cert_no));
        assertEquals("3301000012345678", text(info, R.id.tv_card_no));
        click(info, R.id.ll_real_name);
        // For a verified user the real-name row starts nothing.
        assertNull(shadowOf(info).getNextStartedActivity());

        // 13800000002 is not verified, so the status invites the user to verify.
        MainActivity unverified = mineTab("13800000002").get();
        assertEquals("点击前往实名认证", text(unverified, R.id.tv_real_status));
        click(unverified, R.id.tv_phone);
        BaseInforActivity unverifiedInfo = open(unverified, BaseInforActivity.class);
        assertEquals("138****0002", text(unverifiedInfo, R.id.tv_phone));
        assertEquals("暂未认证，点击前往", text(unverifiedInfo, R.id.tv_cert_no));
        click(unverifiedInfo, R.id.ll_card_no);
        // Its card row leads to real-name verification instead.
        next(unverifiedInfo, RealNameActivity.class);
    }

    @Test
    public void theTabSendsThePhonesPositionOnceItHasOne() {
        consented();
        signIn("13800000001");
        // The location permission is granted before the build, so the tab is allowed to ask for a
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tab(controller.get(), 2);
        // Ten seconds of looper time pass with no position available.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> text(controller.get(), R.id.tv_phone).length() > 0);
        synchronized (server) {
            // With no position the server holds an empty latitude.
            assertEquals("", server.user("13800000001").get("latitude").getAsString());
        }

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.0);
        here.setLongitude(120.58);
        // Puts a network-provider fix at 30.0, 120.58 into the shadowed location manager.
        shadowOf(controller.get().getSystemService(LocationManager.class)).simulateLocation(here);
        // Pausing and resuming makes the tab send the position again.
        controller.pause().resume();
        await(() -> "120.58".equals(server.user("13800000001").get("longitude").getAsString()));
        synchronized (server) {
            // The latitude string is "30.0", the Java text form of the double 30.0.
            assertEquals("30.0", server.user("13800000001").get("latitude").getAsString());
        }
    }

    @Test
    public void nicknameIsCheckedSavedAndShownOnTheTab() {
        server.addUser("13900007001", "abc12345");
        ActivityController<MainActivity> tab = mineTab("13900007001");
        MainActivity main = tab.get();
        click(main, R.id.tv_nick_name);
        BaseInforActivity info = open(main, BaseInforActivity.class);
        click(info, R.id.ll_nick_name);
        Intent toNick = next(info, ModifyNickNameActivity.class);
        // Built from the intent that info started, so its extras carry over.
        ModifyNickNameActivity nick = Robolectric.buildActivity(ModifyNickNameActivity.class, toNick).setup().get();
        // Two spaces count as an empty nickname and bring the within-10-characters toast.
        type(nick, R.id.et_nick_name, "  ");
        click(nick, R.id.btn_save);
        assertEquals("请输入您的昵称，10字以内", ShadowToast.getTextOfLatestToast());
        type(nick, R.id.et_nick_name, "小飞侠");
        click(nick, R.id.btn_save);
        // The nickname screen's result is handed back to info by hand so that it updates its row.
        shadowOf(info).receiveResult(toNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        awaitToast("昵称修改成功");
        assertEquals("小飞侠", text(info, R.id.tv_nick_name));
        // Pausing and resuming the tab makes it show the new nickname.
        tab.pause().resume();
        await(() -> "小飞侠".equals(text(main, R.id.tv_nick_name)));
    }

    @Test
    public void avatarFromTheGalleryNeedsCameraAndStorageAndIsUploaded() throws IOException {
        server.addUser("13900007002", "abc12345");
        MainActivity main = mineTab("13900007002").get();
        click(main, R.id.img_real_name_state);
        BaseInforActivity info = open(main, BaseInforActivity.class);
        click(info, R.id.ll_head_img);
        tapGallery();
        // The permission result is delivered directly with request code 1 and the camera denied,
        // which brings the go-to-settings toast.
        info.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请前往设置中打开相机以及存储权限", ShadowToast.getTextOfLatestToast());
        // Takes the queued permission request off the list, so the next getNextStartedActivity
        // returns the gallery picker.
        shadowOf(info).getNextStartedActivity(); // the system's permission request

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(info, R.id.ll_head_img);
        tapGallery();
        Intent gallery = shadowOf(info).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small file whose first and last two bytes are the JPEG start and end markers.
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        }
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(LocalMedia.generateLocalMedia(photo.getAbsolutePath(), "image/jpeg"));
        // The real path is set as well, so the screen can find the file on disk.
        chosen.get(0).setRealPath(photo.getAbsolutePath());
        // The picker's answer goes back as a selection list under its result key.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
        awaitToast("头像修改成功");
        synchronized (server) {
            // The server records an uploaded avatar path that carries the phone.
            assertTrue(server.user("13900007002").get("pic_url").getAsString().contains("/files/upload/avatar_13900007002"));
        }
    }

    /**
     * Takes the latest popup before idling, then presses its gallery button.
     */
    private static void tapGallery() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker ignores taps within 0.6 s
        popup.getContentView().findViewById(R.id.btn_gallery).performClick();
    }

    @Test
    public void menuRowsOpenTheirPagesBehindTheLoginAndRealNameGates() {
        consented();
        MainActivity signedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(signedOut, 2);
        click(signedOut, R.id.ll_my_transaction);
        // While signed out, the transactions row leads to login.
        next(signedOut, LoginActivity.class);
        click(signedOut, R.id.ll_help);
        // Help opens its web page without sign-in.
        assertEquals(AppVariable.BZ, next(signedOut, CommonWebViewActivity.class).getStringExtra("url"));
        click(signedOut, R.id.ll_phone);
        Intent dial = shadowOf(signedOut).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone row only opens the dialler with a tel: URI; it does not place a call.
        assertEquals("tel:055500000", dial.getDataString());

        MainActivity unverified = mineTab("13800000002").get();
        // Each of the three rows sends an unverified user to real-name verification, both with the
        // stored user info record and without it.
        for (int row : new int[]{R.id.ll_special_account, R.id.ll_bike, R.id.ll_coupon}) {
            click(unverified, row);
            next(unverified, RealNameActivity.class);
            SharePerfUtils.setUserInforBean(unverified, null);    // no stored user info record
            click(unverified, row);
            next(unverified, RealNameActivity.class);
        }

        MainActivity verified = mineTab("13800000001").get();
        // Pairs of row id and expected URL; the last URL carries the user id, which is the phone.
        Object[][] pages = {{R.id.ll_my_transaction, AppVariable.DDLB_QB}, {R.id.ll_my_card, AppVariable.WDKB},
                {R.id.ll_advice, AppVariable.TSYJY}, {R.id.ll_special_account, AppVariable.ZYZH},
                {R.id.ll_bike, AppVariable.SMZC}, {R.id.ll_coupon, AppVariable.COUPONS},
                {R.id.ll_sincerity, "https://h5.citizen-card.example/points/mall?userId=13800000001"}};
        for (Object[] page : pages) {
            // The row id comes back boxed, so it is cast to Integer.
            click(verified, (Integer) page[0]);
            assertEquals(page[1], next(verified, CommonWebViewActivity.class).getStringExtra("url"));
        }
    }
}
