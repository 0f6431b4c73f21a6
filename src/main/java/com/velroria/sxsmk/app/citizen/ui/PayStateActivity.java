/*
 * Shows the outcome of a payment as either a success panel with order details or a failure panel
 * with an optional reason. The integer extra "flag" picks the panel in initData. On success, the
 * order id is read from the order result held on the App singleton, a loading dialog is shown, and
 * the presenter requests payment details, which getPayDetailSuccess writes into the text views.
 * onDestroy clears that shared order result.
 */
package com.velroria.sxsmk.app.citizen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.citizen.present.PayStatePresent;
import com.velroria.sxsmk.bean.OrderResultBean;
import com.velroria.sxsmk.bean.PayDetailsResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.widget.NavigationBar;

public class PayStateActivity extends XActivity<PayStatePresent> {
    @BindView(R.id.rl_success)
    RelativeLayout rlSuccess;
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.ll_fail)
    LinearLayout llFail;
    @BindView(R.id.tv_fail_msg)
    TextView tvFailMsg;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_discount_amt)
    TextView tvDiscountAmt;
    @BindView(R.id.relative_discount_amt)
    RelativeLayout rlDiscountAmt;

    /**
     * Outcome selector from the launching intent: 1 means success, and any other value, including
     * a missing extra that defaults to 0, means failure.
     */
    private int flag;

    @Override
    public PayStatePresent newP() {
        return new PayStatePresent();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            rlSuccess.setVisibility(View.VISIBLE);
            llFail.setVisibility(View.GONE);
            // The order id comes from state shared through the App singleton, not from the intent.
            // If that state is absent or its id is empty, no request is made and the success
            // fields keep their layout defaults.
            OrderResultBean result = App.getInstance().getOrderResult();
            if (result != null && !TextUtils.isEmpty(result.getOrderId())) {
                showLoadDialog();
                getP().getPayDetails(result.getOrderId());
            }
        } else {
            rlSuccess.setVisibility(View.GONE);
            llFail.setVisibility(View.VISIBLE);
            String msg = getIntent().getStringExtra("msg");
            // An absent or empty message hides the reason line instead of showing the label with
            // nothing after it.
            if (TextUtils.isEmpty(msg)) {
                tvFailMsg.setVisibility(View.GONE);
            } else {
                tvFailMsg.setVisibility(View.VISIBLE);
                tvFailMsg.setText("失败原因及解决版本：" + msg);
            }

        }
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Writes a payment-details response into the success panel, so bean and its data must be
     * non-null. Amounts are divided by 100 and shown to two decimals: a tr_amt of 1234 displays as
     * 12.34元.
     */
    public void getPayDetailSuccess(PayDetailsResp bean) {
        PayDetailsResp.DataBean data = bean.getData();
        tvOrderId.setText(data.getOrder_id());
        tvOrderType.setText(data.getOrder_type_chinese());
        tvOrderMoney.setText(String.format("%.2f", Double.valueOf(data.getTr_amt()) / 100) + "元");
        tvPayMoney.setText(String.format("%.2f", Double.valueOf(data.getPay_amt()) / 100) + "元");
        // A null or empty discount hides the whole discount row.
        if(TextUtils.isEmpty(data.getDiscount_amt())){
            rlDiscountAmt.setVisibility(View.GONE);
        }else{
            rlDiscountAmt.setVisibility(View.VISIBLE);
            tvDiscountAmt.setText(String.format("%.2f", Double.valueOf(data.getDiscount_amt()) / 100) + "元");
        }
        tvPayWay.setText(data.getPay_way_chinese());
        tvPayTime.setText(data.getPay_time());
    }

    @OnClick({R.id.text_main_btn, R.id.tv_back_home, R.id.tv_repay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The main and back-home buttons open MainActivity and close this screen. Repay only
            // closes it, returning to the screen that launched it.
            case R.id.text_main_btn:
            case R.id.tv_back_home:
                startActivity(new Intent(context, MainActivity.class));
                finish();
                break;
            case R.id.tv_repay:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so a later launch of this screen cannot show details for this order.
        App.getInstance().setOrderResult(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_state;
    }
}
