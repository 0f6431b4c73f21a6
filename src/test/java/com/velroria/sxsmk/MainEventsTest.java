/*
 * Starts MainActivity or SplashActivity under different server states and checks what the user is
 * shown: update dialogs, a deep-linked page, logout dialogs for a lost session, and the guide
 * pages. Dialogs depend on server answers, so awaitDialog polls until the latest one is showing
 * before a test reads its views. The update test puts the server's latest version back in finally
 * so later tests are not met with an update dialog.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.app.login.ui.LoginActivity;
import com.velroria.sxsmk.app.login.ui.SplashActivity;
import com.velroria.sxsmk.bean.AdResp;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Update, deep link, forced logout, an invalid session and the guide pages (JOBS A4, A6-A9). */
public class MainEventsTest extends AppTestBase {

    /**
     * Keeps waiting while there is no dialog yet or the latest one is created but not showing.
     */
    private static Dialog awaitDialog() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndAForcedOneHasNoClose() {
        consented();
        try {
            // The second argument 1 yields an update the user may close; the 0 passed below yields
            // the forced one with ll_close hidden.
            server.setLatestVersion("9.0.0", "1", "新功能", server.host() + "/files/app.apk");
            ActivityController<MainActivity> optional = Robolectric.buildActivity(MainActivity.class).setup();
            Dialog dialog = awaitDialog();
            assertEquals("9.0.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_close).getVisibility());
            // Ends the first activity before a second one is built against the forced version.
            optional.destroy();

            server.setLatestVersion("9.0.1", "0", "必须更新", server.host() + "/files/app.apk");
            ActivityController<MainActivity> forced = Robolectric.buildActivity(MainActivity.class).setup();
            Dialog forcedDialog = awaitDialog();
            assertEquals(View.GONE, forcedDialog.findViewById(R.id.ll_close).getVisibility());
            // back to the app with the dialog still open: the check runs again on resume
            forced.pause().resume();
            // After pause and resume the same dialog object is still showing and still carries the
            // forced version.
            await(() -> "9.0.1".equals(((TextView) forcedDialog.findViewById(R.id.tv_version)).getText().toString()));
            assertTrue(forcedDialog.isShowing());
        } finally {
            // Puts the version back to the one the other tests run against.
            server.setLatestVersion("1.1.0", "1", "", "");
        }
    }

    @Test
    public void deepLinkOpensTheFunctionItNames() {
        consented();
        // The query names the menu and function and carries the target URL, which Uri.encode
        // escapes so its slashes and colon stay inside one parameter.
        Uri link = Uri.parse("sxsmk://main?menu_id=104&func_code=NOTICE&vilidate=1&jump_type=3&jump_url="
                + Uri.encode("https://h5.citizen-card.example/information/notice-list"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // Read straight after setup, without waiting, so the link is handled while the activity is
        // created.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // Only checks that some extra holds the notice-list URL, not which key carries it.
        assertTrue(opened.getExtras().toString().contains("notice-list"));
    }

    @Test
    public void signedInElsewhereShowsTheOfflineDialogThatLogsOut() {
        consented();
        server.addUser("13900000020", "abc12345");
        signIn("13900000020");
        // kickOut marks the account as signed in elsewhere, so the session saved by signIn is
        // refused when MainActivity starts.
        server.kickOut("13900000020");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = awaitDialog();
        assertEquals("您的账号已经在别处登录。", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        // Confirming the dialog clears the saved user and starts LoginActivity.
        dialog.findViewById(R.id.tv_dialog_submit).performClick();
        assertNull(SharePerfUtils.getUserBean(main));
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void anInvalidSessionAsksToLogInAgain() {
        consented();
        UserBean stale = new UserBean();
        // A session id the server never issued, saved as the current user so MainActivity starts
        // as if logged in.
        stale.setSes_id("no-such-session");
        stale.setLogin_name("13800000001");
        SharePerfUtils.setUserBean(RuntimeEnvironment.getApplication(), stale);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = awaitDialog();
        // As with the forced logout, confirming clears the saved user and returns to
        // LoginActivity.
        dialog.findViewById(R.id.tv_dialog_submit).performClick();
        assertNull(SharePerfUtils.getUserBean(main));
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void guidePagesPageThroughAndTheLastOneGoesOn() {
        AdResp noAd = new AdResp();
        // An AdResp with no fields set is passed as imgData, and the splash then shows its
        // ViewPager of three guide pages.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("imgData", noAd)).setup().get();
        ViewPager pages = splash.findViewById(R.id.vp);
        assertEquals(3, pages.getAdapter().getCount());
        // Jumps without animation to the last page; its fragment view may not exist yet, so the
        // test waits for it.
        pages.setCurrentItem(2, false);
        Fragment last = ((FragmentPagerAdapter) pages.getAdapter()).getItem(2);
        await(() -> last.getView() != null);
        View lastImage = last.getView().findViewById(R.id.img);
        // Tapping the last page's image stores isFirst as true and starts MainActivity.
        lastImage.performClick();
        assertEquals("true", SharePerfUtils.getString(splash, "isFirst"));
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }
}
