/*
 * Tests push delivery and the push alias. Messages go through PushAgent.deliver, which returns
 * false before consent and true once the app has started again and holds a registration id. The
 * tests check the notification's channel, title and text, that sending its content intent starts
 * MainActivity and records the click, that two messages make two notifications, and that logging
 * in binds the phone as an alias while the offline notice's button removes it.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.EditText;


import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.login.ui.LoginActivity;
import com.velroria.sxsmk.util.PushHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Push messages and the push alias (JOBS H1). */
public class PushTest extends AppTestBase {

    @Test
    public void aPushMessageShowsANotificationThatOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject body = new JSONObject().put("title", "充值到账").put("text", "您的市民卡已充值10.00元");
        UMessage message = new UMessage(new JSONObject().put("msg_id", "push-h1").put("body", body));
        // Before consent nothing is shown and deliver returns false.
        assertFalse(PushAgent.deliver(app, message));
        consented();
        // Starts the app again after consent, then waits for a registration id before delivering.
        startAgain();
        await(() -> PushAgent.getInstance(app).getRegistrationId() != null);
        assertTrue(PushAgent.deliver(app, message));

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification, so the earlier refused delivery left nothing behind.
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("android_id_sxsmk", notification.getChannelId());
        assertEquals("充值到账", shadowOf(notification).getContentTitle());
        assertEquals("您的市民卡已充值10.00元", shadowOf(notification).getContentText());
        // Sending the content intent must start MainActivity.
        notification.contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        List<UMessage> tracked = UTrack.getInstance(app).getTrackedClicks();
        // The click is tracked; the last entry must be this message.
        assertEquals("push-h1", tracked.get(tracked.size() - 1).msg_id);
    }

    @Test
    public void eachOfTwoNotificationsStillOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        consented();
        startAgain();
        await(() -> PushAgent.getInstance(app).getRegistrationId() != null);
        // Distinct message ids, one notification each.
        for (String id : new String[]{"push-1", "push-2"}) {
            JSONObject body = new JSONObject().put("title", "通知").put("text", id);
            assertTrue(PushAgent.deliver(app, new UMessage(new JSONObject().put("msg_id", id).put("body", body))));
        }
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Two notifications, so the second did not replace the first.
        assertEquals(2, shown.size());
        for (Notification notification : shown) {
            notification.contentIntent.send();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loginBindsTheAliasAndTheOfflineNoticeUnbindsIt() throws Exception {
        String phone = "13900000801";
        server.addUser(phone, "abc12345");
        consented();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        PushAgent push = PushAgent.getInstance(login);
        // Waits until the phone is bound under PushHelper's alias type after the login request
        // returns.
        await(() -> push.getAliases(PushHelper.ALIAS_TYPE).contains(phone));

        // The server ends this phone's session; the next MainActivity shows the offline dialog.
        server.kickOut(phone);
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.tv_dialog_submit).performClick();
        // Confirming the notice removes the phone's alias.
        assertFalse(push.getAliases(PushHelper.ALIAS_TYPE).contains(phone));
    }
}
