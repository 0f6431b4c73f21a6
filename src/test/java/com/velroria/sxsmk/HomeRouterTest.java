/*
 * Exercises the function router behind the home grid, the banner and sxsmk deep links. It builds
 * MainActivity, waits for the grid and the header status text, taps tiles by func code and reads
 * the screen or page each tap starts. Shared helpers here (home, click, dialogWith, verifiedUser)
 * are also called by the other home and identity tests. The tests cover the login and real-name
 * gates, each routed screen, pages served by the backend, the double-tap guard, and links that
 * open a browser, the loan screen or another app.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.citizen.ui.CitizenChargeActivity;
import com.velroria.sxsmk.app.citizen.ui.ReadNfcActivity;
import com.velroria.sxsmk.app.home.adapter.FucGridAdapter;
import com.velroria.sxsmk.app.home.ui.LoanWebviewActivity;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.app.login.ui.ElectSocialJudgeActivity;
import com.velroria.sxsmk.app.login.ui.GetCodeActivity;
import com.velroria.sxsmk.app.login.ui.LoginActivity;
import com.velroria.sxsmk.app.login.ui.RealNameActivity;
import com.velroria.sxsmk.app.service.ui.ServiceFragment;
import com.velroria.sxsmk.bean.FunResp;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.youth.banner.Banner;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.backend.HomeEndpoints;

/** The function router behind the home grid and banner (JOBS C2). */
public class HomeRouterTest extends AppTestBase {

    /** A verified user whose home grid holds menus 101-109; cardNo may be empty. */
    static void verifiedUser(String phone, String cardNo) {
        // The server's user store is changed while holding the server as a lock, as every test
        // that reads it also does.
        synchronized (server) {
            JsonObject u = server.addUser(phone, "abc12345");
            u.addProperty("verify", "1");
            u.addProperty("name", "王五");
            u.addProperty("card_no", cardNo);
            JsonArray menus = new JsonArray();
            // Menus 101 to 109 give the user nine home grid entries.
            for (int id = 101; id <= 109; id++) menus.add(id);
            u.add("home_menu", menus);
        }
    }

