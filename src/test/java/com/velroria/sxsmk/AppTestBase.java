package com.velroria.sxsmk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.luck.picture.lib.utils.DoubleUtils;
import com.umeng.message.PushAgent;
import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import essclib.pingan.ai.request.biap.Biap;
import standin.backend.BackendServer;

/**
 * Runs the app under Robolectric against one backend stand-in per test JVM, which the app's Api
 * reaches through the sxsmk.base.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("sxsmk.base.url", server.baseUrl());
        }
    }

    /**
     * Each test starts from the stand-in's seed state, with the picture selector's double-tap
     * guard open (a static on the clock, which every test starts anew), with the push and
     * social-security SDKs not yet started, and with no location fix kept.
     */
    @Before
    public void seedState() {
        server.reset();
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(PushAgent.class, "instance", null);
        Biap.getInstance().setMainUrl("");
        AppVariable.lat = 0;
        AppVariable.lng = 0;
    }

    /** Screens of an earlier test stay registered on the default bus: each test gets a new one. */
    @After
    public void newEventBus() throws Exception {
        // lets ButterKnife's click guard reopen, as the next frame would, and the router's
        // double-tap guard (real time) too
        shadowOf(Looper.getMainLooper()).idle();
        App.lastClickTime = 0;
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    /** Signs the phone in as a login would leave it: session and login name stored. */
    protected static void signIn(String phone) {
        UserBean user = new UserBean();
        user.setSes_id(server.openSession(phone));
        user.setLogin_name(phone);
        SharePerfUtils.setUserBean(RuntimeEnvironment.getApplication(), user);
    }

    /** The first start's consent, as LaunchActivity stores it. */
    protected static void consented() {
        SharePerfUtils.putString(RuntimeEnvironment.getApplication(), "isFirst", "true");
    }

    /** A later start of the app: a new App on this phone, with what its prefs hold now. */
    protected static void startAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication().getClass().newInstance();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
    }

    /** The class name of the next activity that the given one started. */
    protected static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The first visible view under root whose text is the given one, or null. */
    protected static View findByText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view that shows the text, as a finger would: its nearest clickable container. */
    protected static void tapText(View root, String text) {
        View view = findByText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Runs the main looper until the condition holds, while the app's requests go on; the
     * looper's clock moves on with real time, so the app's delayed steps come due.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits up to 10 s for another thread to make the condition hold, without running the main
     * looper, so what that thread posts stays queued.
     */
    protected static void awaitOffLooper(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }
}
