/*
 * Turns the Alipay SDK result maps, posted by AliPayUtil from a worker thread, into
 * CommonPayCallBack calls on the thread that created the handler. The activity is held only
 * weakly, and every message is dropped once it has been collected, so no callback fires after
 * that. Pay messages map the result status to success, cancel, pending or failure and show its
 * text. Auth messages need both the status and the result code to match.
 */
package com.velroria.sxsmk.util.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velroria.sxsmk.util.ToastUtils;
import com.velroria.sxsmk.util.pay.CommonPayCallBack;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayHandler extends Handler {
    private WeakReference<Activity> weakReference;
    private CommonPayCallBack payCallBack;

    public AliPayHandler(Activity activity, CommonPayCallBack payCallBack) {
        this.weakReference = new WeakReference<>(activity);
        this.payCallBack = payCallBack;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.weakReference.get() != null) {
            AliPayResult payResult;
            String resultStatus;
            switch (msg.what) {
                case AliPayUtil.SDK_PAY_FLAG:
                    payResult = new AliPayResult((Map) msg.obj);
                    payResult.getResult();
                    resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        this.payCallBack.payResultSuccess();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        this.payCallBack.payResultCancel();
                    } else if (!TextUtils.equals(resultStatus, "8000") && !TextUtils.equals(resultStatus, "6004")) {
                        this.payCallBack.payResultFail();
                    } else {
                        this.payCallBack.payResultPaying();
                    }
                    // The toast text is looked up by the raw status; for example, 6001 shows the
                    // cancel entry of aliPayStatusMap.
                    ToastUtils.showLongToast(AliPayUtil.aliPayStatusMap.get(resultStatus));
                    break;
                case AliPayUtil.SDK_AUTH_FLAG:
                    AuthResult authResult = new AuthResult((Map)msg.obj, true);
                    String authStatus = authResult.getResultStatus();
                    // Authorization succeeds only with status 9000 and result code 200. The JSON
                    // passed on holds that status and the result string.
                    if (TextUtils.equals(authStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("resultStatus", authStatus);
                            jsonObject.put("result", authResult.getResult());
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        this.payCallBack.authScuess(jsonObject.toString());
                    } else {
                        this.payCallBack.authFail("授权失败");
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
