/*
 * Tests recharging a card's electronic wallet through the NFC screens. Each test seeds an account
 * with accountUser, stores the user info, turns NFC on, and presents a TransitCard to the reading
 * screen, which leads to the recharge screen. From there it pays from the account with a pay
 * password or picks another pay way, and follows each started screen by building it from its
 * intent, passing results back by hand. Balances are in cents and are checked on the card and on
 * the server. Lifting the card at chosen steps tests how a broken load ends, and two adapter
 * checks cover recycled pay-way rows.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velroria.sxsmk.app.citizen.adapter.PayDetailTypeAdapter;
import com.velroria.sxsmk.app.citizen.adapter.PayListChldAdapter;
import com.velroria.sxsmk.app.citizen.ui.NfcRefreshNoActivity;
import com.velroria.sxsmk.app.citizen.ui.PayDindingActivity;
import com.velroria.sxsmk.app.citizen.ui.PayStateActivity;
import com.velroria.sxsmk.app.citizen.ui.ReadNfcActivity;
import com.velroria.sxsmk.app.citizen.ui.RechargeCitizenReadCardActivity;
import com.velroria.sxsmk.app.login.ui.GetCodeActivity;
import com.velroria.sxsmk.app.mine.ui.MineAccountActivity;
import com.velroria.sxsmk.bean.PayWayResp;
import com.velroria.sxsmk.widget.dialog.ProgressBlueDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.card.TransitCard;

/** Loading the card's wallet: amounts, order, pay ways, payment and the card write (JOBS E2-E7, E10). */
public class RechargeCardTest extends CardFlowBase {

    /**
     * Resets PayTask's paid flag after every test, so a payment that one test lets succeed cannot
     * carry into the next.
     */
    @After
    public void unpaid() {
        PayTask.paidForTest = false;
    }

