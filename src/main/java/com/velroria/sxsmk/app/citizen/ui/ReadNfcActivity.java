/*
 * Reads a contactless card presented over NFC and drives a wallet load on it with the server
 * through ReadNfcPresent. onResume enables foreground dispatch, and each tag that arrives in
 * onNewIntent starts readCardTask on a worker thread. In pass 1 (graySearch 1) the task identifies
 * the card, reads its number and balance, initialises a load and asks the server whether an
 * unfinished (gray) record exists. If one exists and the user agrees, pass 2 initialises again
 * with the server's amount and requests MAC2, then writeWallet applies it and the result is
 * confirmed, corrected or retried. Card state is kept in fields shared by the UI thread, the
 * worker and the public callbacks.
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
import android.text.TextUtils;
import android.view.View;

import com.cosw.nfcsdk.NfcConstant;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.citizen.present.ReadNfcPresent;
import com.velroria.sxsmk.bean.GrayRecordReq;
import com.velroria.sxsmk.bean.GrayRecordResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.BaseResp;
import com.velroria.sxsmk.util.TransCodeUtils;
import com.velroria.sxsmk.util.nfc.NfcData;
import com.velroria.sxsmk.util.nfc.NfcReadUtils;
import com.velroria.sxsmk.widget.CommonDialog;
import com.velroria.sxsmk.widget.dialog.AlertDialogs;
import com.velroria.sxsmk.widget.dialog.ProgressBlueDialog;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReadNfcActivity extends XActivity<ReadNfcPresent> {


    /**
     * Created lazily in readCardInfor. The worker posts what 1 to it on each failed step, and
     * handling that message only closes the progress dialog.
     */
    private MyHandler handler;

    /**
     * IsoDep for the last tag from onNewIntent. It is null until a tag arrives and is reused by
     * later passes and by writeWallet.
     */
    private IsoDep isoDep;

    /**
     * True while foreground dispatch is taken to be enabled; it guards both beginScanning and
     * onPause.
     */
    private boolean isScanning = false;

    /**
     * Static, so one dialog is shared by every instance. MyHandler and onDestroy set it to null,
     * and onNewIntent creates it again.
     */
    private static ProgressBlueDialog progressBlueDialog;

    /**
     * Card number and wallet balance from pass 1, both passed on to the next screens; dzqbWallet
     * is a decimal string.
     */
    private String citizenCardNo = "", dzqbWallet = "";
    /**
     * Set to "01" or "02" for transit cards and "03" or "04" otherwise. It chooses reply offsets
     * and commands in the task and is sent to the server.
     */
    private String cardType;
    /**
     * Load amount written into the initialise command. It is 0 after a new tag and is then set
     * from the server's tr_amt in queryGrayRecordSuccess.
     */
    private int tr_amt = 0;
    private Tag tag;

    /**
     * 是否为交通卡
     */
    private boolean isJtCard;

    /**
     * 是否为老年卡
     */
    private boolean isOldCard;

    /**
     * 是否为特殊卡
     */
    private boolean isSpecial;

    /**
     * Caller tag from the launching intent; "h5" makes the task return the card number as a result
     * instead of continuing.
     */
    String source;

    /**
     * queryGrayRecordMacSuccess fills these from the server response and the MAC request, and
     * writeWallet reads them for the write and the confirmation; order_id and payWay come from
     * queryGrayRecordSuccess.
     */
    private String nowDate, nowTime, mac2, qbtrno, qbaccbal, qbrandom, order_id, payWay;

    /**
     * Pass selector: 1 identifies the card and asks about a gray record, while 2 skips
     * identification and requests MAC2 for order_id.
     */
    private int graySearch = 1;


    @Override
    public void initData(Bundle savedInstanceState) {
        // May be null; the h5 check in readCardTask tests for empty first.
        source = getIntent().getStringExtra("source");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When checkPhoneNfc returns false, scanning is not started.
        if (!NfcReadUtils.getInstance().checkPhoneNfc(context)) {
            return;
        }
        beginScanning();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A null isoDep, before any tag has arrived, throws here and is caught, so the no-card
        // dialog is shown in that case too.
        try {
            if (!isoDep.isConnected()) {
                shownfcReadDialog();
            }
        } catch (Exception e) {
            shownfcReadDialog();
        }

    }

    private void beginScanning() {
        // The pending intent targets this activity with SINGLE_TOP, so a detected tag is delivered
        // to onNewIntent of the running instance.
        Intent intent = new Intent(context, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        try {
            if (App.nfcAdapter != null) {
                // Dispatch is enabled once per scan. The flag is cleared when a tag arrives, after
                // initialise or on pause, so a later onResume enables it again.
                if (isScanning) {
                    return;
                }
                isScanning = true;
                App.nfcAdapter.enableForegroundDispatch(context, pendingIntent, NfcConstant.FILTERS, NfcConstant.TECHLISTS);
            }
        } catch (Exception e) {
            // A failure to enable dispatch only shows a retry toast; isScanning has already been
            // set to true by then.
            showToast("暂无法识别您的卡片，请重新贴卡");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Dispatch ended with this tag, so the next onResume may enable it again.
        isScanning = false;
        tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        isoDep = IsoDep.get(tag);
        //弹出对话框
        if (progressBlueDialog == null) {
            progressBlueDialog = new ProgressBlueDialog(context);
        }
        if (!progressBlueDialog.isShowing()) {
            progressBlueDialog.show();
        }
        // A fresh tag always starts at pass 1 with a zero amount, whatever an earlier card left
        // behind.
        tr_amt = 0;
        graySearch = 1;
        readCardInfor();
    }

    /**
     * 读取NFC卡片信息
     */
    private void readCardInfor() {
        // The handler must exist before the task runs, since each failure path posts to it.
        if (handler == null) {
            handler = new MyHandler(this);
        }
        // A new single-thread executor per read keeps card I/O off the UI thread. shutdown lets
        // its thread end once the submitted task finishes, without cancelling the task.
        ExecutorService es = Executors.newSingleThreadExecutor();
        es.submit(readCardTask);
        es.shutdown();
    }

    private Runnable readCardTask = new Runnable() {
        @Override
        public void run() {
            NfcData nc;
            // Pass 2 skips everything down to the initialise step and relies on the fields set in
            // pass 1.
            if (graySearch == 1) {
                //选择交通卡应用，成功则为交通卡
                nc = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"00A4040008A000000632010105"});
                // Success of this first selection alone decides whether the transit branch is
                // taken.
                isJtCard = nc.isSuccess();
                if (isJtCard) { // 交通卡
                    //读取卡号
                    nc = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"00B095001E"});
                    if (!nc.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    // The number is the 19 characters at offsets 21 to 39 of the hex reply.
                    citizenCardNo = nc.getResult().substring(21, 40);
                    //判断是否为老年卡
                    nc = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"00B0850002"});
                    if (!nc.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    // A reply whose first two characters equal "01" marks an old-age card.
                    isOldCard = nc.getResult().substring(0, 2).equals("01");
                    nc = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"00B2013C40"});
                    cardType = nc.isSuccess() ? "02" : "01";
                    //读取成功则cardType=02，否则=01
                } else {

                    //选择主目录
                    nc = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"00A40000023F00"});
                    if (!nc.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    //读取发卡方标识卡号等数据
                    nc = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"00B0850016"});
                    if (!nc.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    String result = nc.getResult();
                    // If characters 4-7 of the reply start with 3121 the type is "03", and
                    // anything else gives "04". The type then picks where the 16-character card
                    // number sits.
                    cardType = result.substring(4, 8).startsWith("3121") ? "03" : "04";
                    if (cardType.equals("03")) {
                        citizenCardNo = result.substring(12, 28);
                    } else {
                        citizenCardNo = result.substring(16, 32);
                    }
                    // The old-age and special flags come from fixed reply positions 32-33 and
                    // 34-35, so the reply must be at least 36 characters long or substring throws.
                    isOldCard = result.substring(32, 34).equals("01");
                    String ckxx = result.substring(34, 36);
                    isSpecial = ckxx.equals("A5") || ckxx.equals("4A");
                }
                // 跳转返回
                if (!TextUtils.isEmpty(source) && source.equals("h5")) {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putString("card_no", citizenCardNo);
                    intent.putExtras(b);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }
                //开始读取电子钱包余额
                if (isJtCard) {
                    nc = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"00A4040008A000000632010105", "805C000204"});
                } else if (isSpecial && !cardType.equals("03")) {
                    nc = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"00A4040009A00000000386980704", "805C000204"});
                } else {
                    nc = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"00A4040009A00000000386980701", "805C000204"});
                }
                if (!nc.isSuccess()) {
                    handler.sendEmptyMessage(1);
                    return;
                }
                // The first 8 hex characters are the balance. For example, 000003E8 gives "1000",
                // and 000186A0 gives 100000, which is stopped below.
                dzqbWallet = Integer.parseInt(nc.getResult().substring(0, 8), 16) + "";
                // 电子钱包余额大于1000的拦截
                if (Integer.valueOf(dzqbWallet) >= 100000) {
                    showToast("卡面余额大于1000");
                    handler.sendEmptyMessage(1);
                    return;
                }
            }

            //圈存初始化
            if (isJtCard) {
                nc = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"805000020B01" + TransCodeUtils.toHex(tr_amt, 8) + "112233445566"});
            } else if (cardType.equals("03")) {
                nc = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"0020000003123456", "805000020B01" + TransCodeUtils.toHex(tr_amt, 8) + "112233445566"});
            }else{
                nc = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"0020000003596872", "805000020B01" + TransCodeUtils.toHex(tr_amt, 8) + "112233445566"});
            }
            if (!nc.isSuccess()) {
                handler.sendEmptyMessage(1);
                return;
            }

            //根据初始化结果查询灰记录或请求MAC2
            isScanning = false;
            // The reply is read as follows: characters 0-7 are the balance and 8-11 the
            // transaction number, both parsed as hex; 16-23 are the random and 24-31 MAC1, passed
            // on as hex text. For example, 000003E8 and 0005 become "1000" and "5".
            String initResult = nc.getResult();
            GrayRecordReq req = new GrayRecordReq();
            req.setCard_no(citizenCardNo);
            req.setQbtrno(Integer.valueOf(initResult.substring(8, 12), 16) + "");
            req.setQbaccbal(Integer.valueOf(initResult.substring(0, 8), 16) + "");
            // Pass 1 only asks whether a gray record exists. Pass 2 sends the random and MAC1 so
            // the server can return MAC2 for order_id.
            if (graySearch == 1) {
                getP().queryGrayRecord(req);
            } else {
                req.setOrder_id(order_id);
                req.setQbrandom(initResult.substring(16, 24));
                req.setQbpsam("112233445566");
                req.setQbmac1(initResult.substring(24, 32));
                req.setCardtype(cardType);
                getP().queryGrayRecordMac(req);
            }
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // 停止搜索卡片
        if (App.nfcAdapter != null && isScanning) {
            App.nfcAdapter.disableForegroundDispatch(context);
            isScanning = false;
        }
    }

    /**
     * Callback for queryGrayRecord. An empty order_id means nothing is pending, so the card goes
     * to the recharge screen along with its Tag; otherwise the gray dialog leads to pass 2. A
     * blank tr_amt leaves the previous amount in place.
     */
    public void queryGrayRecordSuccess(GrayRecordResp resp) {
        progressBlueDialog.dismiss();
        order_id = resp.getOrder_id();
        payWay = resp.getPay_way();
        if (!TextUtils.isEmpty(resp.getTr_amt())) {
            tr_amt = Integer.valueOf(resp.getTr_amt());
        }
        if (TextUtils.isEmpty(order_id)) {
            startActivity(new Intent(context, RechargeCitizenReadCardActivity.class)
                    .putExtra("cardType", cardType)
                    .putExtra("citizenCardNo", citizenCardNo)
                    .putExtra("dzqbWallet", dzqbWallet)
                    .putExtra("putil", tag)
                    .putExtra("isJtCard", isJtCard)
                    .putExtra("isSpecial", isSpecial)
                    .putExtra("isOldCard", isOldCard));
        } else {
            showGrayDialog();
        }
    }

    public void showGrayDialog() {
        // The dialog cannot be cancelled, so the only way on is its button. The button shows
        // progress, switches to pass 2 and reads the card again with the same IsoDep.
        AlertDialogs dialogs = AlertDialogs.newInstance("灰卡处理", "该卡有一笔灰记录未处理\n请处理后再充值", "立即处理");
        dialogs.setCancelable(false);
        dialogs.show(getSupportFragmentManager(), "layout");
        dialogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBlueDialog.setText("补登中...");
                if (!progressBlueDialog.isShowing()) {
                    progressBlueDialog.show();
                }
                dialogs.dismiss();
                graySearch = 2;
                readCardInfor();
            }
        });
    }

    /**
     * A query failure only shows the error message, and the flow waits for a new tag.
     */
    public void queryGrayRecordFail(NetError error) {
        progressBlueDialog.dismiss();
        showToast(error.getMessage());
    }

    /**
     * Callback for rectificationMoney after a failed ONLINE write.
     */
    public void rectificationMoneySuccess(BaseResp resp) {
        progressBlueDialog.dismiss();
        startActivity(new Intent(context, PayStateActivity.class).putExtra("flag", 2));
    }

    /**
     * A failed correction falls back to the same re-present screen as a failed non-ONLINE write,
     * using request code 13579.
     */
    public void rectificationMoneyFail(NetError error) {
        progressBlueDialog.dismiss();
        startActivityForResult(new Intent(context, NfcRefreshNoActivity.class)
                .putExtra("payWay", AppVariable.NFC_PAY), 13579);
    }

    /**
     * Keeps the server's date, time and MAC2 together with the values sent in the request, since
     * writeWallet and its confirmation need both.
     */
    public void queryGrayRecordMacSuccess(GrayRecordReq req, GrayRecordResp resp) {
        nowDate = resp.getNowDate();
        nowTime = resp.getNowTime();
        mac2 = resp.getMac();
        qbtrno = req.getQbtrno();
        qbaccbal = req.getQbaccbal();
        qbrandom = req.getQbrandom();
        writeWallet();
    }

    private void writeWallet() {
        // The load is written with the server's date, time and MAC2 stored by
        // queryGrayRecordMacSuccess.
        NfcData writeResult = NfcReadUtils.getInstance().readNfc(isoDep, new String[]{"805200000B" + nowDate + nowTime + mac2});

        // An empty reply only closes the progress dialog, and no confirmation, correction or retry
        // follows.
        if (TextUtils.isEmpty(writeResult.getResult())) {
            progressBlueDialog.dismiss();
            return;
        }
        if (writeResult.isSuccess()) {
            GrayRecordReq confirmReq = new GrayRecordReq();
            confirmReq.setOrder_id(order_id);
            confirmReq.setQbtrno(qbtrno);
            confirmReq.setQbaccbal(qbaccbal);
            confirmReq.setQbrandom(qbrandom);
            confirmReq.setQbpsam("112233445566");
            // The TAC is the reply without its last 4 characters; for example, a 12-character
            // reply leaves its first 8.
            confirmReq.setQbtac(writeResult.getResult().substring(0, writeResult.getResult().length() - 4));
            confirmReq.setNowDate(nowDate);
            confirmReq.setNowTime(nowTime);
            confirmReq.setCardtype(cardType);
            getP().surePayMoney(confirmReq);
        } else {
            // A failed write on an ONLINE order is handed back to the server. Any other pay way
            // sends the user to present the card again, and RESULT_OK from there reads the card
            // again from pass 1.
            if ("ONLINE".equals(payWay)) {
                getP().rectificationMoney(new GrayRecordReq(order_id));
            } else {
                progressBlueDialog.dismiss();
                startActivityForResult(new Intent(context, NfcRefreshNoActivity.class)
                        .putExtra("payWay", AppVariable.NFC_PAY), 13579);
            }
        }
    }

    /**
     * The balance shown is the pass-1 balance plus the loaded amount; for example, "1000" and 5000
     * give "6000".
     */
    public void surePayMoneySuccess() {
        progressBlueDialog.dismiss();
        startActivity(new Intent(context, RechargeCitizenReadCardActivity.class)
                .putExtra("citizenCardNo", citizenCardNo)
                .putExtra("cardType", cardType)
                .putExtra("dzqbWallet", Integer.valueOf(dzqbWallet) + Integer.valueOf(tr_amt) + "")
                .putExtra("putil", tag)
                .putExtra("isJtCard", isJtCard)
                .putExtra("isSpecial", isSpecial)
                .putExtra("isOldCard", isOldCard));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13579 must match the request code used in rectificationMoneyFail and writeWallet.
        if (requestCode == 13579 && resultCode == RESULT_OK) {
            progressBlueDialog.setText("补登中...");
            progressBlueDialog.show();
            // The card has lost the started load, so it is read and initialised again.
            graySearch = 1;
            readCardInfor();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from closing is swallowed so that destruction continues.
            closeIsoDep(isoDep);
        } catch (Exception e) {
        }

        if (handler != null) {
            handler.removeCallbacks(readCardTask);
        }
        // Clears the shared static dialog, which was built with this activity's context;
        // onNewIntent builds a new one.
        progressBlueDialog = null;
    }

    @Override
    public ReadNfcPresent newP() {
        return new ReadNfcPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_nfc;
    }


    /**
     * Created on the UI thread in readCardInfor, so messages from the worker are handled on that
     * thread. The activity is held weakly, so a pending message does not keep it alive.
     */
    public static class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mWeakReference.get();
            if (activity != null && progressBlueDialog != null) {
                // Any message closes and drops the shared dialog, whatever its what value, unless
                // onDestroy or an earlier message has dropped it already.
                progressBlueDialog.dismiss();
                progressBlueDialog = null;
            }
        }
    }

    CommonDialog dialog;

    /**
     * Does nothing while the activity is finishing or while an earlier instance of the dialog is
     * showing, so repeated restarts do not stack dialogs.
     */
    public void shownfcReadDialog() {
        if (context.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CommonDialog(this, "温馨提示", "未检测到卡片，请重新贴卡。", 1);
        dialog.setCancelable(false);
        dialog.setPositiveText("确定");
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }

        });
        dialog.show();
    }

}
