/*
 * Runs a top-up of the card's electronic wallet over NFC. The user picks or types an amount, an
 * order is created, a payment way is chosen, the card is read over IsoDep, payment is made, and
 * the card is then written and the write confirmed. The methods take the flow in this order:
 * getOrder, setOrderResult, getPayWaysSuccess, readCardTask, getPayInforSuccess, writeWallet,
 * surePayMoneySuccess. The fields payReq, orderResult, order_id, payChannel, nowDate and nowTime
 * carry data between these steps. A card read runs on a one-shot background thread and reports
 * failure through MyHandler, which closes the screen.
 */
package com.velroria.sxsmk.app.citizen.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.keyou.keyboard.view.UnionSecurityKeyboard;

import com.cosw.nfcsdk.NfcConstant;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.app.citizen.adapter.CitizenChargeAdapter;
import com.velroria.sxsmk.app.citizen.present.RechargeCitizenReadCardPresent;
import com.velroria.sxsmk.app.login.ui.GetCodeActivity;
import com.velroria.sxsmk.bean.GrayRecordReq;
import com.velroria.sxsmk.bean.OrderReq;
import com.velroria.sxsmk.bean.OrderResp;
import com.velroria.sxsmk.bean.OrderResultBean;
import com.velroria.sxsmk.bean.PayInforReq;
import com.velroria.sxsmk.bean.PayInforResp;
import com.velroria.sxsmk.bean.PayWayReq;
import com.velroria.sxsmk.bean.PayWayResp;
import com.velroria.sxsmk.event.PayResultEvent;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.util.AmountUtil;
import com.velroria.sxsmk.util.TransCodeUtils;
import com.velroria.sxsmk.util.nfc.NfcData;
import com.velroria.sxsmk.util.nfc.NfcReadUtils;
import com.velroria.sxsmk.util.pay.CommonPayCallBack;
import com.velroria.sxsmk.util.pay.alipay.AliPayUtil;
import com.velroria.sxsmk.util.pay.wechatpay.WeChatPayUtil;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.CommonDialog;
import com.velroria.sxsmk.widget.dialog.PayDetailDialog;
import com.velroria.sxsmk.widget.dialog.PayPasswordDialog;
import com.velroria.sxsmk.widget.dialog.ProgressBlueDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements CommonPayCallBack because the Alipay and WeChat helpers are given this activity as
 * their callback, and they report back through the payResult methods and startSdkSuccess.
 */
