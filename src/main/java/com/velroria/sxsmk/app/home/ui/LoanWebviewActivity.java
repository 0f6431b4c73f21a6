package com.velroria.sxsmk.app.home.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;

import com.velroria.sxsmk.app.login.ui.CommonWebviewMainActivity;
import com.velroria.sxsmk.util.H5FaceWebChromeClient;
import com.velroria.sxsmk.util.WBH5FaceVerifySDK;

/**
 * Web screen for pages whose URL contains TXFACE (H5 face verification). It uses the system
 * android.webkit.WebView with H5FaceWebChromeClient, which hands the page's camera / video
 * requests to WBH5FaceVerifySDK; the SDK's activity results come back through onActivityResult.
 */
public class LoanWebviewActivity extends CommonWebviewMainActivity {

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, LoanWebviewActivity.class).putExtra("url", url);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        WebSettings settings = webview.getSettings();
        settings.setAllowFileAccess(true);
        // Face verification plays and records media without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setTextZoom(100);
        webview.setWebChromeClient(new H5FaceWebChromeClient(this, toolbar));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data);
    }
}
