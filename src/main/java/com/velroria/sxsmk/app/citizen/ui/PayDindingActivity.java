/*
 * Waits on a payment's outcome by querying its state through PayDindingPresent, with results
 * arriving in getPayStateSuccess and getPayStateFail. It is entered either with orderId and flag
 * extras from a caller in the app, or through a link whose data URI carries order_id. A non-empty
 * order_no marks the link case. A success state opens PayStateActivity or returns a result to the
 * caller. New queries are started by PayResultEvent, by the refresh button and, on one
 * manufacturer's devices, by every onResume.
 */
package com.velroria.sxsmk.app.citizen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.citizen.present.PayDindingPresent;
import com.velroria.sxsmk.bean.PayStateResp;
import com.velroria.sxsmk.event.PayResultEvent;
import com.velroria.sxsmk.module.base.XActivity;
import com.intcreator.commmon.android.util.DeviceUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * $desc:查询支付状态
 */

public class PayDindingActivity extends XActivity<PayDindingPresent> {


    private String orderId;
    private int flag;
    private String manufacturer = "";

    String order_no;//跳转链接携带的订单号

    @Override
    public void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderId");
        flag = getIntent().getIntExtra("flag", 0);
        manufacturer = DeviceUtils.getManufacturer();
        // Without a data URI, getData() returns null and the thrown exception is caught, so a
        // launch from inside the app passes through this block with no query and no toast.
        if (getIntent() != null) {
            try {
                //从外部链接跳转进入时取订单号
                order_no = getIntent().getData().getQueryParameter("order_id");

                if (!TextUtils.isEmpty(order_no)) {
                    getP().getPayState(order_no);
                } else {
                    showToast("订单号获取失败");
                }

            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    @OnClick(R.id.text_refresh)
    public void onViewClicked() {
        // A manual refresh always queries orderId from the extras, never the link's order_no.
        getP().getPayState(orderId);
    }

    public void getPayStateSuccess(PayStateResp payStateResp) {
        String payState = payStateResp.getPay_state();
        // State "2" is handled as success and "3" as failure; any other state leaves the screen
        // open until the next query.
        if ("2".equals(payState)) {//成功
            if (!TextUtils.isEmpty(order_no)) {
                startActivity(new Intent(context, PayStateActivity.class).putExtra("flag", 1));
            } else {
                // payResult "0" reports success to the launching screen.
                setResult(RESULT_OK, new Intent().putExtra("payResult", "0"));
            }
            finish();
        } else if ("3".equals(payState)) {//失败
            getPayStateFail(payStateResp.msg);
        }
    }

    public void getPayStateFail(String msg) {
        if (!TextUtils.isEmpty(order_no)) {
            // The return skips finish(), so this screen stays open.
            startActivity(new Intent(context, PayStateActivity.class).putExtra("flag", 2).putExtra("msg", msg));
            return;
        } else {
            // A caller that passed flag 3 gets a result with payResult "1" instead of the failure
            // screen.
            if (flag != 3) {
                startActivity(new Intent(context, PayStateActivity.class)
                        .putExtra("flag", 2).putExtra("msg", msg));
            } else {
                setResult(RESULT_OK, new Intent().putExtra("payResult", "1"));
            }
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(PayResultEvent payResultEvent) {
        int payResult = payResultEvent.getPayResult();
        // payResult 1 starts a query, except on the matched manufacturer, whose devices query from
        // onResume instead. Any other value closes the screen, and opens PayStateActivity first
        // only when payResult is 2 and flag is not 3.
        if (payResult == 1) {
            if (!manufacturer.equalsIgnoreCase("xiaomi")) {
                getP().getPayState(orderId);
            }
        } else {
            if (flag != 3) {
                if (payResult == 2) {
                    startActivity(new Intent(context, PayStateActivity.class).putExtra("flag", payResult));
                }
            }
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On matched devices every resume queries orderId, including the first resume after
        // creation.
        if (manufacturer.equalsIgnoreCase("xiaomi")) {
            getP().getPayState(orderId);
        }
    }


    @Override
    public PayDindingPresent newP() {
        return new PayDindingPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_dinding;
    }

}