public class RechargeCitizenReadCardActivity extends XActivity<RechargeCitizenReadCardPresent> implements CommonPayCallBack {
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_ewp_money)
    TextView tvEwpMoney;
    @BindView(R.id.recycler_money)
    RecyclerView recyclerMoney;
    @BindView(R.id.edit_money)
    EditText editMoney;

    private CitizenChargeAdapter chargeAdapter;
    /**
     * Both come from the starting intent. dzqbWallet is a number string that is divided by 100 for
     * display and for the limit check, so "12345" shows as 123.45元.
     */
    private String citizenCardNo = "", dzqbWallet = "";
    /**
     * Labels for the amount grid. A clicked label has "元" stripped before it becomes moneySelect.
     */
    private String[] moneystr = new String[]{"10元", "20元", "50元", "100元", "200元", "500元"};
    /**
     * moneySelect holds the amount as shown or typed, without "元". Its default "10" matches grid
     * item 0, which initView preselects. payChannel is compared with "ALIPAY", "WECHAT" and
     * "ONLINE" later in the flow.
     */
    private String moneySelect = "10", payChannel = "";
    /**
     * Filled in steps: pay way, order, coupon, card and password in getPayWaysSuccess, then the
     * card fields in readCardTask. It is created only once, so values from an earlier attempt stay
     * until they are overwritten.
     */
    private PayInforReq payReq; //支付信息
    private String order_id;
    private PayDetailDialog detailDialog;
    private PayPasswordDialog passwordDialog;
    private OrderResultBean orderResult;
    /**
     * Taken from the pay-info response and used both in the write command and in the record
     * request in writeWallet.
     */
    private String nowDate, nowTime;
    private boolean isJtCard, isSpecial,isOldCard;
    private String cardType;
    /**
     * Guard that stops afterTextChanged from reacting to text changes the code makes itself.
     */
    private boolean isEdit = false;
    private CommonDialog exitOrderDialog;
    /**
     * Start as the tag passed in the "putil" extra, and are replaced by each new tag delivered to
     * onNewIntent.
     */
    private Tag tag;
    private IsoDep isoDep;
    private ProgressBlueDialog progressBlueDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_citizen_charge_read_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        setListener();
    }

    private void initView() {
        tag = getIntent().getParcelableExtra("putil");
        // Every card command in this screen goes through this IsoDep, so a new tag must replace
        // both fields together.
        isoDep = IsoDep.get(tag);
        citizenCardNo = getIntent().getStringExtra("citizenCardNo");
        dzqbWallet = getIntent().getStringExtra("dzqbWallet");
        cardType = getIntent().getStringExtra("cardType");
        isJtCard = getIntent().getBooleanExtra("isJtCard", false);
        isSpecial = getIntent().getBooleanExtra("isSpecial", false);
        isOldCard=getIntent().getBooleanExtra("isOldCard",false);
        tvCardNo.setText(citizenCardNo);
        // The balance is shown with two decimals, e.g. "500" gives "5.00元".
        tvEwpMoney.setText(String.format("%.2f", Double.valueOf(dzqbWallet) / 100) + "元");
        recyclerMoney.setLayoutManager(new GridLayoutManager(context, 3));
        chargeAdapter = new CitizenChargeAdapter(context, Arrays.asList(moneystr));
        recyclerMoney.setAdapter(chargeAdapter);
        // Preselects the first amount so the highlighted item agrees with the default moneySelect
        // of "10".
        chargeAdapter.setDefItem(0);
    }

    private void setListener() {
        chargeAdapter.setOnItemClickListener(new CitizenChargeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, String money) {
                chargeAdapter.setDefItem(position);
                // For example, "50元" becomes "50".
                moneySelect = money.replace("元", "");
                // isEdit is raised around setText(""). Without it, afterTextChanged would see the
                // empty field, reselect item 0 and reset moneySelect to "10", undoing the click.
                isEdit = true;
                editMoney.setText("");
                isEdit = false;
            }
        });
        // Filters run in order: the decimal rule first, then LengthFilter, which caps the text at
        // 7 characters, e.g. "9999.99".
        editMoney.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) ->{
                    // Typing "." into an empty field inserts "0." instead.
                    if (".".equals(source) && dest.toString().length() == 0) {
                        return "0.";
                    }
                    /**
                     * 判断小数点后只能输入两位
                     */
                    if (dest.toString().contains(".")) {
                        // Example: dest "12.34" with the cursor after the point gives substring
                        // ".34" of length 3, so the new character is rejected. With the cursor
                        // before the point, digits are still accepted.
                        int index = editMoney.getSelectionStart();
                        int index2 = dest.toString().indexOf(".");
                        int length = dest.toString().substring(index2).length();
                        if (index > index2) {
                            if (length == 3) {
                                return "";
                            }
                        }
                    }
                    return null;
                } , new InputFilter.LengthFilter(7)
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
                // Returns early when the change came from an item click or from this listener
                // itself.
                if (isEdit)
                    return;
                isEdit = true;
                if (!TextUtils.isEmpty(s.toString())) {
                    // -1 clears the grid highlight so that the typed amount is the only selection.
                    chargeAdapter.setDefItem(-1);
                    if (s.toString().endsWith(".")) {
                        // A trailing point is dropped from the amount, e.g. "12." gives "12".
                        moneySelect = s.toString().replace(".", "");
                    } else {
                        moneySelect = s.toString();
                    }
                } else {
                    // Clearing the field falls back to the first grid item and its amount "10".
                    chargeAdapter.setDefItem(0);
                    moneySelect = "10";
                }
                isEdit = false;
            }
        });
    }


    /**
     * 获取支付方式成功
     */
    public void getPayWaysSuccess(PayWayResp payWayResp, OrderResp orderResp) {
        // Kept for writeWallet, rectification and startSdkSuccess.
        order_id = orderResp.getOrder_id();
        if (payReq == null) {
            payReq = new PayInforReq();
        }
        // The dialog gets the order, the pay ways from the response, 2 and "110303" as passed. Its
        // callback returns the chosen channel, coupon and card details.
        detailDialog = new PayDetailDialog(context, 2, "110303", orderResp, payWayResp.getData(), new PayDetailDialog.OnPayClickListener() {
            @Override
            public void onItemSelect(String payChannelBean, String orderId, String cardBalance, String cardNo, boolean isEnough, String couponId) {
                payChannel = payChannelBean;
                payReq.setPay_way(payChannel);
                payReq.setOrder_id(orderId);
                payReq.setCoupon_id(couponId);
                // A non-empty card number leads to the password branch. An empty one goes straight
                // to reading the card with no password.
                if (!TextUtils.isEmpty(cardNo)) {
                    // Any Mod_pay_pwd other than "0" shows a prompt instead of paying. "暂不" only
                    // dismisses it, and "去设置" opens GetCodeActivity with flag 2. The payment does
                    // not continue in either case.
                    if (!"0".equals(SharePerfUtils.getUserInforBean(context).getMod_pay_pwd())) {
                        if (detailDialog != null && detailDialog.isShowing()) {
                            detailDialog.dismiss();
                        }
                        CommonDialog dialog = new CommonDialog(context, "提示", "请先设置支付密码。");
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
                        // When isEnough is false, a toast is shown and the detail dialog stays
                        // open for another choice.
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
                                // The cipher from the secure keyboard becomes the password. The
                                // card read that follows ends in getPayInfor with this payReq.
                                payReq.setPwd(payPwd.getCipher());
                                showLoadDialog();
                                // cardAnswered is reset so the two-second check in initCardInfor
                                // reports a card that never answers.
                                cardAnswered = false;
                                initCardInfor();
                            }
                        });
                    }
                } else {
                    if (detailDialog != null && detailDialog.isShowing()) {
                        detailDialog.dismiss();
                    }
                    // No card number means no password step, only the card read.
                    showLoadDialog();
                    cardAnswered = false;
                    initCardInfor();
                }
            }
        });
        detailDialog.show();
    }

    /**
     * 生成支付订单
     */
    public void setOrderResult(OrderReq orderReq, OrderResp orderResp) {
        // An is_exist_order of "0" asks the user how to proceed. Any other value continues with
        // this order at once.
        String isOrder = orderResp.getIs_exist_order();
        String orderId = orderResp.getOrder_id();
        // The order id is written back so that a repeated getFoundOrder call carries it.
        orderReq.setOrder_id(orderId);
        if ("0".equals(isOrder)) {
            // The progress dialog is hidden while the user decides.
            hideProgressDialog();
            exitOrderDialog = showExitOrderDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    // The first listener repeats the order request and continues with the new
                    // response. The pay-way request still uses orderId from the first response.
                    Api.format(context, Api.getCommonApi().getFoundOrder(orderReq))
                            .subscribe(new ApiSubcriber<OrderResp>() {
                                @Override
                                public void onNext(OrderResp resp) {
                                    PayWayReq payWayReq = new PayWayReq("110303", orderId);
                                    getP().getPayWays(payWayReq, resp);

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
                    // The second listener continues with the original response.
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    PayWayReq payWayReq = new PayWayReq("110303", orderId);
                    getP().getPayWays(payWayReq, orderResp);
                }
            });
        } else {
            PayWayReq payWayReq = new PayWayReq("110303", orderId);
            getP().getPayWays(payWayReq, orderResp);
        }

    }

    /**
     * 获取支付信息成功
     */
    public void getPayInforSuccess(PayInforResp resp) {
        // orderResult is filled here for the result screen and stored in App by
        // surePayMoneySuccess. Its mac2 is needed by writeWallet.
        if (orderResult == null) {
            orderResult = new OrderResultBean();
        }
        orderResult.setOrderId(resp.getOrder_id());
        orderResult.setOrderType("市民账户充值");
        orderResult.setOrderMoney(moneySelect);
        orderResult.setPayWay(payChannel);
        orderResult.setPayTime(resp.getOrder_time());
        nowDate = resp.getNowDate();
        nowTime = resp.getNowTime();
        orderResult.setMac2(resp.getMac());
        // Any channel other than "ALIPAY" or "WECHAT" skips the third-party SDKs and writes the
        // card directly.
        if (payChannel.equals("ALIPAY")) {
            AliPayUtil.getInstance().pay(this, resp.getOrderinfo(), this);
        } else if (payChannel.equals("WECHAT")) {
            // Each field of the response is copied into the WeChat request unchanged.
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = resp.getPartner_id();
            req.prepayId = resp.getPrepay_id();
            req.packageValue = resp.getPackage_value();
            req.nonceStr = resp.getNonce_str();
            req.timeStamp = resp.getTimestamp();
            req.sign = resp.getSign();
            WeChatPayUtil.getInstance().pay(req, this);
        } else {//电子钱包
            writeWallet();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2589 comes from startSdkSuccess and 13579 from NfcRefreshNoActivity. Both retry the
        // card write on RESULT_OK, and any other result does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 2589) {
            writeWallet();
        } else if (requestCode == 13579 && resultCode == Activity.RESULT_OK) {
            // Makes sure the blue progress dialog is showing, with the "补登中..." text, while the
            // retry runs.
            if (progressBlueDialog == null) {
                progressBlueDialog = new ProgressBlueDialog(context);
            }
            if (!progressBlueDialog.isShowing()) {
                progressBlueDialog.show();
            }
            progressBlueDialog.setText("补登中...");
            writeWallet();
        }
    }

    /**
     * 三方支付成功写卡圈存
     */
    private void writeWallet() {
        // A single command is built from a prefix, nowDate, nowTime and mac2, so
        // getPayInforSuccess must have run first.
        NfcData nfcData = NfcReadUtils.getInstance().readNfc(isoDep,
                new String[]{"805200000B" + nowDate + nowTime + orderResult.getMac2()});
        // An empty result closes both progress dialogs and the screen, with no server call.
        if (TextUtils.isEmpty(nfcData.getResult())) {
            if (progressBlueDialog!=null&&progressBlueDialog.isShowing())
                progressBlueDialog.dismiss();
            hideProgressDialog();
            finish();
            return;
        }
        if (nfcData.isSuccess()) {
            // The record request combines the values readCardTask stored in payReq with the TAC
            // from this write.
            GrayRecordReq req = new GrayRecordReq();
            req.setOrder_id(order_id);
            req.setQbtrno(payReq.getQbtrno());
            req.setQbaccbal(payReq.getQbaccbal());
            req.setQbrandom(payReq.getQbrandom());
            req.setQbpsam("112233445566");
            // The TAC is the card response without its closing status word 9000.
            req.setQbtac(nfcData.getResult().substring(0, nfcData.getResult().length() - 4));
            req.setNowDate(nowDate);
            req.setNowTime(nowTime);
            req.setCardtype(cardType);
            getP().surePayMoney(req);
        } else {
            //三方  电子钱包圈存失败
            if (payChannel.equals("ONLINE")) {
                // A failed write on the "ONLINE" channel asks the server to rectify. Other
                // channels open NfcRefreshNoActivity, and an OK result from it retries
                // writeWallet.
                getP().rectificationMoney(new GrayRecordReq(order_id));
            } else {
                startActivityForResult(new Intent(context, NfcRefreshNoActivity.class), 13579);
            }
        }
    }

    /**
     * 支付完成
     */
    @Override
    public void payResultSuccess() {
        hideProgressDialog();
        // Result codes posted to the event bus are 1 for success, 2 for failure and 3 for cancel.
        // payResultPaying posts nothing.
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
        hideProgressDialog();
    }

    @Override
    public void startSdkSuccess() {
        // On RESULT_OK, onActivityResult matches code 2589 and writes the card.
        startActivityForResult(new Intent(context, PayDindingActivity.class)
                .putExtra("flag", 2)
                .putExtra("orderId", order_id), 2589);
    }

    public void getPayInforFail(NetError error) {
        hideProgressDialog();
        // A failure to get pay info ends on PayStateActivity with flag 2 and the error message.
        startActivity(new Intent(context, PayStateActivity.class)
                .putExtra("flag", 2)
                .putExtra("msg", error.getMessage()));
    }

    /**
     * 开始扫描NFC标签
     */
    private void beginScanning() {
        // SINGLE_TOP makes a tag delivered through this intent reach onNewIntent of this activity
        // instead of creating a new one.
        Intent intent = new Intent(context, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        try {
            // Without an adapter nothing is registered. An exception shows a toast asking the user
            // to tap the card again.
            if (App.nfcAdapter != null) {
                App.nfcAdapter.enableForegroundDispatch(context, pendingIntent, NfcConstant.FILTERS, NfcConstant.TECHLISTS);
            }
        } catch (Exception e) {
            showToast("暂无法识别您的卡片，请重新贴卡");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Foreground dispatch only works while the activity is in the foreground, so it is enabled
        // again on every resume.
        beginScanning();//开始识别卡片并与卡片通信
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new tag replaces the old one and is read at once with the current moneySelect and
        // payReq.
        tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        isoDep = IsoDep.get(tag);
        initCardInfor();
    }

    /**
     * Set by readCardTask on its worker thread and read by the two-second timer.
     */
    boolean cardAnswered = false;

    private void initCardInfor() {
        // The timer runs on the calling thread's looper. After 2000 ms without an answer it shows
        // a toast and hides the progress, but it does not stop the read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!cardAnswered) {
                    showToast("充值过程请勿移动卡片，请重新贴卡");
                    hideProgressDialog();
                }
            }
        }, 2000);//2秒
        // Created on the first read, on the thread that calls initCardInfor, so MyHandler's
        // messages are handled there.
        if (handler == null) {
            handler = new MyHandler(this);
        }
        // Each call makes a new single-thread executor. shutdown still lets the submitted task
        // finish, after which the thread ends.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(readCardTask);
        executorService.shutdown();
    }

    private MyHandler handler;
    private Runnable readCardTask = new Runnable() {
        @Override
        public void run() {
            // NFC being unavailable and a missing tag both send message 0, which closes the
            // screen.
            if (!NfcReadUtils.getInstance().checkPhoneNfc(context)) {
                handler.sendEmptyMessage(0);
                return;
            }
            if (tag == null) {
                handler.sendEmptyMessage(0);
                return;
            }
            // The amount is converted to cents as the order's is. For example, "50" gives 5000, and
            // a doubled old card gives 10000. TransCodeUtils.toHex places it in an 8-character
            // field of the third command.
            int money = Integer.parseInt(AmountUtil.changeY2F(moneySelect));

            if (isOldCard){
                money=money*2;
            }

            NfcData nfcData;
            // The first matching case wins: isJtCard, then cardType "03", then isSpecial, then the
            // default. Every set ends with the same amount command.
            if (isJtCard) {
                nfcData = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{
                        "00A4040008A000000632010105",
                        "805000020B01" + TransCodeUtils.toHex(money, 8) + "112233445566"});

            } else if (cardType.equals("03")) {
                nfcData = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"00A4040009A00000000386980701", "0020000003123456",
                        "805000020B01" + TransCodeUtils.toHex(money, 8) + "112233445566"});
            } else if (isSpecial) {
                nfcData = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"00A4040009A00000000386980704", "0020000003596872",
                        "805000020B01" + TransCodeUtils.toHex(money, 8) + "112233445566"});
            } else {
                nfcData = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"00A4040009A00000000386980701", "0020000003596872",
                        "805000020B01" + TransCodeUtils.toHex(money, 8) + "112233445566"});
            }
            // cardAnswered tells the two-second check in initCardInfor that the card answered. It is
            // set before the success check, so a failed but non-null read still counts as
            // answered.
            if (nfcData != null) {
                cardAnswered = true;
            }
            if (!nfcData.isSuccess()) {
                handler.sendEmptyMessage(0);
                return;
            }

            // Example: a result starting "00002710" gives qbaccbal "10000", and characters 8 to 12
            // "0005" give qbtrno "5". Characters 12 to 16 are not used, 16 to 24 are qbrandom and
            // 24 to 32 are qbmac1, so the result needs at least 32 characters.
            String result = nfcData.getResult();
            payReq.setQbtrno("" + Integer.valueOf(result.substring(8, 12), 16));
            payReq.setQbaccbal("" + Integer.valueOf(result.substring(0, 8), 16));
            payReq.setQbrandom(result.substring(16, 24));
            payReq.setQbpsam("112233445566");
            payReq.setQbmac1(result.substring(24, 32));
            //添加参数
            payReq.setCardtype(cardType);
            // Called from the worker thread with the fully filled payReq.
            getP().getPayInfor(payReq);
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only if a card read has already created the handler.
        if (handler != null)
            handler.removeCallbacks(readCardTask);
    }

    /**
     * Rectification succeeded: the failed card write is reported on PayStateActivity with flag 2.
     */
    public void rectificationMoneySuccess() {
        hideProgressDialog();
        startActivity(new Intent(context, PayStateActivity.class)
                .putExtra("flag", 2)
                .putExtra("msg", "nfc圈存写卡失败"));
    }

    public void rectificationMoneyFail() {
        //三方-电子钱包圈存失败-补登
        hideProgressDialog();
        // Rectification failed: the user is sent to NfcRefreshNoActivity, and an OK result retries
        // writeWallet.
        startActivityForResult(new Intent(context, NfcRefreshNoActivity.class), 13579);
    }

    public void surePayMoneySuccess() {
        hideProgressDialog();
        // orderResult is stored on App before PayStateActivity opens with flag 1.
        App.getInstance().setOrderResult(orderResult);
        startActivity(new Intent(context, PayStateActivity.class)
                .putExtra("flag", 1));
    }

    @Override
    public void authScuess(String msg) {
    }

    @Override
    public void authFail(String msg) {

    }

    @Override
    public RechargeCitizenReadCardPresent newP() {
        return new RechargeCitizenReadCardPresent();
    }

    @OnClick(R.id.btn_charge)
    public void onViewClicked(View view) {
        // An empty amount or one equal to zero is rejected. Double.valueOf accepts both "12" and
        // "0.5".
        if (TextUtils.isEmpty(moneySelect) || Double.valueOf(moneySelect) == 0) {
            showToast("请输入充值金额");
            return;
        }

        // Example: a wallet of "95000" (950 yuan) plus 30 gives 980, which is allowed. An old card
        // counts 60, giving 1010, which is rejected. Exactly 1000 passes.
        double balance=0;
        if (isOldCard){
            balance=Double.valueOf(dzqbWallet)/100+2*Double.valueOf(moneySelect);
        }else {
            balance=Double.valueOf(dzqbWallet)/100+Double.valueOf(moneySelect);
        }

        if (balance > 1000) {
            showToast("电子钱包限额为1000元");
            return;
        }

        if (isOldCard){
            // The dialog cannot be cancelled, so only the confirm button goes on to create the
            // order.
            CommonDialog dialog=new CommonDialog(this,"提示","长者卡：充值金额翻倍。",1);
            dialog.setCancelable(false);
            dialog.setPositiveText("确定");
            dialog.setSumbitClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    getOrder();
                }
            });
            dialog.show();
        }else{
            getOrder();
        }
    }

    //生成订单
    private void getOrder(){
        showLoadDialog();
        // pre_bal is the wallet string as received, unconverted.
        OrderReq orderReq = new OrderReq();
        orderReq.setCard_no(citizenCardNo);
        orderReq.setOrder_type("CHG");
        orderReq.setTr_type("3");
        orderReq.setPre_bal(dzqbWallet);

        String trAmt;
        if (isOldCard){
            // For old cards the amount is doubled as a double, so "25" becomes "50.0" before
            // changeY2F.
            trAmt=String.valueOf(Double.valueOf(moneySelect)*2);
        }else {
            trAmt=moneySelect;
        }
        orderReq.setTr_amt(AmountUtil.changeY2F(trAmt));
        getP().getFoundOrder(orderReq);
    }

    public class MyHandler extends Handler {
        /**
         * Only checked for null. The calls in handleMessage go to the enclosing activity.
         */
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    // 0 is the only message used: it hides progress and closes the screen after a
                    // failed or missing card read.
                    case 0:
                        hideProgressDialog();
                        finish();
                        break;
                }
            }
        }
    }
}
