/*
 * Drives MainActivity under Robolectric through its tabs and its back key. Each test records
 * consent, signs in if it needs a user, builds the activity, switches tabs by clicking the bottom
 * bar, and waits for content that the test server sends back on another thread. It checks the home
 * grid, status and name, that a tapped service starts the recharge screen, the mine tab's login
 * prompt against the masked phone, and the leave-on-second-back rule.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.citizen.ui.CitizenChargeActivity;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's three tabs and its back key (JOBS A5, C1, D1, F1). */
public class MainTabsTest extends AppTestBase {

    /**
     * The bottom bar's first child is a group that holds one button per tab; these tests use index
     * 1 for the service tab and index 2 for the mine tab.
     */
    private static void tab(MainActivity main, int index) {
        ViewGroup nav = main.findViewById(R.id.mainBottomNormal);
        ((ViewGroup) nav.getChildAt(0)).getChildAt(index).performClick();
        // Runs the tasks that the click queued on the main looper, so the new tab's views are in
        // place before the caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeTabShowsTheSignedInUserAndTheServerContent() {
        consented();
        // The sign-in is stored before the activity is built, so setup() starts the screen as that
        // user.
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_function);
        TextView status = main.findViewById(R.id.tv_status);
        // Polls until the grid has items and the status reads the verified-name message; both come
        // from the server, so asserting straight after setup could see empty views.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0
                && "您已完成实名认证".equals(status.getText().toString()));
        TextView name = main.findViewById(R.id.tv_name);
        // The shown text is passed as the message, so a failure prints what the view held.
        assertTrue(name.getText().toString(), name.getText().toString().contains("张三"));
        RecyclerView hot = main.findViewById(R.id.recycler_recommend);
        // The recommend list is filled apart from the grid, so it gets its own wait.
        await(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
    }

    @Test
    public void serviceTabListsTheServicesAndATapOpensOne() {
        consented();
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the user info record is stored before the service tab is opened.
        await(() -> SharePerfUtils.getUserInforBean(main) != null);
        tab(main, 1);
        View services = main.findViewById(R.id.recycler_service);
        // findByText searches the tab's view tree for a view showing the label; it stays null
        // until the server's menu has been bound.
        await(() -> findByText(services, "市民卡充值") != null);
        // The fetched service menu is also kept in preferences.
        assertNotNull(SharePerfUtils.getServiceMenu(main));
        tapText(services, "市民卡充值");
        // The tap must start the recharge screen; nextStarted gives the class name of the activity
        // that was started next.
        assertEquals(CitizenChargeActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void mineTabShowsTheLoginPromptOrTheSignedInUser() {
        consented();
        // No sign-in yet, so the mine tab shows its login row.
        MainActivity signedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(signedOut, 2);
        assertEquals(View.VISIBLE, signedOut.findViewById(R.id.tv_login).getVisibility());

        signIn("13800000001");
        // A second activity is built because the first one was set up signed out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 2);
        TextView phone = main.findViewById(R.id.tv_phone);
        await(() -> phone.getVisibility() == View.VISIBLE && phone.getText().length() > 0);
        // The phone keeps its first three and last four digits with four stars between them:
        // 13800000001 becomes 138****0001.
        assertEquals("138****0001", phone.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        consented();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the press-again toast and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes straight after the first, so it falls inside the window and
        // starts the home screen instead of finishing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
