/*
 * Sells a citizen-card account top-up and walks it through ordering, pay-way choice, payment and
 * the result screen. moneySelect holds the amount in yuan as text; the amount grid and the typed
 * field both write it, and the isEdit flag keeps them from overwriting each other. The public
 * methods form one chain: setOrderResult asks the presenter for pay ways, and getPayWaysSuccess
 * opens the pay dialog. The choice made there asks for payment data, which getPayInforSuccess
 * either settles at once or hands to an Alipay / WeChat SDK. In the SDK case, startSdkSuccess
 * opens PayDindingActivity, and onActivityResult picks up its answer. order_id, payReq, payChannel
 * and orderResult carry each step's data to the next.
 */
package com.velroria.sxsmk.app.citizen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.keyou.keyboard.view.UnionSecurityKeyboard;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.app.citizen.adapter.CitizenChargeAdapter;
import com.velroria.sxsmk.app.citizen.present.CitizenChargePresent;
import com.velroria.sxsmk.app.login.ui.GetCodeActivity;
import com.velroria.sxsmk.bean.ACardInforResp;
import com.velroria.sxsmk.bean.C024Resp;
import com.velroria.sxsmk.bean.OrderReq;
import com.velroria.sxsmk.bean.OrderResp;
import com.velroria.sxsmk.bean.OrderResultBean;
import com.velroria.sxsmk.bean.PayInforReq;
import com.velroria.sxsmk.bean.PayInforResp;
import com.velroria.sxsmk.bean.PayWayReq;
import com.velroria.sxsmk.bean.PayWayResp;
import com.velroria.sxsmk.bean.SendRealNameCodeReq;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.event.PayResultEvent;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.util.AmountUtil;
import com.velroria.sxsmk.util.StringUtils;
import com.velroria.sxsmk.util.pay.CommonPayCallBack;
import com.velroria.sxsmk.util.pay.alipay.AliPayUtil;
import com.velroria.sxsmk.util.pay.wechatpay.WeChatPayUtil;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.ChargeDialog;
import com.velroria.sxsmk.widget.CommonDialog;
import com.velroria.sxsmk.widget.CustomeEdittext;
import com.velroria.sxsmk.widget.dialog.PayDetailDialog;
import com.velroria.sxsmk.widget.dialog.PayPasswordDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Online recharge of a citizen-card account (no NFC): pick or type an amount, create the order
 * (C/C003), choose the pay way in PayDetailDialog (type 1, with coupons), pay from an account with
 * the pay password or through Alipay / WeChat, then show PayStateActivity.
 * The card is the user's own (card_no / sub_card_no of the cached user, offered in the drop-down)
 * or, after tv_out_pay, a typed card of someone else; is_own tells the pay-way query which.
 */
public class CitizenChargeActivity extends XActivity<CitizenChargePresent> implements CommonPayCallBack {

    /**
     * Business code of the account recharge for WC/WC01 and the coupon query.
     */
    private static final String TR_CODE = "110301";

