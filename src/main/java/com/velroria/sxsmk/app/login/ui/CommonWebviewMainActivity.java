package com.velroria.sxsmk.app.login.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.widget.NavigationBar;

/**
 * Web page shown from the first-run consent dialog (user agreement, privacy policy), and the base of
 * the other plain web screens (BmxmWeb, LoanWebviewActivity), which open the "url" extra the same
 * way. It runs before the X5 core is initialised, so it uses the system android.webkit.WebView.
 * Back steps back in the page history and closes the screen at the first page.
 */
public class CommonWebviewMainActivity extends XActivity {

    @BindView(R.id.toolbar)
    protected NavigationBar toolbar;
    @BindView(R.id.webview_main)
    protected WebView webview;

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, CommonWebviewMainActivity.class).putExtra("url", url);
        // The consent dialog may hold a non-activity context.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_webview_main;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // XActivity leaves the status bar of this screen alone, so it is set here.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });
        initWebView();
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            showToast("地址错误");
            return;
        }
        webview.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUserAgentString(settings.getUserAgentString() + ";sxsmkapp");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return true;
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                    return true;
                }
                // Other schemes (tel:, app links) go to the system.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    showToast("无法访问第三方应用，请检查是否安装应用或是否是最新版本");
                }
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (toolbar != null && !TextUtils.isEmpty(title) && !title.contains("http")) {
                    toolbar.setTitleText(title);
                }
            }
        });
    }

    /**
     * Steps back in the page history if there is one; otherwise closes the screen.
     */
    public void goBackOrFinish() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            webview.stopLoading();
            webview.setWebChromeClient(null);
            webview.destroy();
        }
        super.onDestroy();
    }
}
