package com.velroria.sxsmk.app;

import android.app.Application;
import android.nfc.NfcAdapter;

import com.blankj.utilcode.util.Utils;
import com.tencent.smtt.sdk.QbSdk;
import com.velroria.sxsmk.bean.OrderResultBean;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.util.PushHelper;
import com.velroria.sxsmk.util.ToastUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;

import java.util.HashMap;

import hc.mhis.paic.com.essclibrary.EsscSDK;

/**
 * The application: the NFC adapter (null on a device without NFC), the toast and util set-up,
 * the SDKs that the user's consent starts, the push alias of the signed-in user, and the result
 * of the last card order.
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
        // "isFirst" is the consent LaunchActivity stores; nothing below starts before it.
        if (SharePerfUtils.getString(this, "isFirst") != null && PushHelper.isMainProcess(this)) {
            initSdks();
        }
    }

    /**
     * Starts the social-security-card SDK, X5 and push; called by LaunchActivity when the user
     * agrees, and by onCreate on every later start.
     */
    public void initSdks() {
        initZjEssc();
        initX5();
        initUM();
    }

    private void initUM() {
        // Push setup runs only in the main process and off the UI thread.
        if (PushHelper.isMainProcess(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(getApplicationContext());
                }
            }).start();
        }
    }

    private void initZjEssc() {
        System.loadLibrary("nllvm1717052779924");
        EsscSDK.init(this, "https://ssc.mohrss.gov.cn");
        EsscSDK.getInstance().setTitleColor("#338AFB");
        EsscSDK.getInstance().setTextColor("#FFFFFF");
    }

    private void initX5() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        map.put("use_private_classloader", true);
        // Settings are passed before initX5Environment so that init uses them.
        QbSdk.initTbsSettings(map);
        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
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
