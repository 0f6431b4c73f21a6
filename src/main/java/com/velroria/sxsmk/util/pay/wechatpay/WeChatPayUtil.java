/*
 * Pays through the WeChat SDK with a single shared instance. pay() creates and registers the
 * IWXAPI from the request's appId on its first call. It then checks that WeChat is installed and
 * new enough and that the order fields are filled, and sends the request after telling the
 * callback the SDK has started. The result comes back later through onResp as a code string, which
 * picks the success, cancel or fail callback and shows a matching toast. Only one callback is held
 * at a time, so a newer pay() replaces an earlier pending one.
 */
package com.velroria.sxsmk.util.pay.wechatpay;

import android.text.TextUtils;

import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.util.ToastUtils;
import com.velroria.sxsmk.util.pay.CommonPayCallBack;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChatPayUtil
 */
public class WeChatPayUtil {

    private static WeChatPayUtil singleTonInstance;
    private IWXAPI mWXApi;
    private boolean initWeChat;
    private CommonPayCallBack payCallBack;
    /**
     * Toast text keyed by WeChat result code: "0" success, "-1" failure, "-2" cancel.
     */
    private Map<String, String> weChatPayStatusMap;

    private WeChatPayUtil() {
        weChatPayStatusMap = new HashMap<>();
        weChatPayStatusMap.put("0", "支付成功");
        weChatPayStatusMap.put("-1", "支付失败");
        weChatPayStatusMap.put("-2", "支付取消");
    }

    /**
     * Creates the shared instance on first use; the class lock stops two threads that both saw
     * null from each building one.
     */
    public static WeChatPayUtil getInstance() {
        if (singleTonInstance == null) {
            synchronized (WeChatPayUtil.class) {
                if (singleTonInstance == null) {
                    singleTonInstance = new WeChatPayUtil();
                }
            }
        }
        return singleTonInstance;
    }

    /**
     * 获得IWXAPI
     */
    public IWXAPI getWXApi() {
        return mWXApi;
    }


    /**
     * 初始化
     */
    private void initWXApi(String appid) {
        mWXApi = WXAPIFactory.createWXAPI(App.getInstance(), appid);
        mWXApi.registerApp(appid);
        // Once set, later pay calls reuse the API registered with the first request's appId.
        initWeChat = true;
    }

    public void pay(PayReq req, CommonPayCallBack payCallBack) {
        this.payCallBack = payCallBack;

        if (!initWeChat) {
            initWXApi(req.appId);
        }
        if (!checkWeChat()) {
            ToastUtils.showLongToast("未安装微信或者微信版本太低");
            payCallBack.payResultFail();
            return;
        } else if (req == null || TextUtils.isEmpty(req.appId)
                || TextUtils.isEmpty(req.partnerId)
                || TextUtils.isEmpty(req.prepayId)
                || TextUtils.isEmpty(req.packageValue)
                || TextUtils.isEmpty(req.nonceStr)
                || TextUtils.isEmpty(req.timeStamp)
                || TextUtils.isEmpty(req.sign)) {
            ToastUtils.showLongToast("订单参数不合法");
            payCallBack.payResultFail();
            return;
        } else {
            // The callback hears of the SDK launch before the request is sent; the payment outcome
            // only arrives through onResp.
            payCallBack.startSdkSuccess();
            mWXApi.sendReq(req);
        }
    }

    public void onResp(String errCode) {
        if (payCallBack == null)
            return;
        if (TextUtils.equals(errCode, "0")) {
            payCallBack.payResultSuccess();
        } else if (TextUtils.equals(errCode, "-2")) {
            payCallBack.payResultCancel();
        } else {
            payCallBack.payResultFail();
        }
        ToastUtils.showLongToast(weChatPayStatusMap.get(errCode));
        // Cleared so a repeated or late response reaches no callback.
        payCallBack = null;
    }

    /**
     * 检查微信是否安装且支持支付
     */
    private boolean checkWeChat() {
        // Needs the app installed and a supported API level at or above the SDK's pay minimum.
        return mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }
}
