/*
 * Checks where the home tab's notices, hot news rows, header entries and AI advice row lead, by
 * reading the "url" extra of the next started activity. Header entries send a guest to
 * LoginActivity and a signed-in user to their pages. A second test turns notifications off, so
 * MainActivity opens a prompt whose negative button opens the system settings.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.login.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Notices, news, the header's entries and the AI advice row of the home tab (JOBS C3-C6, C9, C1's settings prompt). */
public class HomeNoticesTest extends AppTestBase {

    /**
     * Takes the next started intent and returns its url extra, or null when nothing was started,
     * so a tap that opens nothing reads as null.
     */
    private static String pageOf(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getStringExtra("url");
    }

    private static void click(MainActivity main, int id) {
        // Goes through HomeRouterTest.click, which idles the main looper first, so repeated header
        // taps are not dropped.
        HomeRouterTest.click(main.findViewById(id));
    }

    private static String tapHot(MainActivity main, int position) {
        RecyclerView hot = main.findViewById(R.id.recycler_recommend);
        // A row is laid out only once it is scrolled into view, so the tap waits for its view to
        // exist.
        hot.scrollToPosition(position);
        await(() -> hot.getLayoutManager().findViewByPosition(position) != null);
        hot.getLayoutManager().findViewByPosition(position).performClick();
        return pageOf(main);
    }

    @Test
    public void noticesNewsAndEntriesOpenTheirPages() {
        consented();
        MainActivity main = HomeRouterTest.home(null, "点击登录");
        RecyclerView hot = main.findViewById(R.id.recycler_recommend);
        View bulletin = main.findViewById(R.id.bulletin_view);
        // The hot list and the bulletin fill in asynchronously; three rows and at least one
        // bulletin child mean both have loaded.
        await(() -> hot.getAdapter().getItemCount() == 3 && ((android.view.ViewGroup) bulletin).getChildCount() > 0);

        bulletin.performClick();
        String notice = pageOf(main);
        // A notice page is built from AppVariable.GGXX, an id beginning with 900 and a trailing
        // "&type=notice".
        assertTrue(notice, notice.startsWith(AppVariable.GGXX + "900") && notice.endsWith("&type=notice"));
        click(main, R.id.ll_more_xw);
        assertEquals(AppVariable.GG, pageOf(main));
        // Row 0 has only text and opens its notice page by id, row 1 opens its own link, and row 2
        // has neither and opens nothing.
        assertEquals(AppVariable.GGXX + "9101&type=notice", tapHot(main, 0));      // text only
        assertEquals("https://h5.citizen-card.example/news/bus-discount", tapHot(main, 1));
        assertNull(tapHot(main, 2));                                                  // neither
        click(main, R.id.tv_search_server);
        assertEquals(AppVariable.SSFWMC, pageOf(main));

        // Before signIn, both header entries lead to LoginActivity; after signIn they open their
        // pages.
        click(main, R.id.img_message);
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        click(main, R.id.tv_citizen_code);
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        signIn("13800000001");
        click(main, R.id.img_message);
        assertEquals(AppVariable.XXLB, pageOf(main));
        click(main, R.id.tv_citizen_code);
        assertEquals(AppVariable.SMM, pageOf(main));

        click(main, R.id.ai);
        assertEquals("https://h5.citizen-card.example/information/advice-list?adviceCode=1001", pageOf(main));
        // Deleting the advice row hides its whole line.
        click(main, R.id.delete);
        assertEquals(View.GONE, main.findViewById(R.id.line_ai).getVisibility());
    }

    @Test
    public void withNotificationsOffThePromptOpensTheSettings() {
        consented();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications turned off, starting MainActivity shows the prompt.
        shadowOf(notifications).setNotificationsEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog prompt = null;
        // The prompt is the last AlertDialog among the shown dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) prompt = (AlertDialog) d;
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
