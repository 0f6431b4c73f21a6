/*
 * Drives the NFC card-reading screen under Robolectric. Each test sets up an account and the NFC
 * state, launches ReadNfcActivity, presents a TransitCard and checks where the flow ends: the
 * recharge screen showing the card's number and balance, a toast, or the system NFC settings. The
 * last test also destroys a screen while its read is still running, then lets the main looper
 * handle what the read queued on that screen's handler.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.app.citizen.ui.ReadNfcActivity;
import com.velroria.sxsmk.app.citizen.ui.RechargeCitizenReadCardActivity;
import com.velroria.sxsmk.widget.dialog.ProgressBlueDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.card.TransitCard;

/** Reading the card by NFC (JOBS E1). */
public class CardReadTest extends CardFlowBase {

    @Test
    public void presentedCardOpensTheRechargeScreenWithItsNumberAndBalance() {
        accountUser(0, true);
        nfcOn();
        ActivityController<ReadNfcActivity> read = launch(ReadNfcActivity.class, fromHome("ELECT_CARD_CHG"));
        // readCard gives back the controller of the recharge screen the read opened. The balance
        // is shown in hundredths: 1234 becomes "12.34元".
        RechargeCitizenReadCardActivity recharge = readCard(read, new TransitCard("3104123400001234567", 1234, false)).get();
        assertEquals("3104123400001234567", ((TextView) recharge.findViewById(R.id.tv_card_no)).getText().toString());
        assertEquals("12.34元", ((TextView) recharge.findViewById(R.id.tv_ewp_money)).getText().toString());
    }

    @Test
    public void aCardLaidAfterLeavingTheScreenAndComingBackIsRead() {
        accountUser(0, true);
        nfcOn();
        ActivityController<ReadNfcActivity> read = launch(ReadNfcActivity.class, null);
        // The card is presented only after the screen has gone through stop and restart, so this
        // checks that a read still happens after the user comes back.
        read.pause().stop().restart().resume();   // home key, then back
        RechargeCitizenReadCardActivity recharge = readCard(read, new TransitCard("3104123400001234569", 500, false)).get();
        assertEquals("3104123400001234569", ((TextView) recharge.findViewById(R.id.tv_card_no)).getText().toString());
    }

    @Test
    @Config(application = App.class)
    public void aPhoneWithoutNfcCannotRead() {
        // There is no accountUser or nfcOn call and the test runs under App, so the toast comes
        // from launching the screen alone.
        launch(ReadNfcActivity.class, null);
        assertEquals("您的设备无NFC功能，无法读卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readingNeedsNfcOnAndRefusesAFullCard() throws InterruptedException {
        accountUser(0, true);
        // Launched before nfcOn, the screen opens with a dialog whose positive button sends the
        // user to the system NFC settings.
        ReadNfcActivity off = launch(ReadNfcActivity.class, null).get();
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, so the settings intent has been started before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());

        nfcOn();
        ActivityController<ReadNfcActivity> read = launch(ReadNfcActivity.class, null);
        // In the same hundredths as the first test, 100000 is 1000.00, which this screen refuses
        // with the balance toast.
        present(read, new TransitCard("3104123400001234568", 100000, false));
        await(() -> "卡面余额大于1000".equals(ShadowToast.getTextOfLatestToast()));
        // the read's thread goes on after the toast and closes the reading dialog
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressBlueDialog && d.isShowing()));
        // A refused card opens no other screen.
        assertNull(shadowOf(read.get()).getNextStartedActivity());

        // a read that ends after its screen has closed finds the reading dialog already dropped
        ActivityController<ReadNfcActivity> closed = launch(ReadNfcActivity.class, null);
        present(closed, new TransitCard("3104123400001234568", 100000, false));
        // The read is still in flight when the screen is destroyed.
        closed.pause().stop().destroy();
        // handler is a private field, so it is read by reflection. The test waits off the looper
        // until message 1 is queued, then idles so the message is handled after the destroy; the
        // test passes only if nothing throws.
        Handler reads = ReflectionHelpers.getField(closed.get(), "handler");
        awaitOffLooper(() -> reads.hasMessages(1));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
