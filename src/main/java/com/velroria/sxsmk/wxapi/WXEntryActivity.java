package com.velroria.sxsmk.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * WeChat's answer to a share: the share SDK's callback screen reads it and hands it to the share's
 * listener.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
