package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.velroria.sxsmk.app.citizen.ui.NfcRefreshNoActivity;
import com.velroria.sxsmk.app.citizen.ui.PayDindingActivity;
import com.velroria.sxsmk.app.citizen.ui.PayStateActivity;
import com.velroria.sxsmk.app.citizen.ui.ReadNfcActivity;
import com.velroria.sxsmk.app.citizen.ui.RechargeCitizenReadCardActivity;
import com.velroria.sxsmk.app.mine.ui.MineAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import standin.card.TransitCard;

/** Loading the card's wallet: amounts, order, pay ways, payment and the card write (JOBS E2-E7, E10). */
public class RechargeCardTest extends CardFlowBase {

    @After
    public void unpaid() {
        PayTask.paidForTest = false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void accountPaymentLoadsTheCardAndTakesTheAccount() {
        accountUser(10000, true);
        cacheUserInfo();
        nfcOn();
        TransitCard card = new TransitCard("3104123400002000001", 1000, false);
        RechargeCitizenReadCardActivity recharge = readCard(launch(ReadNfcActivity.class, null), card).get();
        ((EditText) recharge.findViewById(R.id.edit_money)).setText("64.99");
        recharge.findViewById(R.id.tv_submit_money).performClick();
        Dialog pay = awaitDialog("¥-5.00");
        assertEquals("59.99", text(pay, R.id.tv_money));
        pay.findViewById(R.id.text_submit_pay).performClick();
        typePayPassword("123456");
        await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        assertEquals(1000 + 6499, card.balance());

        PayStateActivity result = follow(recharge, PayStateActivity.class).get();
        await(() -> text(result, R.id.tv_pay_money).equals("59.99元"));
        assertEquals("64.99元", text(result, R.id.tv_order_money));
        assertEquals("5.00元", text(result, R.id.tv_discount_amt));
        MineAccountActivity account = launch(MineAccountActivity.class, null).get();
        await(() -> text(account, R.id.amt).equals("40.01"));
    }

    @Test
    public void aPaidLoadCutOffByALiftedCardEndsOnTheCardWhenPresentedAgain() {
        accountUser(10000, true);
        cacheUserInfo();
        nfcOn();
        TransitCard card = new TransitCard("3104123400002000002", 500, false);
        ActivityController<ReadNfcActivity> read = launch(ReadNfcActivity.class, null);
        ActivityController<RechargeCitizenReadCardActivity> recharge = readCard(read, card);
        read.pause().stop();
        recharge.get().findViewById(R.id.tv_submit_money).performClick();
        Dialog pay = awaitDialog("市民卡账户");
        pay.findViewById(R.id.ll_type).performClick();
        Dialog ways = awaitDialog("支付宝");
        tapRow(ways.findViewById(R.id.recycler_pay_type), 1, R.id.linear_type);
        PayTask.paidForTest = true;
        pay.findViewById(R.id.text_submit_pay).performClick();

        await(() -> shadowOf(recharge.get()).peekNextStartedActivity() != null);
        Intent waiting = shadowOf(recharge.get()).peekNextStartedActivity();
        PayDindingActivity dinding = follow(recharge.get(), PayDindingActivity.class).get();
        await(dinding::isFinishing);
        card.lift();
        shadowOf(recharge.get()).receiveResult(waiting, shadowOf(dinding).getResultCode(), shadowOf(dinding).getResultIntent());
        Intent retry = shadowOf(recharge.get()).peekNextStartedActivity();
        NfcRefreshNoActivity refresh = follow(recharge.get(), NfcRefreshNoActivity.class).get();
        refresh.findViewById(R.id.text_refresh).performClick();
        shadowOf(recharge.get()).receiveResult(retry, shadowOf(refresh).getResultCode(), shadowOf(refresh).getResultIntent());
        assertTrue(recharge.get().isFinishing());
        assertEquals(500, card.balance());

        read.restart().resume();
        present(read, card);
        await(() -> read.get().getSupportFragmentManager().findFragmentByTag("layout") != null
                && ((DialogFragment) read.get().getSupportFragmentManager().findFragmentByTag("layout")).getView() != null);
        ((DialogFragment) read.get().getSupportFragmentManager().findFragmentByTag("layout")).getView()
                .findViewById(R.id.text_bottom).performClick();
        await(() -> shadowOf(read.get()).peekNextStartedActivity() != null);
        assertEquals(1500, card.balance());
        assertEquals("15.00元", text(follow(read.get(), RechargeCitizenReadCardActivity.class).get(), R.id.tv_ewp_money));
    }
}
