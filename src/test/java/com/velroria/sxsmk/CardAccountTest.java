/*
 * Runs the citizen-account features against the test backend. It covers the card top-up through
 * the charge and pay dialogs, and the bus-code entry with and without an account. It also covers
 * signing the electronic social-security card, both for a verified user and for one who must first
 * give his identity. EsscSDK.resultForTest supplies the SDK's answer and is cleared after each
 * test, so it does not carry into the next.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.citizen.ui.CitizenChargeActivity;
import com.velroria.sxsmk.app.citizen.ui.PayDindingActivity;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.app.login.ui.ElectSocialActivity;
import com.velroria.sxsmk.app.login.ui.ElectSocialJudgeActivity;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.ChargeDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hc.mhis.paic.com.essclibrary.EsscSDK;

/** The citizen account: online top-up, bus ride code, electronic social-security card (JOBS E4, E8, E9). */
public class CardAccountTest extends CardFlowBase {

    @After
    public void noSdkResult() {
        EsscSDK.resultForTest = null;
    }

    @Test
    public void accountTopUpShowsTheAdAndHandsTheOrderToTheWallet() {
        // The balance is in cents, so this user holds 2000 with a pay password set.
        String phone = accountUser(2000, true);
        CitizenChargeActivity charge = launch(CitizenChargeActivity.class, fromHome("CITI_CARD_CHG")).get();
        // Opening the top-up screen shows a ChargeDialog on its own, before any input.
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ChargeDialog && d.isShowing()));
        // The card-number field comes prefilled with the signed-in user's card_no from the
        // backend.
        assertEquals(server.user(phone).get("card_no").getAsString(),
                ((EditText) charge.findViewById(R.id.edit_query)).getText().toString());
        // Picks the third amount row; the pay dialog then shows 50.00, so that row is 50.
        tapRow(charge.findViewById(R.id.recycler_money), 2, R.id.text_charge);
        charge.findViewById(R.id.text_submit_money).performClick();
        Dialog pay = awaitDialog("支付宝");
        assertEquals("50.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        pay.findViewById(R.id.text_submit_pay).performClick();
        await(() -> shadowOf(charge).peekNextStartedActivity() != null);
        PayDindingActivity waiting = follow(charge, PayDindingActivity.class).get();
        // The waiting screen closes by itself once the order has been handed on.
        await(waiting::isFinishing);
        // The account balance stays at 2000, because handing the order to the wallet does not
        // change the account.
        assertEquals("2000", post("C/C016", new JsonObject()).get("balance").getAsString());
    }

    @Test
    public void busCodeOpensWithAnAccountAndOtherwiseOffersTheTopUp() {
        accountUser(0, true);
        // With an account, the home entry opens the bus code as a web page.
        Intent page = fromHome("BUS_CODE");
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());

        // This user gets the no-account dialog, and its cancel button leads to the top-up screen
        // rather than only closing.
        signIn("13800000003");
        MainActivity main = tapHome("BUS_CODE");
        awaitDialog("您尚未开通市民卡账户").findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals(CitizenChargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void socialCardSigningIsKeptAndThenOpensTheCardDirectly() throws Exception {
        consented();
        // A new App starts with the consent already stored, as a later real start would.
        startAgain();
        String phone = accountUser(0, true);
        // The SDK answers with a signing that carries sign number S0001.
        EsscSDK.resultForTest = "{\"actionType\":\"001\",\"signNo\":\"S0001\",\"signLevel\":\"3\",\"aab301\":\"330600\"}";
        ElectSocialJudgeActivity judge = launch(ElectSocialJudgeActivity.class, fromHome("ELE_SOCIA_CARD")).get();
        judge.findViewById(R.id.btn1).performClick();
        // The sign number must be kept both in the cached user info and on the backend user.
        await(() -> "S0001".equals(SharePerfUtils.getUserInforBean(judge).getSign_no()));
        assertEquals("S0001", server.user(phone).get("sign_no").getAsString());

        // An empty SDK answer on the second open must show the failure toast and close the loading
        // dialog. It must also open no screen, while the URL handed to the SDK carries the kept
        // sign number.
        EsscSDK.resultForTest = "";
        MainActivity main = tapHome("ELE_SOCIA_CARD");
        await(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("the loading dialog is gone", ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && d.findViewById(R.id.id_tv_loadingmsg) != null));
        assertTrue(EsscSDK.lastUrl, EsscSDK.lastUrl.startsWith("https://ssc.mohrss.gov.cn?"));
        assertTrue(EsscSDK.lastUrl, EsscSDK.lastUrl.contains("signNo=S0001"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anUnverifiedUserGivesHisIdentityAndSigns() {
        String phone = "13900099001";
        server.addUser(phone, "abc12345");
        signIn(phone);
        cacheUserInfo();
        EsscSDK.resultForTest = "{\"actionType\":\"001\",\"signNo\":\"S0002\",\"signLevel\":\"3\",\"aab301\":\"330600\"}";
        ElectSocialJudgeActivity judge = launch(ElectSocialJudgeActivity.class, null).get();
        // A user without a verified identity is first sent to the identity screen before signing.
        judge.findViewById(R.id.btn1).performClick();
        ElectSocialActivity identity = follow(judge, ElectSocialActivity.class).get();
        ((EditText) identity.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) identity.findViewById(R.id.et_cert_no)).setText("330100199505051234");
        identity.findViewById(R.id.btn_next).performClick();
        await(() -> "S0002".equals(SharePerfUtils.getUserInforBean(identity).getSign_no()));
        // The backend user is read under the same lock that accountUser writes it under.
        synchronized (server) {
            assertEquals("1", server.user(phone).get("verify").getAsString());
            assertEquals("330100199505051234", server.user(phone).get("cert_no").getAsString());
        }
    }
}