    @BindView(R.id.recycler_money)
    RecyclerView recyMoney;
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.edit_query)
    EditText etCard;
    @BindView(R.id.tv_account_type)
    TextView tvAccountType;

    private TextView tvOutPay;
    private CustomeEdittext cardSelect;

    private CitizenChargeAdapter chargeAdapter;
    /**
     * Labels of the preset amounts; the click handler strips "元", so "50元" becomes moneySelect
     * "50".
     */
    private final String[] moneystr = new String[]{"10元", "20元", "50元", "100元", "200元", "500元"};
    /**
     * moneySelect starts at "10" to match item 0, which initData preselects; payChannel is the pay
     * way last chosen in the pay dialog and is read when the payment data comes back.
     */
    private String moneySelect = "10", payChannel = "";
    /**
     * Set while code clears editMoney, so the TextWatcher skips that change instead of treating it
     * as typing.
     */
    private boolean isEdit = false;
    /** true: the user's own account; false: another person's card typed in etCard. */
    private boolean isOwn = true;
    private UserInfoResp userInfo;

    /**
     * Id of the order being paid; kept for PayDindingActivity and as a fallback when the payment
     * answer has no order id.
     */
    private String order_id;
    /**
     * Built fresh each time the pay dialog opens, and filled step by step by the dialog's
     * selection callback.
     */
    private PayInforReq payReq;
    private PayDetailDialog detailDialog;
    private PayPasswordDialog passwordDialog;
    private CommonDialog exitOrderDialog;
    /**
     * Result summary handed to App in showPaySuccess.
     */
    private OrderResultBean orderResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_citizen_charge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvOutPay = findViewById(R.id.tv_out_pay);
        cardSelect = findViewById(R.id.custome_card);
        userInfo = SharePerfUtils.getUserInforBean(context);

        // Three columns put the six preset amounts in two rows.
        recyMoney.setLayoutManager(new GridLayoutManager(context, 3));
        chargeAdapter = new CitizenChargeAdapter(context, Arrays.asList(moneystr));
        recyMoney.setAdapter(chargeAdapter);
        chargeAdapter.setDefItem(0);
        setListener();

        // Drop-down choices: card_no first, then sub_card_no, skipping empty ones; the list stays
        // empty when no user info is cached.
        List<String> ownCards = new ArrayList<>();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getCard_no())) {
                ownCards.add(userInfo.getCard_no());
            }
            if (!TextUtils.isEmpty(userInfo.getSub_card_no())) {
                ownCards.add(userInfo.getSub_card_no());
            }
        }
        cardSelect.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, ownCards));
        // The screen always opens in own-account mode, so etCard starts with card_no.
        showOwn();

        // Account of the certificate holder (CC/CC26); without one the card number is typed.
        if (userInfo != null) {
            SendRealNameCodeReq req = new SendRealNameCodeReq();
            req.setName(userInfo.getName());
            req.setCert_no(userInfo.getCert_no());
            getP().getACardInfor(req);
        }
        // The banner query runs even without user info; its answer goes to queryBannerSCuess.
        getP().querybanner();
    }

    private void showOwn() {
        isOwn = true;
        tvAccountType.setText("本人账户");
        tvOutPay.setText("为他人充值");
        String name = userInfo == null ? null : userInfo.getName();
        // The name is shown only after StringUtils.DesensitizationForName; without a name the
        // field is blank.
        tvName.setText(TextUtils.isEmpty(name) ? "" : StringUtils.DesensitizationForName(name));
        String card = userInfo == null ? null : userInfo.getCard_no();
        etCard.setText(TextUtils.isEmpty(card) ? "" : card);
    }

    private void showOther() {
        isOwn = false;
        tvAccountType.setText("他人账户");
        // The toggle label always names the other mode, the one a tap switches to.
        tvOutPay.setText("为本人充值");
        tvName.setText("");
        etCard.setText("");
    }

    private void setListener() {
        chargeAdapter.setOnItemClickListener(new CitizenChargeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, String money) {
                chargeAdapter.setDefItem(position);
                // isEdit is raised around the clear because the watcher would otherwise see empty
                // text, reset moneySelect to "10" and highlight item 0, undoing the tap.
                moneySelect = money.replace("元", "");
                isEdit = true;
                editMoney.setText("");
                isEdit = false;
            }
        });
        // Two decimals at most, up to 9999.99 (7 characters); a lone "." becomes "0.".
        editMoney.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    // Typing "." into an empty field yields "0.", so the text never starts with
                    // the point.
                    if (".".equals(source.toString()) && dest.toString().length() == 0) {
                        return "0.";
                    }
                    // Blocks a third decimal. For dest "12.34", index2 is 2 and ".34" has length
                    // 3. With the cursor at 5 (after the point), the new character is dropped;
                    // with the cursor at 1 (before it), "152.34" is still allowed.
                    if (dest.toString().contains(".")) {
                        int index = editMoney.getSelectionStart();
                        int index2 = dest.toString().indexOf(".");
                        int length = dest.toString().substring(index2).length();
                        if (index > index2 && length == 3) {
                            return "";
                        }
                    }
                    return null;
                }, new InputFilter.LengthFilter(7)
        });
        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Returns at once for changes made by the amount grid.
                if (isEdit)
                    return;
                isEdit = true;
                if (!TextUtils.isEmpty(s.toString())) {
                    // Typed text unselects every preset amount.
                    chargeAdapter.setDefItem(-1);
                    if (s.toString().endsWith(".")) {
                        // A trailing point is dropped, so "12." is kept as "12"; other text is
                        // kept as typed.
                        moneySelect = s.toString().replace(".", "");
                    } else {
                        moneySelect = s.toString();
                    }
                } else {
                    // Clearing the field falls back to the first preset, 10.
                    chargeAdapter.setDefItem(0);
                    moneySelect = "10";
                }
                isEdit = false;
            }
        });
    }

    @OnClick({R.id.text_submit_money, R.id.tv_out_pay})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_out_pay) {
            // The tv_out_pay button toggles between own and other mode, and each switch refills or
            // blanks the name and card fields.
            if (isOwn) {
                showOther();
            } else {
                showOwn();
            }
        } else if (id == R.id.text_submit_money) {
            hideSoftInputs(this, editMoney);
            // "0" and "0." (stored as "0") both count as zero and are refused before any request.
            if (TextUtils.isEmpty(moneySelect) || Double.valueOf(moneySelect) == 0) {
                showToast("请输入充值金额");
                return;
            }
            // Whatever etCard holds is used, whether it is the own card filled in or a typed one.
            String cardNo = etCard.getText().toString().trim();
            if (TextUtils.isEmpty(cardNo)) {
                showToast("请输入卡号");
                return;
            }
            showLoadDialog();
            OrderReq orderReq = new OrderReq();
            orderReq.setCard_no(cardNo);
            orderReq.setOrder_type("CHG");
            // Account recharge; the NFC wallet load sends "3".
            orderReq.setTr_type("1");
            // The yuan text goes through AmountUtil.changeY2F before it is sent.
            orderReq.setTr_amt(AmountUtil.changeY2F(moneySelect));
            getP().getFoundOrder(orderReq);
        }
    }

    private PayWayReq payWayReq(String orderId) {
        PayWayReq req = new PayWayReq(TR_CODE, orderId);
        // The card is read from etCard when the request is built, and is_own is "1" in own mode
        // and "0" otherwise.
        req.setCard_no(etCard.getText().toString().trim());
        req.setIs_own(isOwn ? "1" : "0");
        return req;
    }

    /**
     * Account found for the certificate: the own card stays as filled in. ACardInforResp carries
     * nothing else.
     */
    public void getACardInforSuccess(ACardInforResp resp) {
    }

    /** No account for the certificate: the card number has to be typed. */
    public void getCertToCardsFail() {
        // Only own mode is cleared, so a card typed for someone else is left alone.
        if (isOwn) {
            etCard.setText("");
        }
    }

    /** Banner of type 27: shown once as the 5-second ChargeDialog. */
    public void queryBannerSCuess(C024Resp resp) {
        // Shown only when the list has banners and the activity is not finishing, so no dialog is
        // attached to a closing window.
        if (resp != null && resp.getBanner_list() != null && !resp.getBanner_list().isEmpty()
                && !isFinishing()) {
            new ChargeDialog(context, resp).show();
        }
    }

    /**
     * Order answer. is_exist_order "0": an unpaid order exists; "否" closes it and makes a new one,
     * "是" pays the existing one (as in the NFC recharge).
     */
    public void setOrderResult(OrderReq orderReq, OrderResp orderResp) {
        String isOrder = orderResp.getIs_exist_order();
        String orderId = orderResp.getOrder_id();
        // The order id goes into orderReq before the dialog opens, so the request re-sent from the
        // dialog carries it.
        orderReq.setOrder_id(orderId);
        if ("0".equals(isOrder)) {
            // The loader is hidden while the user chooses, and shown again once a button is
            // tapped.
            hideProgressDialog();
            exitOrderDialog = showExitOrderDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    // This re-send goes through Api directly rather than the presenter, and its
                    // answer goes straight on to the pay-way query.
                    Api.format(context, Api.getCommonApi().getFoundOrder(orderReq))
                            .subscribe(new ApiSubcriber<OrderResp>() {
                                @Override
                                public void onNext(OrderResp resp) {
                                    // The pay ways are queried with the order id captured above,
                                    // together with the new answer.
                                    getP().getPayWays(payWayReq(orderId), resp);
                                }

                                @Override
                                protected void onFail(NetError error) {
                                    hideProgressDialog();
                                    showToast(error.getMessage());
                                }
                            });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    getP().getPayWays(payWayReq(orderId), orderResp);
                }
            });
        } else {
            // With no unpaid order, the flow goes straight to the pay ways of the new order.
            getP().getPayWays(payWayReq(orderId), orderResp);
        }
    }

    /**
     * Pay ways of the order. A way with a card number is an account: it needs the pay password
     * (mod_pay_pwd "0" = set) and enough balance; other ways go straight to WC/WC03.
     */
    public void getPayWaysSuccess(PayWayResp payWayResp, OrderResp orderResp) {
        // The order id is stored before the empty check, so it is set even when no pay way is
        // offered.
        order_id = orderResp.getOrder_id();
        if (payWayResp.getData() == null || payWayResp.getData().isEmpty()) {
            showToast("暂无可用的支付方式");
            return;
        }
        payReq = new PayInforReq();
        // Type 1 and TR_CODE tell the dialog which business it is paying; the listener below runs
        // for each pay way the user confirms.
        detailDialog = new PayDetailDialog(context, 1, TR_CODE, orderResp, payWayResp.getData(), new PayDetailDialog.OnPayClickListener() {
            @Override
            public void onItemSelect(String payChannelBean, String orderId, String cardBalance, String cardNo, boolean isEnough, String couponId) {
                payChannel = payChannelBean;
                payReq.setPay_way(payChannel);
                payReq.setOrder_id(orderId);
                payReq.setCoupon_id(couponId);
                if (!TextUtils.isEmpty(cardNo)) {
                    UserInfoResp info = SharePerfUtils.getUserInforBean(context);
                    // Missing user info counts the same as an unset password.
                    if (info == null || !"0".equals(info.getMod_pay_pwd())) {
                        if (detailDialog != null && detailDialog.isShowing()) {
                            detailDialog.dismiss();
                        }
                        CommonDialog dialog = new CommonDialog(context, "提示", "请先设置支付密码。");
                        // "暂不" only closes the dialog; "去设置" opens GetCodeActivity with flag 2.
                        dialog.setPositiveText("暂不");
                        dialog.setNegativeText("去设置");
                        dialog.setNegativeColor(R.color.theme_color);
                        dialog.setSumbitClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startActivity(new Intent(context, GetCodeActivity.class)
                                        .putExtra("flag", 2));
                            }
                        });
                        dialog.show();
                    } else {
                        // When the balance is short, the pay dialog stays open so another way can
                        // be chosen.
                        if (!isEnough) {
                            showToast("余额不足");
                            return;
                        }
                        if (detailDialog != null && detailDialog.isShowing()) {
                            detailDialog.dismiss();
                        }
                        payReq.setCard_no(cardNo);
                        payReq.setBalance(cardBalance);
                        passwordDialog = new PayPasswordDialog(context);
                        passwordDialog.show();
                        passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                            @Override
                            public void callBack(UnionSecurityKeyboard payPwd) {
                                payPwd.dismiss();
                                passwordDialog.dismiss();
                                passwordDialog = null;
                                // Only the keyboard's cipher is put in the request; the loader is
                                // shown while the account payment is processed.
                                payReq.setPwd(payPwd.getCipher());
                                showLoadDialog();
                                getP().getPayInfor(payReq);
                            }
                        });
                    }
                } else {
                    if (detailDialog != null && detailDialog.isShowing()) {
                        detailDialog.dismiss();
                    }
                    showLoadDialog();
                    // Non-account ways need no password, so the payment data is requested at once.
                    getP().getPayInfor(payReq);
                }
            }
        });
        detailDialog.show();
    }

    /**
     * Payment data. Alipay / WeChat hand over to their SDK; an account payment is already done, so
     * the result page opens at once.
     */
    public void getPayInforSuccess(PayInforResp resp) {
        orderResult = new OrderResultBean();
        // The order id from the answer takes priority; order_id fills in when it is empty.
        orderResult.setOrderId(TextUtils.isEmpty(resp.getOrder_id()) ? order_id : resp.getOrder_id());
        orderResult.setOrderType("市民账户充值");
        // The amount is recorded in yuan as entered, for example "50".
        orderResult.setOrderMoney(moneySelect);
        orderResult.setPayWay(payChannel);
        orderResult.setPayTime(resp.getOrder_time());
        if ("ALIPAY".equals(payChannel)) {
            // The Alipay SDK reports back through this activity's CommonPayCallBack methods.
            AliPayUtil.getInstance().pay(this, resp.getOrderinfo(), this);
        } else if ("WECHAT".equals(payChannel)) {
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            // The WeChat request is filled field by field from the server's answer; the WeChat SDK
            // then reports through the same callbacks.
            req.partnerId = resp.getPartner_id();
            req.prepayId = resp.getPrepay_id();
            req.packageValue = resp.getPackage_value();
            req.nonceStr = resp.getNonce_str();
            req.timeStamp = resp.getTimestamp();
            req.sign = resp.getSign();
            WeChatPayUtil.getInstance().pay(req, this);
        } else {
            // Any other channel is an account payment, which the server has already completed.
            showPaySuccess();
        }
    }

    private void showPaySuccess() {
        hideProgressDialog();
        // The summary is stored on App before PayStateActivity starts with flag 1.
        App.getInstance().setOrderResult(orderResult);
        startActivity(new Intent(context, PayStateActivity.class).putExtra("flag", 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2589: PayDindingActivity found the order paid ("payResult" "0").
        if (requestCode == 2589 && resultCode == Activity.RESULT_OK && data != null
                && "0".equals(data.getStringExtra("payResult"))) {
            // Any other request code, a non-OK result, missing data or another payResult opens no
            // result page.
            showPaySuccess();
        }
    }

    @Override
    public void startSdkSuccess() {
        // Request code 2589 must match the check in onActivityResult; orderId tells
        // PayDindingActivity which order to look up.
        startActivityForResult(new Intent(context, PayDindingActivity.class)
                .putExtra("flag", 1)
                .putExtra("orderId", order_id), 2589);
    }

    @Override
    public void payResultSuccess() {
        hideProgressDialog();
        // Outcomes go out on the EventBus as PayResultEvent codes: 1 success, 2 failure, 3 cancel.
        EventBus.getDefault().post(new PayResultEvent(1));
    }

    @Override
    public void payResultFail() {
        hideProgressDialog();
        EventBus.getDefault().post(new PayResultEvent(2));
    }

    @Override
    public void payResultCancel() {
        hideProgressDialog();
        EventBus.getDefault().post(new PayResultEvent(3));
    }

    @Override
    public void payResultPaying() {
        // A payment still in progress only hides the loader and posts no event.
        hideProgressDialog();
    }

    @Override
    public void authScuess(String msg) {
    }

    @Override
    public void authFail(String msg) {
    }

    @Override
    public CitizenChargePresent newP() {
        return new CitizenChargePresent();
    }
}
