package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velroria.sxsmk.app.citizen.ui.PayDindingActivity;
import com.velroria.sxsmk.app.citizen.ui.PayStateActivity;

import org.junit.Test;

/** The payment state from a payment link (JOBS E5, E6). */
public class PayStatusTest extends CardFlowBase {

    /**
     * Creates a CHG order of 1000 for the card and returns the order id the server gives it.
     */
    private String order(String cardNo) {
        JsonObject req = new JsonObject();
        req.addProperty("card_no", cardNo);
        req.addProperty("order_type", "CHG");
        req.addProperty("tr_type", "1");
        req.addProperty("tr_amt", "1000");
        return post("C/C003", req).get("order_id").getAsString();
    }

    private Intent resultOfLink(String orderId) {
        PayDindingActivity waiting = launch(PayDindingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sxsmk://pay?order_id=" + orderId))).get();
        // peek leaves the intent queued; the next line takes it off.
        await(() -> shadowOf(waiting).peekNextStartedActivity() != null);
        return shadowOf(waiting).getNextStartedActivity();
    }

    @Test
    public void aPaymentLinkShowsThePaidResultOrWhyItFailed() {
        String phone = accountUser(0, true);
        String cardNo = server.user(phone).get("card_no").getAsString();
        String paid = order(cardNo);
        JsonObject pay = new JsonObject();
        pay.addProperty("order_id", paid);
        pay.addProperty("pay_way", "ALIPAY");
        // Marking the pay way as ALIPAY and then posting a TRADE_SUCCESS notify makes the server
        // count the order as paid.
        post("WC/WC03", pay);
        JsonObject notify = new JsonObject();
        notify.addProperty("out_trade_no", paid);
        notify.addProperty("trade_status", "TRADE_SUCCESS");
        post("WC/ALIPAY_NOTIFY", notify);
        Intent shown = resultOfLink(paid);
        assertEquals(PayStateActivity.class.getName(), shown.getComponent().getClassName());
        // Flag 1 marks a paid result; the default 0 would mean the extra was missing.
        assertEquals(1, shown.getIntExtra("flag", 0));

        // A new unpaid order; its forwarded intent is launched so the failure text can be read.
        PayStateActivity failed = launch(PayStateActivity.class, resultOfLink(order(cardNo))).get();
        assertEquals("失败原因及解决版本：订单未支付", ((TextView) failed.findViewById(R.id.tv_fail_msg)).getText().toString());
    }
}
