/*
 * Receives WeChat's payment answer, both when the screen is first created and when a running
 * instance gets a new intent. The intent goes to the WeChat API, which calls back onReq or onResp.
 * Only pay responses are passed on, as their errCode in text form, to WeChatPayUtil. The screen
 * shows nothing of its own and finishes once it has handed the intent on.
 */
package com.velroria.sxsmk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velroria.sxsmk.util.pay.wechatpay.WeChatPayUtil;

/**
 * WeChat's answer to a payment: its errCode goes to WeChatPayUtil.onResp, which calls the payer's
 * callback; the screen then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest delivery rather than the one that created the
        // screen.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IWXAPI api = WeChatPayUtil.getInstance().getWXApi();
        // Without an API from WeChatPayUtil, one is created here with no app id, so the intent can
        // still be parsed.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, null);
        }
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are dropped here and reach no callback.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WeChatPayUtil.getInstance().onResp(String.valueOf(resp.errCode));
        }
    }
}