    /** MainActivity once the home grid and the header's status text are there. */
    static MainActivity home(Intent intent, String status) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_function);
        TextView tvStatus = main.findViewById(R.id.tv_status);
        // The status text tells which user state the header shows, so waiting for it means the
        // user info has also loaded.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0
                && status.equals(tvStatus.getText().toString()));
        return main;
    }

    /** Taps the grid tile of funcCode, after the last tap's guard time (unless again). */
    private static void tap(MainActivity main, String funcCode, boolean again) {
        RecyclerView grid = main.findViewById(R.id.recycler_function);
        List<FunResp.DataBean> data = ((FucGridAdapter) grid.getAdapter()).getData();
        // The last tile with funcCode wins. If the code is missing, position stays -1, no view is
        // ever found and the wait below does not end with a tile.
        int position = -1;
        for (int i = 0; i < data.size(); i++) if (funcCode.equals(data.get(i).getFunc_code())) position = i;
        // The lambda needs an effectively final copy of the position.
        int at = position;
        // When again is true the last click time is kept, so this tap falls inside the guard time
        // of the previous one.
        if (!again) App.lastClickTime = 0;
        await(() -> grid.getLayoutManager().findViewByPosition(at) != null);
        grid.getLayoutManager().findViewByPosition(at).performClick();
    }

    /** A tap on a view that ButterKnife binds: its guard takes one tap per main-looper turn. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** The shown CommonDialog with this content. */
    static Dialog dialogWith(String content) {
        // A one-element array lets the lambda hand back the matching dialog; if several match, the
        // last one in the list is kept.
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView tv = d.findViewById(R.id.tv_dialog_content);
                if (d.isShowing() && tv != null && content.equals(tv.getText().toString())) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static Intent awaitStarted(MainActivity main) {
        // Peeking first leaves the intent in place until it exists, because some routes start
        // their screen only after a backend reply.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void gatesAskForLoginThenForAVerifiedName() {
        consented();
        MainActivity guest = home(null, "点击登录");
        tap(guest, "INTE_POINT", false);                      // vilidate 2
        assertEquals(LoginActivity.class.getName(), nextStarted(guest));

        signIn("13800000002");
        MainActivity main = home(null, "请先完成实名认证");
        tap(main, "CITI_CARD_CHG", false);                    // vilidate 3
        // The gate shows a dialog and starts nothing until its button is pressed.
        Dialog dialog = dialogWith("您尚未进行实名认证，请实名后进行操作！");
        assertNull(nextStarted(main));
        // In this dialog, the view with id tv_dialog_cancel is the one that opens
        // RealNameActivity.
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals(RealNameActivity.class.getName(), nextStarted(main));

        shadowOf(Looper.getMainLooper()).idle();
        // Cached info with no verify value still sends a tap on the status text to
        // RealNameActivity.
        SharePerfUtils.setUserInforBean(main, new UserInfoResp());   // cached info without a verify value
        main.findViewById(R.id.tv_status).performClick();
        assertEquals(RealNameActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void tilesAndBannerOpenTheirScreens() {
        consented();
        verifiedUser("13900000501", "3301000099990501");
        signIn("13900000501");
        MainActivity main = home(null, "您已完成实名认证");
        // Baseline click count for menu 103, compared at the end.
        int clicks = HomeEndpoints.menuClicks(server, "103");

        Banner banner = main.findViewById(R.id.banner);
        // Stopping the banner keeps autoplay from moving the page while the test waits for item 1
        // of the inner RecyclerView.
        banner.stop();
        banner.setCurrentItem(1, false);                      // the first banner: 市民卡充值
        App.lastClickTime = 0;
        await(() -> ((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(1) != null);
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(CitizenChargeActivity.class.getName(), nextStarted(main));

        // Each row pairs a func code with the activity it must start; the func code is also the
        // assertion message.
        String[][] screens = {{"APP_AUTHENTICATION", RealNameActivity.class.getName()},
                {"CITI_CARD_CHG", CitizenChargeActivity.class.getName()},
                {"ELECT_CARD_CHG", ReadNfcActivity.class.getName()},
                {"ELE_SOCIA_CARD", ElectSocialJudgeActivity.class.getName()}};
        for (String[] screen : screens) {
            tap(main, screen[0], false);
            assertEquals(screen[0], screen[1], nextStarted(main));
        }
        // The pay-password tile opens GetCodeActivity with flag 2, the same as the citizen menu's
        // entry.
        tap(main, "MODIF_PAY_PASS", false);
        Intent payPassword = shadowOf(main).getNextStartedActivity();
        assertEquals(GetCodeActivity.class.getName(), payPassword.getComponent().getClassName());
        assertEquals(2, payPassword.getIntExtra("flag", 0));

        // A web tile opens CommonWebViewActivity with its page URL and its own func code as
        // extras.
        tap(main, "H5_FUND", false);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.citizen-card.example/service/fund", page.getStringExtra("url"));
        assertEquals("H5_FUND", page.getStringExtra("code"));

        tap(main, "INTE_POINT", false);                       // C/C023 gives the page
        assertEquals("https://h5.citizen-card.example/points/mall?userId=13900000501",
                awaitStarted(main).getStringExtra("url"));
        tap(main, "BUS_CODE", false);                         // C/C018 lets a card holder in
        assertEquals("https://h5.citizen-card.example/bus-code/index", awaitStarted(main).getStringExtra("url"));

        // MORE_FUNC starts no activity; it shows ServiceFragment in place, so the test waits for
        // that fragment to be visible.
        tap(main, "MORE_FUNC", false);
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof ServiceFragment && f.isVisible()) return true;
            return false;
        });

        // a second tap within the guard time is ignored; every accepted tap was counted by C/C011
        tap(main, "CITI_CARD_CHG", false);
        // The second tap keeps the guard time, so only one CitizenChargeActivity start is queued.
        tap(main, "CITI_CARD_CHG", true);
        assertEquals(CitizenChargeActivity.class.getName(), nextStarted(main));
        assertNull(nextStarted(main));
        await(() -> HomeEndpoints.menuClicks(server, "103") == clicks + 2);
    }

    @Test
    public void busCodeWithoutACardAccountOffersARecharge() {
        consented();
        verifiedUser("13900000502", "");
        signIn("13900000502");
        MainActivity main = home(null, "您已完成实名认证");
        tap(main, "BUS_CODE", false);
        // Without a card number, the bus code tile offers recharge, and the dialog's
        // tv_dialog_cancel view opens CitizenChargeActivity.
        dialogWith("您尚未开通市民卡账户，请先充值后使用乘车码").findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals(CitizenChargeActivity.class.getName(), nextStarted(main));
    }

    private static MainActivity link(String jumpType, String url) {
        App.lastClickTime = 0;
        Uri uri = Uri.parse("sxsmk://main?menu_id=301&func_code=LINK&jump_type=" + jumpType + "&jump_url=" + Uri.encode(url));
        return home(new Intent(Intent.ACTION_VIEW, uri), "点击登录");
    }

    @Test
    public void linksOpenTheBrowserAnotherAppOrTheirPage() {
        consented();
        // jump_type "1" hands the URL to a plain ACTION_VIEW intent.
        MainActivity browser = link("1", "https://news.example/a");
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://news.example/a", view.getDataString());

        // jump_type "X" with this URL opens LoanWebviewActivity.
        MainActivity loan = link("X", "https://h5.citizen-card.example/loan?TXFACE=1");
        assertEquals(LoanWebviewActivity.class.getName(), nextStarted(loan));

        // With activity checks on, an intent that no installed app handles fails to start, and the
        // link then shows the download dialog. The checks are turned off again right after.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // no metro app installed
        MainActivity metro = link("2", "msxsx://ride");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        dialogWith("无法访问该内容，请下载最新版绍兴地铁app");
    }
}
