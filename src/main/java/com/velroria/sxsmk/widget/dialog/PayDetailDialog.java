/*
 * Bottom-anchored payment sheet that shows an order's amount, lets the user pick a pay way and,
 * for dialog types 1 and 2, a coupon, then hands the chosen channel, balance, card number, a
 * balance-sufficiency flag and coupon id to the caller's OnPayClickListener. onCreate seeds the
 * selection from the first entry of payWayList, so that list must not be empty. Amounts arrive as
 * integer strings and are shown with two decimals after dividing by 100. The async coupon query,
 * or a later pick in CouponPupwindow, replaces pay_amt and the shown total; PayDetailTypeDialog
 * swaps the pay way.
 */
package com.velroria.sxsmk.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.bean.CouponReq;
import com.velroria.sxsmk.bean.CouponResp;
import com.velroria.sxsmk.bean.OrderResp;
import com.velroria.sxsmk.bean.PayWayResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.util.ToastUtils;
import com.velroria.sxsmk.widget.CouponPupwindow;

import java.util.List;

public class PayDetailDialog extends AppCompatDialog {

    private Context mContext;
    private OnPayClickListener onPayClickListener;
    private TextView tvMoney;
    private int dialogType;
    private LinearLayout llType;
    private List<PayWayResp.DataBean> payWayList;
    private TextView tvTypeName;
    private TextView tvTypeFee;
    private LinearLayout llClose;
    /**
     * Current selection: seeded from the first pay way and replaced when a top-level entry is
     * picked in PayDetailTypeDialog; a child pick changes only payChannel.
     */
    private String payChannel = "";
    private String onlineMoney;
    private String cardNo;
    private TextView tvPay;
    OrderResp orderResp;
    private TextView tvInfor;
    String tr_code;
    private TextView tv_tips, order_amt, coupon_amt;
    /**
     * Applied coupon, or null for none; its id is what the pay button passes on.
     */
    CouponResp.ListDTO coupon_data;
    /**
     * Coupon id sent with the payment; it keeps its current value when coupon_data is null and is
     * cleared only by the coupon popup's null pick.
     */
    String id = null;
    /**
     * Last non-empty coupon query result; stays null until one arrives, so the coupon row shows a
     * toast instead of the popup.
     */
    CouponResp data;
    private RelativeLayout rela_coupon;
    /**
     * Amount due after any coupon discount, compared with the card balance to build isCheckLimit.
     */
    int pay_amt;

    public PayDetailDialog(Context context, int dialogType, String tr_code, OrderResp orderResp, List<PayWayResp.DataBean> payWayList, OnPayClickListener listener) {
        super(context);
        this.mContext = context;
        this.dialogType = dialogType;
        this.onPayClickListener = listener;
        this.payWayList = payWayList;
        this.orderResp = orderResp;
        this.tr_code = tr_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_detail);
        tv_tips = findViewById(R.id.tv_tips);
        rela_coupon = findViewById(R.id.rela_coupon);
        order_amt = findViewById(R.id.order_amt);
        coupon_amt = findViewById(R.id.coupon_amt);
        tvPay = findViewById(R.id.text_submit_pay);
        tvInfor = findViewById(R.id.tv_infor);
        tvTypeName = findViewById(R.id.text_type_name);
        tvTypeFee = findViewById(R.id.text_type_fee);
        llType = findViewById(R.id.ll_type);
        llClose = findViewById(R.id.ll_close);
        tvMoney = findViewById(R.id.tv_money);
        // For example a pay amount of "1250" shows as 12.50.
        tvMoney.setText(String.format("%.2f", Double.valueOf(orderResp.getPay_amt()) / 100));
        order_amt.setText("¥" + String.format("%.2f", Double.valueOf(orderResp.getOrder_amt()) / 100));
        // Marking index 0 checked keeps the list state in step with the label set below; an empty
        // list throws here.
        payWayList.get(0).setChecked(true);
        onlineMoney = payWayList.get(0).getBalance();
        payChannel = payWayList.get(0).getPay_way();
        cardNo = payWayList.get(0).getCard_no();
        tvInfor.setText(orderResp.getOrder_type_chinese());
        // Starts as the full amount and is lowered only once a coupon is applied.
        pay_amt = Integer.valueOf(orderResp.getPay_amt());

