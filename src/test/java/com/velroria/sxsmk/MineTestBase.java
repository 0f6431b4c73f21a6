package com.velroria.sxsmk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.mine.ui.SafeActivity;
import com.velroria.sxsmk.app.mine.ui.SettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The mine tab and the screens behind it, reached as a user reaches them. */
public abstract class MineTestBase extends LoginTestBase {

    /** A new main screen of the signed-in phone, on the mine tab once it shows the user. */
    static ActivityController<MainActivity> mineTab(String phone) {
        consented();
        signIn(phone);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tab(main, 2);
        await(() -> main.findViewById(R.id.tv_phone).getVisibility() == View.VISIBLE
                && text(main, R.id.tv_phone).length() > 0);
        return controller;
    }

    static void tab(MainActivity main, int index) {
        ViewGroup nav = main.findViewById(R.id.mainBottomNormal);
        ((ViewGroup) nav.getChildAt(0)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the screen that a started, once it is started. */
    static <T extends Activity> T open(Activity a, Class<T> screen) {
        Intent intent = next(a, screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The mine tab's settings screen of the phone. */
    static SettingActivity settings(String phone) {
        MainActivity main = mineTab(phone).get();
        click(main, R.id.ll_setting);
        return open(main, SettingActivity.class);
    }

    /** Settings → account security of the phone. */
    static SafeActivity safe(String phone) {
        SettingActivity settings = settings(phone);
        click(settings, R.id.ll_safe);
        return open(settings, SafeActivity.class);
    }

    /** A fresh user with a verified name, as the real-name check leaves one. */
    static void addVerifiedUser(String phone, String name, String certNo) {
        server.addUser(phone, "abc12345");
        synchronized (server) {
            server.user(phone).addProperty("verify", "1");
            server.user(phone).addProperty("name", name);
            server.user(phone).addProperty("cert_type", "01");
            server.user(phone).addProperty("cert_no", certNo);
        }
    }
}