    /**
     * Local text readers for an activity's and a dialog's TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void accountPaymentLoadsTheCardAndTakesTheAccount() {
        // A balance of 10000 cents with a pay password set; with false the pay asks for a password
        // to be set first.
        accountUser(10000, true);
        cacheUserInfo();
        nfcOn();
        // The card starts at 1000 cents, 10.00.
        TransitCard card = new TransitCard("3104123400002000001", 1000, false);
        RechargeCitizenReadCardActivity recharge = readCard(launch(ReadNfcActivity.class, null), card).get();
        ((EditText) recharge.findViewById(R.id.edit_money)).setText("64.99");
        recharge.findViewById(R.id.tv_submit_money).performClick();
        // A 64.99 order gets a 5.00 coupon, so the pay dialog shows 64.99 − 5.00 = 59.99.
        Dialog pay = awaitDialog("¥-5.00");
        assertEquals("59.99", text(pay, R.id.tv_money));
        pay.findViewById(R.id.text_submit_pay).performClick();
        typePayPassword("123456");
        await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        // The card receives the full order amount: 1000 + 6499 = 7499 cents.
        assertEquals(1000 + 6499, card.balance());

        PayStateActivity result = follow(recharge, PayStateActivity.class).get();
        await(() -> text(result, R.id.tv_pay_money).equals("59.99元"));
        assertEquals("64.99元", text(result, R.id.tv_order_money));
        assertEquals("5.00元", text(result, R.id.tv_discount_amt));
        MineAccountActivity account = launch(MineAccountActivity.class, null).get();
        // The account pays only the discounted amount: 100.00 − 59.99 = 40.01.
        await(() -> text(account, R.id.amt).equals("40.01"));
    }

    @Test
    public void aPaidLoadCutOffByALiftedCardEndsOnTheCardWhenPresentedAgain() throws InterruptedException {
        accountUser(10000, true);
        cacheUserInfo();
        nfcOn();
        TransitCard card = new TransitCard("3104123400002000002", 500, false);
        ActivityController<ReadNfcActivity> read = launch(ReadNfcActivity.class, null);
        ActivityController<RechargeCitizenReadCardActivity> recharge = readCard(read, card);
        // The reading screen is paused and stopped, as it would be behind the recharge screen.
        read.pause().stop();
        recharge.get().findViewById(R.id.tv_submit_money).performClick();
        Dialog pay = awaitDialog("市民卡账户");
        pay.findViewById(R.id.ll_type).performClick();
        Dialog ways = awaitDialog("支付宝");
        // Row 1 of the pay-way list is the Alipay row this dialog shows.
        tapRow(ways.findViewById(R.id.recycler_pay_type), 1, R.id.linear_type);
        // PayTask now reports the Alipay payment as paid.
        PayTask.paidForTest = true;
        pay.findViewById(R.id.text_submit_pay).performClick();

        await(() -> shadowOf(recharge.get()).peekNextStartedActivity() != null);
        // The started intent is kept so that the waiting screen's result can be handed back for
        // it.
        Intent waiting = shadowOf(recharge.get()).peekNextStartedActivity();
        PayDindingActivity dinding = follow(recharge.get(), PayDindingActivity.class).get();
        await(dinding::isFinishing);
        // The card is lifted before the write, so the load that follows the payment cannot reach
        // it.
        card.lift();
        shadowOf(recharge.get()).receiveResult(waiting, shadowOf(dinding).getResultCode(), shadowOf(dinding).getResultIntent());
        Intent retry = shadowOf(recharge.get()).peekNextStartedActivity();
        NfcRefreshNoActivity refresh = follow(recharge.get(), NfcRefreshNoActivity.class).get();
        refresh.findViewById(R.id.text_refresh).performClick();
        // Handing back the refresh screen's result ends the recharge screen with the card still at
        // 500.
        shadowOf(recharge.get()).receiveResult(retry, shadowOf(refresh).getResultCode(), shadowOf(refresh).getResultIntent());
        assertTrue(recharge.get().isFinishing());
        assertEquals(500, card.balance());

        read.restart().resume();
        // Presenting the card again brings the gray-record dialog, which offers to finish the paid
        // load.
        present(read, card);
        View gray = grayDialog(read.get());
        card.lift();   // lifted again before 立即处理: the load cannot begin, the read says so and ends
        gray.findViewById(R.id.text_bottom).performClick();
        await(() -> "读取卡片信息失败，请重新贴卡或重启NFC之后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Waits until no progress dialog is still showing from the failed attempt.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressBlueDialog && d.isShowing()));
        present(read, card);
        gray = grayDialog(read.get());
        // Keeps the card's load field from before the press; a different object later means a new
        // initialise has begun.
        Object started = ReflectionHelpers.getField(card, "load");
        gray.findViewById(R.id.text_bottom).performClick();
        // lifted once more after the card's new initialise, before the write that the server's MAC2 brings
        awaitOffLooper(() -> ReflectionHelpers.getField(card, "load") != started);
        // Lifted between that initialise and the write.
        card.lift();
        await(() -> shadowOf(read.get()).peekNextStartedActivity() != null);
        Intent again = shadowOf(read.get()).peekNextStartedActivity();
        NfcRefreshNoActivity laid = follow(read.get(), NfcRefreshNoActivity.class).get();
        laid.findViewById(R.id.text_refresh).performClick();
        shadowOf(read.get()).receiveResult(again, shadowOf(laid).getResultCode(), shadowOf(laid).getResultIntent());
        // After the refresh, pressing the dialog's button again completes the load.
        grayDialog(read.get()).findViewById(R.id.text_bottom).performClick();
        await(() -> shadowOf(read.get()).peekNextStartedActivity() != null);
        // The paid default of 10.00 lands: 500 + 1000 = 1500 cents, shown as 15.00元.
        assertEquals(1500, card.balance());
        assertEquals("15.00元", text(follow(read.get(), RechargeCitizenReadCardActivity.class).get(), R.id.tv_ewp_money));
    }

    @Test
    public void aCardWriteFailingAfterAnAccountPaymentGivesTheMoneyBack() throws InterruptedException {
        String phone = accountUser(10000, true);
        cacheUserInfo();
        nfcOn();
        TransitCard card = new TransitCard("3104123400002000003", 0, false);
        RechargeCitizenReadCardActivity recharge = readCard(launch(ReadNfcActivity.class, null), card).get();
        recharge.findViewById(R.id.tv_submit_money).performClick();
        awaitDialog("市民卡账户").findViewById(R.id.text_submit_pay).performClick();
        typePayPassword("123456");
        // The default 10.00 is taken from the account first: 10000 becomes 9000.
        awaitOffLooper(() -> "9000".equals(accountBalance(phone)));
        card.lift();
        await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        PayStateActivity failed = follow(recharge, PayStateActivity.class).get();
        assertEquals("失败原因及解决版本：nfc圈存写卡失败", text(failed, R.id.tv_fail_msg));
        // The failed write gives the 10.00 back to the account, and the card stays at 0.
        assertEquals("10000", accountBalance(phone));
        assertEquals(0, card.balance());
    }

    @Test
    public void amountRulesTheElderCardsDoublingAndAnOpenOrder() {
        accountUser(100000, true);
        cacheUserInfo();
        nfcOn();
        // The card holds 99000 cents, 990.00.
        RechargeCitizenReadCardActivity nearlyFull = readCard(launch(ReadNfcActivity.class, null),
                new TransitCard("3104123400002000004", 99000, false)).get();
        ((EditText) nearlyFull.findViewById(R.id.edit_money)).setText("0");
        nearlyFull.findViewById(R.id.tv_submit_money).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        tapRow(nearlyFull.findViewById(R.id.recycler_money), 1, R.id.text_charge);
        nearlyFull.findViewById(R.id.tv_submit_money).performClick();
        // Preset row 1 is 20.00, and 990.00 + 20.00 goes over the 1000 limit.
        assertEquals("电子钱包限额为1000元", ShadowToast.getTextOfLatestToast());

        RechargeCitizenReadCardActivity elder = readCard(launch(ReadNfcActivity.class, null),
                new TransitCard("3104123400002000005", 0, true)).get();
        tapRow(elder.findViewById(R.id.recycler_money), 1, R.id.text_charge);
        elder.findViewById(R.id.tv_submit_money).performClick();
        awaitDialog("长者卡：充值金额翻倍。").findViewById(R.id.tv_dialog_submit).performClick();
        // The 40.00 dialog is closed without paying, which leaves the order open.
        awaitDialog("40.00").findViewById(R.id.ll_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        elder.findViewById(R.id.tv_submit_money).performClick();
        awaitDialog("长者卡：充值金额翻倍。").findViewById(R.id.tv_dialog_submit).performClick();
        // A second submit finds the open order; cancelling that prompt still brings the 40.00 pay
        // dialog.
        awaitDialog("有一个订单尚未支付").findViewById(R.id.tv_dialog_cancel).performClick();
        awaitDialog("40.00");
    }

    @Test
    public void accountPaymentNeedsAPayPasswordAndEnoughMoney() {
        accountUser(10000, false);
        cacheUserInfo();
        nfcOn();
        RechargeCitizenReadCardActivity noPassword = readCard(launch(ReadNfcActivity.class, null),
                new TransitCard("3104123400002000006", 0, false)).get();
        noPassword.findViewById(R.id.tv_submit_money).performClick();
        awaitDialog("市民卡账户").findViewById(R.id.text_submit_pay).performClick();
        awaitDialog("请先设置支付密码。").findViewById(R.id.tv_dialog_cancel).performClick();
        Intent setIt = shadowOf(noPassword).getNextStartedActivity();
        assertEquals(GetCodeActivity.class.getName(), setIt.getComponent().getClassName());
        // Cancelling the set-a-password prompt starts the code screen with flag 2.
        assertEquals(2, setIt.getIntExtra("flag", 0));

        // 6000 cents: a 64.99 order less the 5.00 coupon costs 59.99 and fits, while 64.99 without
        // the coupon does not.
        accountUser(6000, true);
        cacheUserInfo();
        RechargeCitizenReadCardActivity between = readCard(launch(ReadNfcActivity.class, null),
                new TransitCard("3104123400002000009", 0, false)).get();
        ((EditText) between.findViewById(R.id.edit_money)).setText("64.99");
        between.findViewById(R.id.tv_submit_money).performClick();
        Dialog discounted = awaitDialog("¥-5.00");
        discounted.findViewById(R.id.rela_coupon).performClick();
        Dialog coupons = awaitDialog("圈存满50减5");
        RecyclerView list = coupons.findViewById(R.id.list);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Tapping the chosen coupon unchooses it, so the pay needs 64.99 and meets the
        // not-enough-balance toast.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();   // the chosen coupon, unchosen
        coupons.findViewById(R.id.but).performClick();
        discounted.findViewById(R.id.text_submit_pay).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        discounted.findViewById(R.id.ll_close).performClick();

        // 500 cents is below the default 10.00, and 10.00 is below the coupon's 50 threshold, so
        // no coupon can be chosen.
        accountUser(500, true);
        cacheUserInfo();
        RechargeCitizenReadCardActivity poor = readCard(launch(ReadNfcActivity.class, null),
                new TransitCard("3104123400002000007", 0, false)).get();
        poor.findViewById(R.id.tv_submit_money).performClick();
        Dialog pay = awaitDialog("市民卡账户");
        pay.findViewById(R.id.rela_coupon).performClick();
        assertEquals("暂无可用优惠券", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.text_submit_pay).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidWalletPaymentsLeaveTheCardAsItWas() {
        accountUser(10000, true);
        cacheUserInfo();
        nfcOn();
        TransitCard card = new TransitCard("3104123400002000008", 300, false);
        RechargeCitizenReadCardActivity recharge = readCard(launch(ReadNfcActivity.class, null), card).get();
        recharge.findViewById(R.id.tv_submit_money).performClick();
        Dialog pay = awaitDialog("市民卡账户");
        pay.findViewById(R.id.ll_type).performClick();
        tapRow(awaitDialog("支付宝").findViewById(R.id.recycler_pay_type), 1, R.id.linear_type);
        // Alipay without the paid flag: the waiting screen finishes and the card stays at 300.
        pay.findViewById(R.id.text_submit_pay).performClick();
        await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        PayDindingActivity waiting = follow(recharge, PayDindingActivity.class).get();
        await(waiting::isFinishing);
        assertEquals(300, card.balance());

        recharge.findViewById(R.id.tv_submit_money).performClick();
        Dialog again = awaitDialog("市民卡账户");
        again.findViewById(R.id.ll_type).performClick();
        // Row 2 is WeChat Pay, which fails with the not-installed toast and never reaches the
        // card.
        tapRow(awaitDialog("微信支付").findViewById(R.id.recycler_pay_type), 2, R.id.linear_type);
        again.findViewById(R.id.text_submit_pay).performClick();
        await(() -> "未安装微信或者微信版本太低".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(300, card.balance());
    }

    @Test
    public void reusedPayWayRowsShowTheirOwnArrowAndRate() {
        Context app = RuntimeEnvironment.getApplication();
        // Row 0 is a leaf row with no children; row 1 has two children, with rates of 0.6 and 0.
        List<PayWayResp.DataBean> ways = new Gson().fromJson("[{'org_name':'支付宝','service_rate':'0'},"
                + "{'org_name':'银行卡','childPayWayList':[{'org_name':'甲银行','service_rate':0.6},{'org_name':'乙银行','service_rate':0}]}]",
                new TypeToken<List<PayWayResp.DataBean>>() { }.getType());
        // A raw cast so that a plain ViewHolder can be created and bound.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter) new PayDetailTypeAdapter(app, ways, 100);
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(new FrameLayout(app), 0);
        rows.onBindViewHolder(row, 0);   // an unchecked leaf row, then a row with children in the same holder
        rows.onBindViewHolder(row, 1);
        // After the holder is rebound to the row with children, its arrow must be visible.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.image_select).getVisibility());

        PayListChldAdapter children = new PayListChldAdapter(app);
        children.setNewData(ways.get(1).getChildPayWayList());
        BaseViewHolder child = children.onCreateViewHolder(new FrameLayout(app), 0);
        children.onBindViewHolder(child, 0);   // a rate, then none in the same holder
        children.onBindViewHolder(child, 1);
        // The second child's rate of 0 hides the rate text that the first bind showed.
        assertNotEquals(View.VISIBLE, child.getView(R.id.text_pay_type_money).getVisibility());
    }

    /** The gray-record dialog of the reading screen, once it shows. */
    private static View grayDialog(ReadNfcActivity read) {
        // Waits until the DialogFragment tagged "layout" exists and has built its view.
        await(() -> read.getSupportFragmentManager().findFragmentByTag("layout") != null
                && ((DialogFragment) read.getSupportFragmentManager().findFragmentByTag("layout")).getView() != null);
        return ((DialogFragment) read.getSupportFragmentManager().findFragmentByTag("layout")).getView();
    }

    private static String accountBalance(String phone) {
        // Reads the account balance under the server's lock, as the stored string.
        synchronized (server) {
            return server.user(phone).get("account_balance").getAsString();
        }
    }
}
