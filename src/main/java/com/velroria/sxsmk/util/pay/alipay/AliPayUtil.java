/*
 * Starts Alipay payment and authorization from an activity. Each call checks its order or auth
 * string, creates an AliPayHandler on the calling thread, and then runs the SDK call on a one-off
 * single-thread executor. The SDK result map goes back to the handler tagged SDK_PAY_FLAG or
 * SDK_AUTH_FLAG, which chooses the callback branch. aliPayStatusMap is filled by the private
 * constructor, so it stays null until getInstance has been called once.
 */
package com.velroria.sxsmk.util.pay.alipay;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.velroria.sxsmk.util.ToastUtils;
import com.velroria.sxsmk.util.pay.CommonPayCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AliPayUtil {
    public static Map<String, String> aliPayStatusMap;
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_AUTH_FLAG = 2;

    private static AliPayUtil singleTonInstance;

    /**
     * The lock is taken only while the instance is still null, and the inner check keeps two
     * threads that both saw null from building it twice.
     */
    public static AliPayUtil getInstance(){
        if (singleTonInstance == null){
            synchronized (AliPayUtil.class){
                if (singleTonInstance == null){
                    singleTonInstance = new AliPayUtil();
                }
            }
        }
        return singleTonInstance;
    }

    private AliPayUtil() {
        aliPayStatusMap = new HashMap<>();
        aliPayStatusMap.put("9000", "支付成功");
        aliPayStatusMap.put("8000", "正在支付");
        aliPayStatusMap.put("4000", "支付失败");
        aliPayStatusMap.put("5000", "重复请求");
        aliPayStatusMap.put("6001", "支付取消");
        aliPayStatusMap.put("6002", "网络连接出错");
        aliPayStatusMap.put("6004", "正在支付");
        aliPayStatusMap.put("其它", "其它支付错误");
    }

    /**
     * 支付宝支付业务
     */
    public void pay(final Activity activity, String orderInfo, CommonPayCallBack callBack) {
        if (TextUtils.isEmpty(orderInfo)) {
            ToastUtils.showLongToast("订单参数不合法");
            callBack.payResultFail();
            return;
        }
        // startSdkSuccess is reported before the SDK runs, so it only means the order string
        // passed the check.
        callBack.startSdkSuccess();
        // The handler is made here, on the caller's thread, so results are delivered there and not
        // on the executor thread; that thread therefore needs a Looper.
        AliPayHandler payHandler = new AliPayHandler(activity, callBack);

        final Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            // The SDK call runs off the calling thread, and its whole result map is handed over as
            // msg.obj.
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            payHandler.sendMessage(msg);
        };

        // 异步调用
        ExecutorService threadpool = Executors.newSingleThreadExecutor();
        threadpool.submit(payRunnable);
        // shutdown lets the submitted task finish and then ends the worker thread; each call makes
        // a new executor.
        threadpool.shutdown();
    }

    /**
     * 支付宝授权业务
     */
    public void auth(final Activity activity, String authInfo, CommonPayCallBack callBack) {
        // An empty auth string fails at once with a toast and authFail, and no SDK call is made;
        // unlike pay, startSdkSuccess is never sent.
        if (TextUtils.isEmpty(authInfo)) {
            ToastUtils.showLongToast("参数不合法");
            callBack.authFail("参数不合法");
            return;
        }
        AliPayHandler payHandler = new AliPayHandler(activity, callBack);
        final Runnable authRunnable = () -> {
            AuthTask authTask = new AuthTask(activity);
            Map<String, String> authResult = authTask.authV2(authInfo, true);

            Message msg = new Message();
            msg.what = SDK_AUTH_FLAG;
            msg.obj = authResult;
            payHandler.sendMessage(msg);
        };

        // 异步调用
        ExecutorService threadpool = Executors.newSingleThreadExecutor();
        threadpool.submit(authRunnable);
        threadpool.shutdown();
    }
}
