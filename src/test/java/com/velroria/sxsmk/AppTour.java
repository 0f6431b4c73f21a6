/*
 * Walks through the app's start as a user sees it, under Robolectric with native graphics, so
 * views really draw. Each step follows the activity that the previous one started. It then waits
 * for a visible text or for time to pass, so network answers can land. Each step then prints the
 * screen's visible texts and saves a PNG. The shot counter numbers the saved pictures in order.
 */
package com.velroria.sxsmk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velroria.sxsmk.app.login.ui.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start as a person sees it (README: the start command): LaunchActivity with the backend
 * stand-in, the consent, the start-up ad, the three tabs, login and the home tab signed in. Each
 * screen's visible texts are printed and its picture saved under target/tour/. Not part of the
 * test suite (its name matches no test pattern).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour extends AppTestBase {
    /**
     * The path is relative to the working directory of the test run.
     */
    private final File dir = new File("target/tour");
    private int shot;

    @Test
    public void tour() throws IOException {
        // The result is ignored, because the directory may already exist from an earlier run.
        dir.mkdirs();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        show("launch", launch.getWindow().getDecorView());
        // The consent dialog appears after launch work on the looper, so it is awaited rather than
        // read at once.
        Dialog consent = awaitDialog();
        show("consent", consent.getWindow().getDecorView());
        consent.findViewById(R.id.tv_agree).performClick();

        Activity ad = follow(launch);
        show("start-up ad", ad.getWindow().getDecorView());
        // Clicking tvTime makes the ad screen start the next one, which follow then opens.
        ad.findViewById(R.id.tvTime).performClick();

        Activity main = follow(ad);
        // The home tab shows this login prompt once its signed-out state has loaded; settle then
        // leaves time for the other requests.
        await(() -> findByText(main.getWindow().getDecorView(), "点击登录") != null);
        settle();
        show("home tab", main.getWindow().getDecorView());
        // Tab buttons are children of the nav view's first child: index 1 is the service tab and
        // index 2 the mine tab.
        tab(main, 1);
        show("service tab", main.getWindow().getDecorView());
        tab(main, 2);
        show("mine tab", main.getWindow().getDecorView());

        main.findViewById(R.id.tv_login).performClick();
        Activity login = follow(main);
        show("login", login.getWindow().getDecorView());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc12345");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The login goes to the backend asynchronously; the next screen starts only after it
        // answers.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity signedIn = follow(login);
        // The signed-in home tab is complete once the verified-identity text shows.
        await(() -> findByText(signedIn.getWindow().getDecorView(), "您已完成实名认证") != null);
        settle();
        show("home tab, signed in", signedIn.getWindow().getDecorView());
        System.out.println("Pictures: " + dir.getAbsolutePath());
    }

    private static Dialog awaitDialog() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the screen that the activity started, as the system would. */
    private static Activity follow(Activity from) {
        // This waits up to 10 s for the start; if nothing starts, await fails with an
        // AssertionError.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The screen is built from the started intent itself, so its extras reach it as they
            // would on a device.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void tab(Activity main, int index) {
        ViewGroup nav = main.findViewById(R.id.mainBottomNormal);
        ((ViewGroup) nav.getChildAt(0)).getChildAt(index).performClick();
        settle();
    }

    /** Gives the screen's requests a moment to answer. */
    private static void settle() {
        // Because await runs the main looper until the deadline, queued and delayed work keeps
        // running for about 1.5 s of real time.
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
    }

    private void show(String name, View root) throws IOException {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + ":" + texts);
        // A view that was never laid out has zero size, and Bitmap.createBitmap refuses that, so
        // only the texts are printed.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Runs of anything but lower-case letters become a dash. For example, "home tab, signed
        // in" with shot at 7 gives 08-home-tab-signed-in.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name.replaceAll("[^a-z]+", "-")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // Invisible or gone views are skipped together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out of the printed line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
