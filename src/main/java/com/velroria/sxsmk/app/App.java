package com.velroria.sxsmk.app;

import android.app.Application;
import android.nfc.NfcAdapter;

import com.blankj.utilcode.util.Utils;
import com.velroria.sxsmk.bean.OrderResultBean;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.util.PushHelper;
import com.velroria.sxsmk.util.ToastUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;

/**
 * The application: the NFC adapter (null on a device without NFC), the toast and util set-up,
 * the push alias of the signed-in user, and the result of the last card order.
 */
public class App extends Application {
    private static App instance;
    /** Time of the last accepted click, for UsualUtils.isFastDoubleClick. */
    public static long lastClickTime;
    public static NfcAdapter nfcAdapter;

    private OrderResultBean orderResult;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        ToastUtils.init(this);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    /** Binds the push alias to the signed-in user's login name. */
    public void bindAlias() {
        UserBean user = SharePerfUtils.getUserBean(this);
        if (user != null && user.getLogin_name() != null) {
            PushHelper.setAlias(this, user.getLogin_name(), true);
        }
    }

    public void unbindAlias() {
        UserBean user = SharePerfUtils.getUserBean(this);
        if (user != null && user.getLogin_name() != null) {
            PushHelper.setAlias(this, user.getLogin_name(), false);
        }
    }

    public OrderResultBean getOrderResult() {
        return orderResult;
    }

    public void setOrderResult(OrderResultBean orderResult) {
        this.orderResult = orderResult;
    }
}
