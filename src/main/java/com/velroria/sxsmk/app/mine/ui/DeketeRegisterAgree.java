/*
 * Shows the page at AppVariable.UNREGISTER in a WebView and, when the button is tapped, sends the
 * user on to DeleteRegisterActivity based on the user record stored in SharePerfUtils. When verify
 * is "0" and is_open_fict is "0", it shows a loading dialog and asks the presenter to query the
 * account. queryScuess takes a QueryAccountResp and passes it on as extra "bean" only when its
 * balance is not "0". The other routes open DeleteRegisterActivity directly without that extra.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.mine.present.DeleteRegisterAgreePresent;
import com.velroria.sxsmk.bean.QueryAccountResp;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.NavigationBar;

public class DeketeRegisterAgree extends XActivity<DeleteRegisterAgreePresent> {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.but)
    Button but;

    @Override
    public void initData(Bundle savedInstanceState) {
        webSetting();
        // The settings are applied first so that JavaScript, DOM storage and the no-cache mode
        // already hold for this first load.
        webview.loadUrl(AppVariable.UNREGISTER);
    }

    // 封装webview的设置
    private void webSetting() {
        // Clearing the cache here, together with LOAD_NO_CACHE below, makes the page come from the
        // network each time the screen opens.
        webview.clearCache(true);
        webview.clearHistory();
        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        ws.setLoadWithOverviewMode(true);
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setSupportZoom(true);
        ws.setGeolocationEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setBlockNetworkImage(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setSupportMultipleWindows(true);
        ws.setAllowFileAccess(true);
        ws.setAllowContentAccess(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDomStorageEnabled(true);
        webview.requestFocusFromTouch();
    }

    @Override
    public DeleteRegisterAgreePresent newP() {
        return new DeleteRegisterAgreePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_deleteaccount_agree;
    }

    @OnClick(R.id.but)
    public void onViewClicked() {
        UserInfoResp userInfoResp = SharePerfUtils.getUserInforBean(this);
        if (userInfoResp.getVerify() != null && userInfoResp.getVerify().equals("0")) {
            if (userInfoResp.getIs_open_fict().equals("0")) {
                showLoadDialog();
                // No screen is opened here; the next step waits for queryScuess.
                getP().query();
            } else {
                startActivity(new Intent(this, DeleteRegisterActivity.class));
                finish();
            }
        } else if (userInfoResp.getVerify() != null && userInfoResp.getVerify().equals("1")) {
            startActivity(new Intent(this, DeleteRegisterActivity.class));
        }
    }

    /**
     * Example: a balance of "25" puts resp into the intent, so the next screen shows the refund
     * and WEIXIN rows. A null resp or a balance of "0" opens the screen without the extra. This
     * screen is finished in both cases.
     */
    public void queryScuess(QueryAccountResp resp) {
        if (resp != null && !resp.getBalance().equals("0")) {
            Intent intent = new Intent(this, DeleteRegisterActivity.class);
            intent.putExtra("bean", resp);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, DeleteRegisterActivity.class));
        }
        finish();
    }

}