        // Types 1 and 2 query coupons and show the coupon row with their own tip text; type 3
        // hides the row and skips the query; any other value skips the query and leaves the row as
        // laid out.
        if (dialogType == 1) {
            queryCoupons();
            rela_coupon.setVisibility(View.VISIBLE);
            tv_tips.setText("温馨提示：" + "\n" + "1.仅支持杭绍通码、市民卡公交码及无桩自行车线下刷卡使用" + "\n" + "2.使用优惠券的订单如未完成支付，该订单关联的优惠券将会在10分钟内无法使用");
        } else if (dialogType == 2) {
            queryCoupons();
            rela_coupon.setVisibility(View.VISIBLE);
            tv_tips.setText("温馨提示：" + "\n" + "1.电子钱包支持公交车、地铁、城际列车等小额快捷刷卡支付" + "\n" + "2.确保卡片紧贴手机背部直到'nfc充值成功'页面才可离开");
        }
        else if (dialogType == 3) {
            rela_coupon.setVisibility(View.GONE);
        }
        // 默认显示第1个支付方式
        setPayText(payWayList.get(0), -1);

        // Back presses no longer dismiss the sheet; the close row or a caller's dismiss() ends it.
        setCancelable(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.dimAmount = 0.5f;
            lp.gravity = Gravity.BOTTOM;
            // Full pixel width at the bottom with white decor and zero padding, so the sheet spans
            // the screen edge to edge.
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        }


        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no card number the listener is told the limit check passes; with a card,
                // the flag is whether the balance covers pay_amt, e.g. balance "1000" against
                // pay_amt 1250 gives false. Integer.valueOf throws if the balance is not a plain
                // integer string.
                if (TextUtils.isEmpty(cardNo)) {
                    if (coupon_data != null) {
                        id = coupon_data.getId();
                    }
                    onPayClickListener.onItemSelect(payChannel, orderResp.getOrder_id(),
                            onlineMoney, cardNo, true, id);
                } else {
                    if (coupon_data != null) {
                        id = coupon_data.getId();

                    }
                    onPayClickListener.onItemSelect(payChannel, orderResp.getOrder_id(),
                            onlineMoney, cardNo, Integer.valueOf(onlineMoney) >= pay_amt, id);

                }

            }
        });

        llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type sheet gets the original pay amount, not the coupon-reduced pay_amt; its
                // listener is set after show() because it is read only when an item is clicked.
                PayDetailTypeDialog payDetailTypeDialog = new PayDetailTypeDialog(mContext, payWayList, Integer.valueOf(orderResp.getPay_amt()));
                payDetailTypeDialog.show();
                payDetailTypeDialog.setListener(new PayDetailTypeDialog.OnNewItemClickListener() {
                    @Override
                    public void onItemSelect(PayWayResp.DataBean childPayWay, int childPosition) {
                        // -1 means a top-level pay way was picked, so channel, balance and card
                        // all change; otherwise only the child's channel is taken and balance and
                        // card keep the earlier values.
                        if (childPosition == -1) {
                            payChannel = childPayWay.getPay_way();
                            onlineMoney = childPayWay.getBalance();
                            cardNo = childPayWay.getCard_no();
                            setPayText(childPayWay, childPosition);
                        } else {
                            payChannel = childPayWay.getChildPayWayList().get(childPosition).getPay_way();
                            setPayText(childPayWay, childPosition);
                        }
                    }
                });
            }
        });

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Only the checked flags and the shown label go back to the first pay way; payChannel,
        // onlineMoney, cardNo and the coupon keep their values.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //重置
                for (int i = 0; i < payWayList.size(); i++) {
                    if (i == 0) {
                        payWayList.get(i).setChecked(true);
                    } else {
                        payWayList.get(i).setChecked(false);
                    }
                }
                setPayText(payWayList.get(0), -1);
            }
        });
        rela_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is null before the query returns, after a failure or empty result, and
                // always for type 3.
                if (data == null || data.getList().size() == 0) {
                    ToastUtils.showLongToast("暂无可用优惠券");
                } else {
                    showCouponsDialog();
                }

            }
        });
    }

    /**
     * Asks for coupons of type "0" for this transaction code, using the original pay amount as the
     * transaction amount.
     */
    private void queryCoupons() {
        CouponReq couponReq = new CouponReq();
        couponReq.setCoupon_typ("0");
        couponReq.setTr_code(tr_code);
        couponReq.setTr_amt(orderResp.getPay_amt());
        queryCoupon(couponReq);
    }

    /**
     * -1 shows the group's own org name, any other position the child's; both append the last four
     * characters of the group's card number, so a card number must be empty or at least four long.
     * The fee label always comes from the group entry, e.g. rate "0.6" gives （服务费0.6%）, and is
     * hidden when the rate is empty or "0".
     */
    private void setPayText(PayWayResp.DataBean childPayWay, int childPosition) {
        if (childPosition == -1) {
            tvTypeName.setText(childPayWay.getOrg_name() + (!TextUtils.isEmpty(childPayWay.getCard_no()) ? childPayWay.getCard_no().substring(childPayWay.getCard_no().length() - 4) : ""));
            if (!TextUtils.isEmpty(childPayWay.getService_rate()) && !childPayWay.getService_rate().equals("0")) {
                tvTypeFee.setText("（服务费" + childPayWay.getService_rate() + "%）");
                tvTypeFee.setVisibility(View.VISIBLE);
            } else {
                tvTypeFee.setVisibility(View.GONE);
            }
        } else {
            tvTypeName.setText(childPayWay.getChildPayWayList().get(childPosition).getOrg_name() + (!TextUtils.isEmpty(childPayWay.getCard_no()) ? childPayWay.getCard_no().substring(childPayWay.getCard_no().length() - 4) : ""));
            if (!TextUtils.isEmpty(childPayWay.getService_rate()) && !childPayWay.getService_rate().equals("0")) {
                tvTypeFee.setText("（服务费" + childPayWay.getService_rate() + "%）");
                tvTypeFee.setVisibility(View.VISIBLE);
            } else {
                tvTypeFee.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The loader is shown and hidden only if the context is an XActivity; a failed cast is
     * swallowed, so other contexts just run the request without it.
     */
    public void queryCoupon(CouponReq couponReq) {
        try {
            ((XActivity) mContext).showLoadDialog();
        } catch (Exception e) {
        }
        Api.format(mContext, Api.getCommonApi().queryCoupon(couponReq))
                .subscribe(new ApiSubcriber<CouponResp>() {
                    @Override
                    public void onNext(CouponResp resp) {
                        try {
                            ((XActivity) mContext).hideProgressDialog();
                        } catch (Exception e) {
                        }
                        // Both outcomes hide the loader first; success applies the result, failure
                        // only shows the error text.
                        queryCouponScuess(resp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        try {
                            ((XActivity) mContext).hideProgressDialog();
                        } catch (Exception ex) {
                        }
                        ToastUtils.showLongToast(e.getMessage());
                    }
                });
    }

    /**
     * An empty list returns early, leaving data null and pay_amt at the full amount; otherwise the
     * first coupon is applied automatically. Example: pay "1250" with discount "300" gives pay_amt
     * 950, shown as 9.50 with ¥-3.00. The discount is always taken from the order's pay amount, so
     * switching coupons never stacks.
     */
    public void queryCouponScuess(CouponResp data) {
        if (data.getList().size() == 0) {
            return;
        }
        this.data = data;
        coupon_data = data.getList().get(0);
        int order_amt = Integer.valueOf(orderResp.getPay_amt());
        int dis_amt = Integer.valueOf(coupon_data.getDiscount_amt());
        coupon_amt.setText("¥-" + String.format("%.2f", Double.valueOf(coupon_data.getDiscount_amt()) / 100));
        pay_amt = order_amt - dis_amt;
        tvMoney.setText(String.format("%.2f", Double.valueOf(pay_amt) / 100));
    }

    private void showCouponsDialog() {
        // Seeds id from the applied coupon so the popup receives the current choice.
        if (coupon_data != null && !TextUtils.isEmpty(coupon_data.getId())) {
            id = coupon_data.getId();
        }
        CouponPupwindow couponPupwindow = new CouponPupwindow(mContext,
                data.getList(), id, new CouponPupwindow.Click() {
            @Override
            public void conppuclick(CouponResp.ListDTO coupon_data) {
                // A non-null pick is priced the same way as the first coupon; a null pick clears
                // the coupon and id and restores the full amount and labels.
                if (coupon_data != null) {
                    PayDetailDialog.this.coupon_data = coupon_data;
                    int order_amt = Integer.valueOf(orderResp.getPay_amt());
                    int dis_amt = Integer.valueOf(PayDetailDialog.this.coupon_data.getDiscount_amt());
                    coupon_amt.setText("¥-" + String.format("%.2f", Double.valueOf(PayDetailDialog.this.coupon_data.getDiscount_amt()) / 100));
                    pay_amt = order_amt - dis_amt;
                    tvMoney.setText(String.format("%.2f", Double.valueOf(pay_amt) / 100));
                } else {
                    PayDetailDialog.this.coupon_data = null;
                    id = null;
                    pay_amt = Integer.valueOf(orderResp.getPay_amt());
                    tvMoney.setText(String.format("%.2f", Double.valueOf(orderResp.getPay_amt()) / 100));
                    order_amt.setText("¥" + String.format("%.2f", Double.valueOf(orderResp.getOrder_amt()) / 100));
                    coupon_amt.setText("¥-0.0");
                }

            }
        });
        couponPupwindow.show();
    }

    /**
     * isCheckLimit is true when there is no card or its balance covers pay_amt; id is the coupon
     * id or null.
     */
    public interface OnPayClickListener {
        void onItemSelect(String payChannel, String orderId, String balance, String cardNo, boolean isCheckLimit, String id);
    }
}
