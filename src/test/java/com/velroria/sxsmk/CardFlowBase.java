package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.citizen.ui.ReadNfcActivity;
import com.velroria.sxsmk.app.citizen.ui.RechargeCitizenReadCardActivity;
import com.velroria.sxsmk.bean.FunResp;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.dialog.PayPasswordDialog;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

import cn.keyou.keyboard.view.UnionSecurityKeyboard;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.card.TransitCard;

/** What the card, recharge and payment tests share: the stand-in card on the phone, users, screens. */
@Config(application = CardFlowBase.NfcPhone.class, shadows = {CardFlowBase.CardIsoDep.class, CardFlowBase.CardNfcAdapter.class})
public abstract class CardFlowBase extends AppTestBase {
    private static int users;
    private final List<ActivityController<?>> built = new ArrayList<>();

    /** The app on a phone with NFC (switched off until nfcOn). */
    public static class NfcPhone extends App {
        @Override
        public void onCreate() {
            shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
            super.onCreate();
        }
    }

    /** The IsoDep of a stand-in card's tag talks to that card. */
    @Implements(IsoDep.class)
    public static class CardIsoDep extends ShadowIsoDep {
        @RealObject
        IsoDep isoDep;

        @Implementation
        @Override
        protected byte[] transceive(byte[] apdu) throws IOException {
            if (!isConnected()) throw new IOException("not connected");
            return TransitCard.of(isoDep.getTag()).transceive(apdu);
        }
    }

    /** A screen that turns NFC's foreground dispatch off no longer holds it. */
    @Implements(NfcAdapter.class)
    public static class CardNfcAdapter extends ShadowNfcAdapter {
        @Implementation
        @Override
        protected void disableForegroundDispatch(Activity activity) {
            super.disableForegroundDispatch(activity);
            if (getEnabledActivity() == activity) ReflectionHelpers.setField(ShadowNfcAdapter.class, this, "enabledActivity", null);
        }
    }

    @After
    public void closeScreens() {
        for (int i = built.size() - 1; i >= 0; i--) {
            try {
                built.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        built.add(c);
        return c;
    }

    /** Launches the activity that the given one started last (it must have started one). */
    protected <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** Lays the card on the reading screen and answers the recharge screen that the read opens. */
    protected ActivityController<RechargeCitizenReadCardActivity> readCard(ActivityController<ReadNfcActivity> read, TransitCard card) {
        present(read, card);
        await(() -> shadowOf(read.get()).peekNextStartedActivity() != null);
        return follow(read.get(), RechargeCitizenReadCardActivity.class);
    }

    /** Taps the view of the given id in a list's row. */
    protected static void tapRow(RecyclerView list, int position, int id) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /** Types the PIN on the secure keyboard of the pay-password dialog now showing. */
    protected static void typePayPassword(String pin) {
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PayPasswordDialog && d.isShowing()));
        Dialog d = ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof PayPasswordDialog).reduce((a, b) -> b).get();
        UnionSecurityKeyboard keyboard = ReflectionHelpers.getField(d, "keyboard");
        keyboard.input(pin);
    }

    /** Lays the card on the phone: the system hands its tag to the screen that holds NFC's foreground dispatch. */
    protected static void present(ActivityController<?> screen, TransitCard card) {
        assertSame("the screen holds NFC's foreground dispatch", screen.get(), shadowOf(App.nfcAdapter).getEnabledActivity());
        Intent tag = new Intent(shadowOf(shadowOf(App.nfcAdapter).getIntent()).getSavedIntent())
                .setAction(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag());
        screen.newIntent(tag);
    }

    protected static void nfcOn() {
        shadowOf(App.nfcAdapter).setEnabled(true);
    }

    /** A fresh verified user with a citizen account (balance in cents; pay password 123456 unless none), signed in. */
    protected static String accountUser(int balance, boolean payPassword) {
        String phone = String.format("1390000%04d", ++users);
        synchronized (server) {
            JsonObject u = server.addUser(phone, "abc12345");
            u.addProperty("verify", "1");
            u.addProperty("name", "王五");
            u.addProperty("cert_no", String.format("33010019900101%04d", users));
            u.addProperty("card_no", String.format("33010000%08d", users));
            u.addProperty("account_balance", String.valueOf(balance));
            if (payPassword) u.addProperty("pay_pwd", "123456");
        }
        signIn(phone);
        return phone;
    }

    /** What the home tab caches of the signed-in user (U/U006). */
    protected static void cacheUserInfo() {
        SharePerfUtils.setUserInforBean(RuntimeEnvironment.getApplication(),
                new Gson().fromJson(post("U/U006", new JsonObject()), UserInfoResp.class));
    }

    /** Taps the home grid's entry of the function and answers what it started. */
    protected Intent fromHome(String funcCode) {
        MainActivity main = tapHome(funcCode);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the home tab and taps its grid's entry of the function. */
    protected MainActivity tapHome(String funcCode) {
        consented();
        MainActivity main = launch(MainActivity.class, null).get();
        RecyclerView grid = main.findViewById(R.id.recycler_function);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0
                && SharePerfUtils.getUserInforBean(main) != null);
        List<?> items = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (funcCode.equals(((FunResp.DataBean) items.get(i)).getFunc_code())) {
                App.lastClickTime = 0;   // no tap in the last 2 s (the double-tap guard is static)
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                return main;
            }
        }
        throw new AssertionError("no home entry " + funcCode);
    }

    /** The last dialog showing that has the text (any dialog if null), once there is one. */
    protected static Dialog awaitDialog(String text) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && (text == null || contains(d.getWindow().getDecorView(), text))) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean contains(View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A request to the backend stand-in as the signed-in app makes it. */
    protected static JsonObject post(String path, JsonObject body) {
        body.addProperty("ses_id", SharePerfUtils.getUserBean(RuntimeEnvironment.getApplication()).getSes_id());
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
