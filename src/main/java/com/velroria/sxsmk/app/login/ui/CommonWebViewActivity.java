/*
 * Hosts a web page in a DWebView and gives it native features through a dsbridge object named
 * "SXSMK": payment, QR scan, liveness and Alipay face checks, image, video and file picking, NFC
 * card reading, location, authorization, sharing, shortcuts and window tweaks. A page call lands
 * on a JsApi method, which starts a native flow and usually keeps the page's CompletionHandler in
 * a shared field. The answer comes back later from onActivityResult, a presenter callback, a pay
 * SDK callback or an EventBus subscriber, which completes whatever handler is stored at that
 * moment. completionHandler, scanHandler and cloudPayHandler each hold one handler, so a newer
 * bridge call replaces an older pending one. The WebViewClient filters navigation, sending
 * app-scheme links to external apps. The toolbar and the back key walk the web history before
 * falling back to MainActivity.
 */
package com.velroria.sxsmk.app.login.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.keyou.keyboard.view.UnionSecurityKeyboard;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.citizen.ui.CitizenChargeActivity;
import com.velroria.sxsmk.app.citizen.ui.PayDindingActivity;
import com.velroria.sxsmk.app.citizen.ui.ReadNfcActivity;
import com.velroria.sxsmk.app.login.present.CommonWebViewPresent;
import com.velroria.sxsmk.app.mine.ui.PdfPreviewActivity;
import com.velroria.sxsmk.bean.AuthCheckBean;
import com.velroria.sxsmk.bean.AuthReq;
import com.velroria.sxsmk.bean.AuthResp;
import com.velroria.sxsmk.bean.CreatShortcutBean;
import com.velroria.sxsmk.bean.DSAllowBean;
import com.velroria.sxsmk.bean.MeanBean;
import com.velroria.sxsmk.bean.OrderResp;
import com.velroria.sxsmk.bean.PayInforReq;
import com.velroria.sxsmk.bean.PayInforResp;
import com.velroria.sxsmk.bean.PayWayReq;
import com.velroria.sxsmk.bean.PayWayResp;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.bean.WebCallBackParams;
import com.velroria.sxsmk.bean.WebJsParams;
import com.velroria.sxsmk.event.PayResultEvent;
import com.velroria.sxsmk.event.ScanEvent;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.DownloadListener;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.util.CommonFileUtils;
import com.velroria.sxsmk.util.GlideEngine;
import com.velroria.sxsmk.util.ImageUtils;
import com.velroria.sxsmk.util.PermissionsUtils;
import com.velroria.sxsmk.util.ScanViewUtils;
import com.velroria.sxsmk.util.WBH5FaceVerifySDK;
import com.velroria.sxsmk.util.baidu.BaiDuLocationCallBack;
import com.velroria.sxsmk.util.baidu.BaiDuLocationUtils;
import com.velroria.sxsmk.util.encypt.UsualUtils;
import com.velroria.sxsmk.util.pay.CommonPayCallBack;
import com.velroria.sxsmk.util.pay.alipay.AliPayUtil;
import com.velroria.sxsmk.util.pay.wechatpay.WeChatPayUtil;
import com.velroria.sxsmk.util.share.ShareUtil;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.AuthDialog;
import com.velroria.sxsmk.widget.CommonDialog;
import com.velroria.sxsmk.widget.DWebView;
import com.velroria.sxsmk.widget.NavigationBar;
import com.velroria.sxsmk.widget.dialog.PayDetailDialog;
import com.velroria.sxsmk.widget.dialog.PayPasswordDialog;
import com.velroria.sxsmk.widget.face.LivenessActivity;
import com.velroria.sxsmk.widget.face.util.ConUtil;
import com.velroria.sxsmk.widget.face.util.FaceUtils;
import com.intcreator.commmon.android.util.ActivityUtils;
import com.intcreator.commmon.android.util.AppUtils;
import com.intcreator.commmon.android.util.FileUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * Implements CommonPayCallBack so that the Alipay and WeChat pay utilities, which
 * getPayInforSuccess passes `this` to, report start, success, failure, cancel and pending states
 * back to this activity.
 */
public class CommonWebViewActivity extends XActivity<CommonWebViewPresent> implements CommonPayCallBack {


    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.webview)
    DWebView webview;
    @BindView(R.id.toolbar)
    NavigationBar toolbar;


    /**
     * One Gson instance serves both parsing the bridge's JSON arguments into WebCallBackParams and
     * serializing WebJsParams replies.
     */
    private Gson gson = new Gson();
    /**
     * Set by chooseImage from the page's type. onActivityResult reads it again: "0" encodes every
     * picked image, and any other value encodes only the first one.
     */
    private String imgType;
    /**
     * Order id picked in showOrderDialog. startSdkSuccess forwards it to PayDindingActivity.
     */
    private String orderId;
    /**
     * Channel the user picked in the pay dialog; getPayInforSuccess branches on it. The empty
     * default falls into that method's final branch, which answers "0" at once.
     */
    private String payChannel = "";
    private PayDetailDialog detailDialog;
    private PayPasswordDialog passwordDialog;
    private int initRet = -1;

    /**
     * Single slot for the pending page callback of order pay, Alipay auth, NFC read, file choosing
     * and image choosing. Each of those calls overwrites it, so only the most recent call still
     * gets its answer.
     */
    private CompletionHandler<String> completionHandler;
    /**
     * Pending callback of payCloudQuickPay. It is completed by the pay_result extra in
     * onActivityResult, by payBankResult for result 4, or by onResume for channel "04".
     */
    private CompletionHandler<Object> cloudPayHandler;

    /**
     * Id passed to getFceIDScuess. It is sent together with the liveness image string to the
     * presenter's upFaceID.
     */
    String face_id;
    /**
     * Allowed-type text given by chooseFile. handleInvoiceFile rejects a picked file whose
     * extension is not a substring of it, and an empty value allows every type.
     */
    String fp_type;
    /**
     * check receives the encrypted liveness image string that is uploaded with face_id.
     */
    String type, check;

    /**
     * Carries only a url extra. handleIntent loads it when it starts with "http" and otherwise
     * renders the string itself as HTML markup.
     */
    public static void startActivity(Context context, String url) {
        context.startActivity(new Intent(context, CommonWebViewActivity.class)
                .putExtra("url", url));
    }

    /**
     * Same as startActivity plus a code extra. The value "VETERANS_HSTM" makes handleIntent add
     * the toolbar shortcut button for this url.
     */
    public static void startActivity2(Context context, String url, String code) {
        context.startActivity(new Intent(context, CommonWebViewActivity.class)
                .putExtra("url", url)
                .putExtra("code", code));
    }

    /**
     * Both are saved by payCloudQuickPay. onResume reads them to answer a channel "04" payment
     * that is still pending.
     */
    String channel;
    String appPayRequest;

    /**
     * setListener runs after initView and replaces the toolbar back listener that initView
     * installed. The effective back action therefore checks canGoBack first and falls back to
     * backHome.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);//设置窗口格式，效果为背景透明
        initView();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();
        setListener();
    }

    /**
     * webSetting must run before handleIntent so that the settings, bridge objects and WebView
     * clients are in place before the first URL or markup is loaded.
     */
    private void initView() {
        toolbar.setLeftTextViewVisable();
        toolbar.setLeftCloseable();
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webviewGoBack();
            }
        });
        webSetting();
        handleIntent(getIntent());
    }

    /**
     * Reads every extra from getIntent() rather than from its argument, which is why onNewIntent
     * calls setIntent before calling this method.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (getIntent() != null) {
                //订单支付结果查询
                try {
                    // Loads the result page of an order left behind by a channel "04" payment in
                    // payCloudQuickPay, if the stored callback URL starts with "http". It then
                    // clears the stored order id so the next intent does not query it again.
                    // Exceptions here are swallowed, and the normal url handling below still runs.
                    String url = AppVariable.BANK_ALI_RESULT_URL + "?orderId=" + AppVariable.BANK_ALI_ORDER;
                    if (url.startsWith("http")) {
                        webview.loadUrl(url);
                    }
                    AppVariable.BANK_ALI_ORDER = "";
                } catch (Exception e) {
                    e.getStackTrace();
                }

            }

            String url = getIntent().getStringExtra("url");

            // Only the exact code "VETERANS_HSTM" adds the right-hand toolbar button, which pins a
            // shortcut to the same url.
            String code = getIntent().getStringExtra("code");
            if (!TextUtils.isEmpty(code) && code.equals("VETERANS_HSTM")) {
                toolbar.setRightText("快捷桌面");
                toolbar.setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createShortcut(url);
                    }
                });
            }

            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitleText(title);
            }

            // Markup given as htmlStr takes priority over url.
            String html = getIntent().getStringExtra("htmlStr");

            if (!TextUtils.isEmpty(html)) {
                webview.loadData(html, "text/html", "UTF-8");
            } else {
                // The condition groups as not-empty && (starts with "http" | starts with "https"),
                // so a null or empty url never reaches startsWith. A non-empty value without that
                // prefix goes to loadDataWithBaseURL as HTML with a null base URL.
                if (!TextUtils.isEmpty(url) && url.startsWith("http") | url.startsWith("https")) {
                    webview.loadUrl(url);
                } else if (!TextUtils.isEmpty(url)) {
                    webview.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent first because handleIntent reads getIntent(); without this a
        // reused instance would keep loading the old extras.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Pins a home-screen shortcut that reopens this activity with the given url and quickWay=true.
     * The shortcut id is fixed, so every request uses the same id. Below API 26 a toast explains
     * the limit. On 26 and above, a missing ShortcutManager or a launcher without pin support ends
     * silently.
     */
    private void createShortcut(String url) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.solider_code);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Toast.makeText(CommonWebViewActivity.this, "您的手机版本过低,不支持添加快捷方式", Toast.LENGTH_LONG).show();
        } else {
            ShortcutManager mShortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
            if (mShortcutManager != null && mShortcutManager.isRequestPinShortcutSupported()) {
                Intent intent = new Intent();
                intent.setClassName("com.velroria.sxsmk", "com.velroria.sxsmk.app.login.ui.CommonWebViewActivity");
                intent.setAction(Intent.ACTION_VIEW);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putBoolean("quickWay", true);
                intent.putExtras(bundle);
                ShortcutInfo info = new ShortcutInfo.Builder(CommonWebViewActivity.this, "old_silider_code")
                        .setShortLabel("乘车码")
                        .setLongLabel("绍兴老兵乘车码")
                        .setIcon(Icon.createWithBitmap(bitmap))
                        .setIntent(intent)
                        .build();

                // A true return only means the pin request was handed to the launcher. False shows
                // the hint to check the app's permission settings.
                boolean result = mShortcutManager.requestPinShortcut(info, null);
                if (!result) {
                    showToast("添加快捷方式失败，请前往应用设置检查是否开启相关权限");
                }
            }
        }


    }

    private void setListener() {
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no web history the back button leaves the page through backHome instead of
                // doing nothing.
                if (webview.canGoBack()) {
                    webviewGoBack();
                } else {
                    backHome();
                }
            }
        });
    }

    /**
     * Builds the order summary: pay_amt is always the transaction amount, and order_amt is pay_amt
     * when present, else tr_amt. Example: tr_amt "10.00" and pay_amt "8.00" give pay 10.00 and
     * order 8.00. With pay_amt empty, both are 10.00.
     */
    public void showOrderDialog(WebCallBackParams usedCardBean, List<PayWayResp.DataBean> payWayList) {
        orderId = usedCardBean.getData().getOrder_id();
        OrderResp orderResp = new OrderResp();
        orderResp.setOrder_id(orderId);
        orderResp.setPay_amt(usedCardBean.getData().getTr_amt());
        orderResp.setOrder_type_chinese(usedCardBean.getData().getOrder_type_chinese());
        if (TextUtils.isEmpty(usedCardBean.getData().getPay_amt())) {
            orderResp.setOrder_amt(usedCardBean.getData().getTr_amt());
        } else {
            orderResp.setOrder_amt(usedCardBean.getData().getPay_amt());
        }

        // On selection the dialog closes and a PayInforReq is built for the order. A non-empty
        // cardId means card payment, which adds card number and balance and asks for the payment
        // password before the request. Without a card id the request goes out immediately.
        detailDialog = new PayDetailDialog(context, 3, "null", orderResp, payWayList, new PayDetailDialog.OnPayClickListener() {
            @Override
            public void onItemSelect(String channel, String orderId, String balance, String cardId, boolean neecheck, String rp_avl_amt) {
                payChannel = channel;
                if (detailDialog != null && detailDialog.isShowing()) {
                    detailDialog.dismiss();
                }

                PayInforReq req = new PayInforReq();
                req.setPay_way(channel);
                req.setOrder_id(orderId);
                if (!TextUtils.isEmpty(cardId)) {
                    req.setCard_no(cardId);
                    req.setBalance(balance);

                    passwordDialog = new PayPasswordDialog(context);
                    passwordDialog.show();
                    passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                        @Override
                        public void callBack(UnionSecurityKeyboard CEdit) {
                            // The keyboard and dialog are closed before the request. The dialog
                            // reference is dropped, and the keyboard's getCipher() value becomes
                            // pay_pwd.
                            CEdit.dismiss();
                            passwordDialog.dismiss();
                            passwordDialog = null;
                            req.setPay_pwd(CEdit.getCipher());
                            showLoadDialog();
                            getP().getPayInfor(req);
                        }
                    });

                } else {
                    showLoadDialog();
                    getP().getPayInfor(req);
                }
            }
        });
        detailDialog.show();
    }

    /**
     * ALIPAY passes the server's orderinfo to the Alipay utility. WECHAT builds a PayReq from the
     * response fields. Both report back through this activity's CommonPayCallBack methods. Any
     * other channel hides the progress and answers the page with "0" immediately.
     */
    public void getPayInforSuccess(PayInforResp data) {
        if (payChannel.equals("ALIPAY")) {
            AliPayUtil.getInstance().pay(CommonWebViewActivity.this, data.getOrderinfo(), this);
        } else if (payChannel.equals("WECHAT")) {
            // Each PayReq field is copied one to one from PayInforResp; only appId is a constant
            // here.
            PayReq request = new PayReq();
            request.appId = "YOUR_WX_APP_ID";
            request.partnerId = data.getPartner_id();
            request.prepayId = data.getPrepay_id();
            request.packageValue = data.getPackage_value();
            request.nonceStr = data.getNonce_str();
            request.timeStamp = data.getTimestamp();
            request.sign = data.getSign();
            WeChatPayUtil.getInstance().pay(request, this);
        } else {
            hideProgressDialog();
            if (completionHandler != null)
                completionHandler.complete("0");
        }
    }

    /**
     * A failed pay-info request shows the server message and answers the page with "1".
     */
    public void getPayInforFail(String message) {
        hideProgressDialog();
        showToast(message);
        if (completionHandler != null)
            completionHandler.complete("1");
    }

    /**
     * Opens PayDindingActivity with flag 3 and request code 2589. onActivityResult forwards that
     * screen's payResult extra to completionHandler.
     */
    @Override
    public void startSdkSuccess() {
        Intent intent = new Intent(context, PayDindingActivity.class);
        intent.putExtra("flag", 3);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, 2589);
    }

    /**
     * Success only posts PayResultEvent(1) and leaves completionHandler unanswered here.
     * payBankResult reacts only to result 4, so this event does not answer cloudPayHandler either.
     */
    @Override
    public void payResultSuccess() {
        hideProgressDialog();
        EventBus.getDefault().post(new PayResultEvent(1));
    }

    /**
     * Page codes used by the pay flow: "1" for failure here, "2" for cancel below, and "0" from
     * the non-SDK branch of getPayInforSuccess.
     */
    @Override
    public void payResultFail() {
        hideProgressDialog();
        EventBus.getDefault().post(new PayResultEvent(2));
        if (completionHandler != null)
            completionHandler.complete("1");
    }

    @Override
    public void payResultCancel() {
        hideProgressDialog();
        EventBus.getDefault().post(new PayResultEvent(3));
        if (completionHandler != null)
            completionHandler.complete("2");
    }

    /**
     * A pending state only hides the progress dialog; no event is posted and no handler is
     * completed.
     */
    @Override
    public void payResultPaying() {
        hideProgressDialog();
    }


    /**
     * Forwards the server's pay-way list together with the original bridge parameters, which carry
     * the order data the dialog displays.
     */
    public void getPayWaysSuccess(PayWayResp resp, WebCallBackParams usedCardBean) {
        List<PayWayResp.DataBean> list = resp.getData();
        showOrderDialog(usedCardBean, list);
    }

    /**
     * Clears cache and history before configuring. It then enables JavaScript and DOM storage,
     * registers the bridge objects, and installs the download, navigation and chrome clients that
     * the rest of the activity relies on.
     */
    private void webSetting() {
        webview.clearCache(true);
        webview.clearHistory();
        WebSettings mWebSettings = webview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_NEVER_ALLOW keeps an https page from loading http subresources on API
            // 21 and up.
            mWebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebSettings.setLoadWithOverviewMode(true);

        //缓存相关
        mWebSettings.setAppCacheEnabled(true); // 开启 Application Caches 功能
        // With LOAD_NO_CACHE, pages are fetched from the network each time. Script and style files
        // from the app's host can still come from the local copy served in shouldInterceptRequest.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //拓展支持缩放
        mWebSettings.setSupportZoom(true);

        //定位
        mWebSettings.setGeolocationEnabled(true);
        //设置此属性，可任意比例缩放。大视图模式
        mWebSettings.setUseWideViewPort(true);
        //设置网页图片是否显示
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setAllowFileAccessFromFileURLs(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowFileAccessFromFileURLs(true);
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setLoadsImagesAutomatically(true);//智能加载图片
        mWebSettings.setDomStorageEnabled(true);//支持DOM存储
        mWebSettings.setSupportMultipleWindows(false);

        // Appends ";sxsmkapp" to the default user agent, letting pages tell that they run inside
        // this app.
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + ";sxsmkapp");

        //dsbridge
        webview.addJavascriptObject(new JsApi(), "SXSMK");
        // umsPayPlugin is a plain JavaScript interface beside the dsbridge namespace "SXSMK".
        // onDestroy removes only the "SXSMK" object.
        webview.addJavascriptInterface(UnifyPayPlugin.getInstance(this), "umsPayPlugin");
        // A download request is handed as a VIEW intent to whatever app handles the URL, and this
        // screen then finishes.
        webview.setDownloadListener(new com.tencent.smtt.sdk.DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(s);
                intent.setData(content_url);
                startActivity(intent);
                finish();
            }
        });

        // Every branch of shouldOverrideUrlLoading returns true, so the WebView never navigates on
        // its own. http(s) URLs are loaded explicitly with view.loadUrl, and a URL matching no
        // prefix is dropped.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //判断是否支付宝App支付请求
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // startActivity throws when no installed app handles the scheme; the catch
                    // turns that into a prompt with an install link.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(CommonWebViewActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }

                //判断是否微信App支付请求
                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        new AlertDialog.Builder(CommonWebViewActivity.this)
                                .setMessage("未检测到微信客户端，请安装后重试。")
                                .setNegativeButton("取消", null).show();
                    }

                    // weixin_pay records that a WeChat H5 payment was handed off. The page stays
                    // loaded because this branch does not finish the activity.
                    weixin_pay = true;

                    return true;
                }

                // Reloads the pay page with a Referer header taken from WX_AUTH_URL, which
                // setDomainName fills and which stays empty until then.
                if (url.startsWith("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", WX_AUTH_URL);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }

                //跳转外部银行App
                if (url.startsWith("zjrcumfs://mfs.mobileBank.com?")) {
                    // The bank link opens only when the target package is installed. This screen
                    // then finishes, and on API 21+ its task is removed too.
                    if (AppUtils.isAppInstalled("com.yitong.zjrc.mfs.android")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        context.startActivity(intent);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            finishAndRemoveTask();
                        } else {
                            finish();
                        }
                    } else {
                        showToast("请前往应用市场下载");
                    }
                    return true;
                }

                //跳转外部银行App
                if (url.startsWith("bocmbankpsn://startwith/jqb5Vw0abp")) {
                    if (AppUtils.isAppInstalled("com.chinamworld.bocmbci")) {
                        // The link is URL-decoded before parsing, so escaped characters in the
                        // query reach the bank app decoded.
                        String realUrl = URLDecoder.decode(url);
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(realUrl);
                        intent.setData(content_url);
                        context.startActivity(intent);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            finishAndRemoveTask();
                        } else {
                            finish();
                        }
                    } else {
                        showToast("请前往应用市场下载");
                    }
                    return true;
                }

                if (url.startsWith("upwrp://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception ignored) {
                    }
                    return true;
                }
                if (url.startsWith("msxsx://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception ignored) {
                    }
                    return true;
                }

                //支付结果回调地址
                if (url.startsWith("https://pay.citycard.example/ccbecny/notify?")) {
                    // Reads orderNo from the notify URL; for example "...notify?orderNo=123" gives
                    // "123". With an id, PayDindingActivity opens with flag 1; without one, a
                    // toast appears. In both cases this screen finishes.
                    Uri uri = Uri.parse(url);
                    String orderId = uri.getQueryParameter("orderNo");
                    if (TextUtils.isEmpty(orderId)) {
                        showToast("支付数据错误，请重新发起支付");
                    } else {
                        startActivityForResult(new Intent(context, PayDindingActivity.class)
                                .putExtra("flag", 1)
                                .putExtra("orderId", orderId), 2589);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask();
                    } else {
                        finish();
                    }
                    return true;
                }


                // Both prefixes load inside this WebView. Any other scheme that reached here is
                // swallowed by the final return true.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // pageUrl feeds isAppPage when the bridge decides whether to return session data,
                // so it must track the page being loaded.
                pageUrl = url;
                progressBar1.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar1.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                int sdkVersion = Build.VERSION.SDK_INT;
            }

            // Serves .js and .css requests whose host contains "citycard" from
            // filesDir/sxsmk/download. On the first miss the file is downloaded in the background
            // while the network serves this request, so later requests can use the local copy.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                try {
                    String url = request.getUrl().toString();
                    // Takes everything after the last slash, so ".../static/app.js" becomes
                    // "app.js". Any query string stays part of the name.
                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                    // A URL without a host makes getHost() return null, and the resulting
                    // exception falls to the catch, which uses the default network load.
                    if ((url.contains(".js") || url.contains(".css")) && (Uri.parse(url).getHost().contains("citycard"))) {
                        String localpath = context.getFilesDir() + "/sxsmk/download/" + fileName;
                        File path = new File(localpath);
                        if (!FileUtils.isFileExists(path)) {
                            downJS(url, fileName);
                            return super.shouldInterceptRequest(view, request);
                        } else {
                            // A null response, for example when the file cannot be opened, falls
                            // through to the normal network load below.
                            WebResourceResponse response = getReplacedWebResourceResponse(localpath);
                            if (response != null) {
                                return response;
                            }
                        }
                    }
                } catch (Exception e) {
                    return super.shouldInterceptRequest(view, request);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });

        webview.requestFocusFromTouch();
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar1.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles containing "wechat" or "http" are ignored, so a URL-like document title
                // does not replace the toolbar text.
                if (toolbar != null && !title.contains("wechat") && !title.contains("http")) {
                    toolbar.setTitleText(title);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Geolocation is granted only to origins on the app's own H5 scheme and host, and
                // the decision is not retained, so the prompt is asked again next time.
                callback.invoke(origin, isAppPage(origin), false);
            }

            @SuppressWarnings("all")
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
                // Legacy chooser entry point that expects a single Uri. The callback is kept until
                // uploadCallback or cancelUpload answers it.
                uploadMessage = uploadFile;
                H5takePhoto(acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessages = filePathCallback;
                // Only the first accept type is used. An empty value answers the chooser with null
                // at once.
                String acceptType = fileChooserParams.getAcceptTypes()[0];
                if (!TextUtils.isEmpty(acceptType)) {
                    H5takePhoto(acceptType);
                } else {
                    cancelUpload();
                }
                // Returning true means the app owns the chooser, so the stored callback must later
                // be answered either through uploadCallback or cancelUpload.
                return true;
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                return true;
            }
        });

    }

    private void downJS(String url, String fileName) {
        // Downloads the file into the "sxsmk" cache folder under the given name;
        // shouldInterceptRequest looks for it under filesDir/sxsmk/download.
        Api.getDownloadCach(context, false, url, "sxsmk", fileName, downloadListener);
    }

    /**
     * The download callbacks take no action. A finished file is only picked up when a later
     * request is intercepted and finds it on disk.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(int currentLength) {

        }

        @Override
        public void onFinish(boolean isCache, String path) {

        }

        @Override
        public void onFail(String errInfo) {

        }
    };

    /**
     * Pending file-input callbacks from the WebView, in the legacy single-Uri form and the current
     * Uri[] form. Each must be answered once, with a file or with null, and is then cleared.
     */
    ValueCallback<Uri> uploadMessage;
    ValueCallback<Uri[]> uploadMessages;

    private void H5takePhoto(String acceptType) {
        PermissionsUtils.getInstance().chekPermissions(context, new String[]{Manifest.permission.CAMERA}, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {

                if (acceptType.equals("image/*")) {
                    PictureSelector.create((Context) context)
                            .openGallery(SelectMimeType.ofImage())
                            .setSelectorUIStyle(new PictureSelectorStyle())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setMaxSelectNum(1)
                            .setCompressEngine(new ImageUtils.ImageCompressEngine())
                            .isDisplayCamera(true)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    uploadCallback(result.get(0).getRealPath());
                                }

                                @Override
                                public void onCancel() {
                                    cancelUpload();
                                    showToast("用户取消操作");
                                }
                            });

                } else if (acceptType.equals("video/*")) {

                    PictureSelector.create(CommonWebViewActivity.this)
                            .openCamera(SelectMimeType.ofVideo())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    uploadCallback(result.get(0).getRealPath());
                                }

                                @Override
                                public void onCancel() {
                                    cancelUpload();
                                    showToast("用户取消操作");
                                }
                            });

                } else {
                    cancelUpload();
                }
            }

            @Override
            public void forbitPermissons() {
                cancelUpload();
                ((XActivity) context).showToast("请前往设置中打开相机以及存储权限");
            }
        }, 1);
    }

    /**
     * Answers both pending chooser callbacks with null and clears them. The WebView needs this
     * answer before it will open another file chooser.
     */
    private void cancelUpload() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessages != null) {
            uploadMessages.onReceiveValue(null);
            uploadMessages = null;
        }

    }

    //获取替换的WebResourceResponse
    public WebResourceResponse getReplacedWebResourceResponse(String localFilePath) {
        // Sets the MIME type by substring: a path without "css" and "js" is image/jpeg if it
        // contains "jpg" and image/png otherwise. Otherwise ".css" gives text/css and anything
        // else application/javascript. Example: ".../download/app.js" gives
        // application/javascript.
        if (TextUtils.isEmpty(localFilePath)) {
            return null;
        }
        String type = "text/css";
        FileInputStream fis = null;
        try {
            File file = new File(localFilePath);
            // A missing file makes FileInputStream throw, and the method returns null, which
            // callers treat as "use the network".
            fis = new FileInputStream(file);
            if (!localFilePath.contains("css") && !localFilePath.contains("js")) {
                if (localFilePath.contains("jpg")) {
                    type = "image/jpeg";
                } else {
                    type = "image/png";
                }
            } else {
                type = localFilePath.contains(".css") ? "text/css" : "application/javascript";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The open stream is handed to the response, and the WebView reads the content from it.
        return new WebResourceResponse(type, "utf-8", fis);
    }

    String WX_AUTH_URL = "";

    /** The page shown, set as its load starts; the bridge reads it on its own thread. */
    private volatile String pageUrl;

    /** Whether url is on the app's own H5 host over https: only such pages get the session and the position. */
    private static boolean isAppPage(String url) {
        // Matches only on exact scheme and host equality with AppVariable.H5; port and path are
        // ignored. A null url becomes the string "null", which has no scheme and so never matches.
        Uri own = Uri.parse(AppVariable.H5);
        Uri uri = Uri.parse(String.valueOf(url));
        return own.getScheme().equals(uri.getScheme()) && own.getHost().equals(uri.getHost());
    }

    /**
     * With no pending callback, or an empty path, it returns without answering. A given path is
     * wrapped as a file Uri, and the legacy callback takes precedence over the array form.
     */
    private void uploadCallback(String filePath) {
        if (uploadMessage == null && uploadMessages == null) {
            return;
        }
        if (filePath == null || filePath.equals("")) {
            return;
        }

        Uri fileUri = Uri.fromFile(new File(filePath));

        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(fileUri);
            uploadMessage = null;
        } else if (uploadMessages != null) {
            Uri[] uris = new Uri[1];
            uris[0] = fileUri;
            uploadMessages.onReceiveValue(uris);
            uploadMessages = null;
        }
    }

    boolean weixin_pay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Service built by the last getZfbface call.
     */
    IService mService;
    /**
     * Shared by ScanData and authFace. It is completed by onScanResult, by the liveness branch of
     * onActivityResult, and by upFaceIDScuess or upFaceIDFailure.
     */
    private CompletionHandler<String> scanHandler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent stops here, so no bridge callback is completed for it,
        // whatever the request code.
        if (data == null) return;
        // The H5 face-verify SDK gets the result first and consumes it when it recognizes the
        // request.
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
            return;
        }
        // A pay_result extra of "success" answers cloudPayHandler with result "0", and "fail" or
        // "cancel" with result "1". When the extra is absent, the exception is swallowed and the
        // request-code switch below still runs.
        try {
            String str_result = data.getExtras().getString("pay_result");
            JSONObject result = new JSONObject();
            if (str_result.equalsIgnoreCase("success")) {
                result.put("result", "0");
                cloudPayHandler.complete(result);
            } else if (str_result.equalsIgnoreCase("fail")) {
                result.put("result", "1");
                cloudPayHandler.complete(result);
            } else if (str_result.equalsIgnoreCase("cancel")) {
                result.put("result", "1");
                cloudPayHandler.complete(result);
            }

        } catch (Exception e) {

        }

        // Only RESULT_OK results are dispatched by request code. Cancelled pickers leave their
        // pending handlers unanswered.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    showLoadDialog();
                    // Encoding runs on a one-off single-thread executor. shutdown() lets the
                    // submitted task finish and then ends the thread. The page callback is
                    // completed from that thread, and the progress dialog is hidden on the UI
                    // thread.
                    ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor();
                    fixedThreadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                            List<String> data = new ArrayList<>();
                            // For type "0", every picked image is encoded, preferring the original
                            // path when no compressed path exists, and empty encodings are
                            // skipped. Otherwise only the first item is sent, preferring the
                            // compressed file.
                            if ("0".equals(imgType)) {
                                for (int i = 0; i < selectList.size(); i++) {
                                    String str = "";
                                    if (TextUtils.isEmpty(selectList.get(i).getCompressPath())) {
                                        str = Base64.encodeToString(ImageUtils.file2byte(selectList.get(i).getRealPath()), Base64.DEFAULT);
                                    } else {
                                        str = Base64.encodeToString(ImageUtils.file2byte(selectList.get(i).getCompressPath()), Base64.DEFAULT);
                                    }
                                    if (!TextUtils.isEmpty(str)) {
                                        data.add(str);
                                    }
                                }

                            } else {
                                String cachePath = selectList.get(0).getCompressPath();
                                if (TextUtils.isEmpty(cachePath)) {
                                    cachePath = selectList.get(0).getRealPath();
                                }
                                String str = Base64.encodeToString(ImageUtils.file2byte(cachePath), Base64.DEFAULT);
                                data.add(str);
                            }
                            // The page receives {"data":[...]} holding Base64 strings in DEFAULT
                            // mode, which inserts line breaks into long output.
                            WebJsParams bean = new WebJsParams();
                            bean.data = data;
                            if (completionHandler != null)
                                completionHandler.complete(gson.toJson(bean));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                }
                            });
                        }
                    });
                    fixedThreadPool.shutdown();
                    break;
                // Result of chooseFile's document picker. A missing Uri ends silently, and any
                // exception from reading the file becomes the "上传失败" toast.
                case 10009:
                    if (completionHandler != null) {
                        Uri uri = data.getData();
                        if (uri == null) {
                            break;
                        }
                        try {
                            handleInvoiceFile(uri);
                        } catch (Exception e) {
                            showToast("上传失败");
                        }


                    }
                    break;
                // Result of cardReadingNFC. The card_no extra is returned as {"card_no": ...}.
                case 10001:
                    if (completionHandler != null) {
                        String cardId = data.getStringExtra("card_no");
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("card_no", cardId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        completionHandler.complete(jsonObject.toString());
                    }
                    break;
                // Result of PayDindingActivity. Its payResult string is passed through to the page
                // unchanged.
                case 2589:
                    if (completionHandler != null) {
                        String result = data.getStringExtra("payResult");
                        completionHandler.complete(result);
                    }
                    break;

                // Result of LivenessActivity. resultcode is compared with string resource ids, and
                // 0 means the user cancelled.
                case 100:
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    try {
                        JSONObject obj = new JSONObject(result);
                        faceCheckResult = new AuthCheckBean();
                        int code = obj.getInt("resultcode");
                        // On success the env image is saved as a JPG, read back, Base64-encoded
                        // and encrypted into check, then uploaded with face_id. scanHandler is
                        // answered later by upFaceIDScuess or upFaceIDFailure, not here.
                        if (code == R.string.verify_success) {
                            String delta = bundle.getString("delta");
                            Map images = (Map) bundle.getSerializable("images");
                            String bestImgStr = "";
                            byte[] bestImage = (byte[]) images.get("image_best");

                            String env = ConUtil.saveJPGFile(this, (byte[]) images.get("image_env"), "image_env");
                            byte[] envimg = ImageUtils.file2byte(env);
                            bestImgStr = Base64.encodeToString(envimg, Base64.DEFAULT);
                            check = FaceUtils.encrty(bestImgStr);
                            getP().upFaceID(check, face_id);

                            faceCheckResult.setMsg("活体检测成功");
                            faceCheckResult.setResult("0");
                            faceCheckResult.setPic(bestImgStr);
                            faceCheckResult.setDete_check(check);
                            faceCheckResult.setDete_id(face_id);

                        } else if (code == R.string.liveness_detection_failed_not_video) {
                            faceCheckResult.setMsg("活体检测连续失败");
                            faceCheckResult.setResult("1");
                            showToast("活体检测连续失败");
                            scanHandler.complete(new Gson().toJson(faceCheckResult));
                        } else if (code == R.string.liveness_detection_failed_timeout) {
                            faceCheckResult.setMsg("活体检测连续超时");
                            faceCheckResult.setResult("1");
                            showToast("活体检测连续超时");
                            scanHandler.complete(new Gson().toJson(faceCheckResult));
                        } else if (code == R.string.liveness_detection_failed) {
                            faceCheckResult.setMsg("活体检测失败");
                            faceCheckResult.setResult("1");
                            showToast("活体检测失败");
                            scanHandler.complete(new Gson().toJson(faceCheckResult));
                        } else if (code == 0) {
                            faceCheckResult.setMsg("活体检测取消");
                            faceCheckResult.setResult("1");
                            showToast("活体检测取消");
                            scanHandler.complete(new Gson().toJson(faceCheckResult));
                        } else {
                            faceCheckResult.setMsg("活体检测失败");
                            faceCheckResult.setResult("1");
                            showToast("活体检测失败");
                            scanHandler.complete(new Gson().toJson(faceCheckResult));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    /**
     * Reads the document's display name and MIME type, encodes the content as Base64, and splits
     * the name into base name and extension. It returns {"suffix","base64","name"} through
     * completionHandler after the two checks below.
     */
    private void handleInvoiceFile(Uri uri) {
        DocumentFile file = DocumentFile.fromSingleUri(this, uri);
        String fileName = "未知发票";
        if (file != null) {
            fileName = file.getName();
        }

        String fileContentType = "";
        if (getContentResolver().getType(uri) != null) {
            fileContentType = getContentResolver().getType(uri);
        }
        // The whole file is encoded before the name and type checks, so a rejected file is still
        // read once.
        String dataStr = CommonFileUtils.convertUriToBase64(this, uri);
        String name = CommonFileUtils.getFileNameWithoutExtension(fileName);
        String type = CommonFileUtils.getFileExtension(fileName);
        // A file with no readable name, or with an empty base name such as ".pdf", is rejected
        // with a toast and the page gets no answer.
        if (fileName.equals("未知发票") || TextUtils.isEmpty(name)) {
            showToast("文件名不支持，修改文件名重新上传");
            return;
        }
        // Example: fp_type "pdf,jpg" and "invoice.pdf" give extension "pdf", which is contained,
        // so the file is accepted. With fp_type empty, any extension passes.
        if (!TextUtils.isEmpty(fp_type) && !fp_type.contains(type)) {
            showToast("文件类型不支持");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("suffix", type);
            jsonObject.put("base64", dataStr);
            jsonObject.put("name", name);
            completionHandler.complete(jsonObject.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Delivers a ScanEvent to the page: an empty code gives {"result":"1"}, and otherwise
     * {"result":"0","data":code}.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanResult(ScanEvent event) {
        try {
            JSONObject result = new JSONObject();
            if (TextUtils.isEmpty(event.getCode_result())) {
                result.put("result", "1");
            } else {
                result.put("result", "0");
                result.put("data", event.getCode_result());
            }
            scanHandler.complete(result.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only result 4 answers cloudPayHandler, with the order id. The values 1, 2 and 3 that this
     * activity posts itself are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payBankResult(PayResultEvent payResultEvent) {
        try {
            JSONObject result = new JSONObject();
            if (payResultEvent.getPayResult() == 4) {
                result.put("result", "0");
                result.put("orderId", payResultEvent.getOrderId());
                cloudPayHandler.complete(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击的是返回键,按键码
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With history the key is consumed. Without history backHome runs and the event still
            // falls through to super.
            if (webview.canGoBack()) {
                webviewGoBack();
                return true;
            } else {
                backHome();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes back only when the previous history entry's URL starts with "http"; otherwise it leaves
     * through backHome. Example: history [markup page, https page] at index 1 whose previous entry
     * is not http leads to backHome. At index 0 nothing happens, and if reading the history fails
     * a plain goBack is tried.
     */
    private void webviewGoBack() {
        try {
            WebBackForwardList webBackForwardList = webview.copyBackForwardList();
            if (webBackForwardList.getCurrentIndex() > 0) {
                String historyUrl = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl();  //上⼀个⽹页的url
                if (historyUrl.startsWith("http")) {
                    webview.goBack();
                } else {
                    backHome();
                }
            }
        } catch (Exception e) {
            webview.goBack();
        }
    }

    /**
     * Finishes this screen, removing its task on API 21+, and then opens MainActivity.
     */
    private void backHome() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
        ActivityUtils.startActivity(MainActivity.class);
    }


    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
        // After a channel "04" request has gone out, each return to the foreground answers
        // cloudPayHandler with "1" while channel and appPayRequest are still set.
        if (!TextUtils.isEmpty(channel) && cloudPayHandler != null && channel.equals("04") && !TextUtils.isEmpty(appPayRequest)) {//在线支付
            cloudPayHandler.complete("1");

        }
    }

    @Override
    protected void onDestroy() {
        // The bridge object and clients are detached and JavaScript turned off before destroy(),
        // so no page script or callback reaches the finishing activity.
        if (webview != null) {
            webview.removeJavascriptObject("SXSMK");
            webview.stopLoading();
            webview.setWebChromeClient(null);
            webview.setWebViewClient(null);
            webview.getSettings().setJavaScriptEnabled(false);
            webview.clearHistory();
            webview.clearCache(true);
            webview.removeAllViews();
            webview.destroy();
        }
        // Drops pending screenshot-flag messages so they cannot touch the window after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public CommonWebViewPresent newP() {
        return new CommonWebViewPresent();
    }


    @Override
    public void authScuess(String openId) {

    }

    @Override
    public void authFail(String message) {

    }

    /**
     * Stores the face id for the later upload and starts LivenessActivity with request code 100,
     * whose result is handled in onActivityResult.
     */
    public void getFceIDScuess(String face_id) {

        this.face_id = face_id;
        Intent mIntent = new Intent(CommonWebViewActivity.this, LivenessActivity.class);
        startActivityForResult(mIntent, 100);
    }

    public void upFaceIDScuess() {
        // Reuses the AuthCheckBean filled by the success branch of onActivityResult, which already
        // holds the picture and check data, and answers scanHandler with result "0".
        faceCheckResult.setMsg("活体检测上传成功");
        faceCheckResult.setResult("0");
        scanHandler.complete(new Gson().toJson(faceCheckResult));
    }

    public void upFaceIDFailure(String msg) {
        showToast(msg);
        // Creates the bean if no liveness result exists yet, so the failure reply can still be
        // built.
        if (faceCheckResult == null) faceCheckResult = new AuthCheckBean();
        faceCheckResult.setMsg(msg);
        faceCheckResult.setResult("1");
        scanHandler.complete(new Gson().toJson(faceCheckResult));

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Created on the main thread with the activity, so both cases run on the main looper.
            // Message 1 sets FLAG_SECURE and message 2 clears it, and both then re-attach the
            // decor view.
            switch (msg.what) {
                case 1: {
                    //禁止截屏
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                    // 重新添加DecorView，使标记生效
                    Window window = getWindow();
                    WindowManager wm = getWindowManager();
                    wm.removeViewImmediate(window.getDecorView());
                    wm.addView(window.getDecorView(), window.getAttributes());
                    break;
                }
                case 2: {
                    //清除禁止截屏标记
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    // 重新添加DecorView，使标记生效
                    Window window = getWindow();
                    WindowManager wm = getWindowManager();
                    wm.removeViewImmediate(window.getDecorView());
                    wm.addView(window.getDecorView(), window.getAttributes());
                    break;
                }
            }
        }
    };

    /**
     * Result of the current liveness run. It is shared between onActivityResult and the upload
     * callbacks.
     */
    AuthCheckBean faceCheckResult = null;

    /**
     * Page script calls these methods through dsbridge under "SXSMK", on the bridge's own thread,
     * so methods that change views post to runOnUiThread. Methods taking a CompletionHandler
     * answer later; methods returning String answer at once.
     */
    public class JsApi {
        @JavascriptInterface
        public void NativeFuction(Object msg, CompletionHandler<String> handler) {
            // The function code comes from code, or from func_code when code is empty.
            WebCallBackParams bean = gson.fromJson(msg.toString(), WebCallBackParams.class);
            String code = bean.getCode();
            if (TextUtils.isEmpty(code)) {
                code = bean.getFunc_code();
            }
            if ("APP_ORDERPAY".equals(code)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A pay-password status other than "0" stops the payment and offers to
                        // open GetCodeActivity with flag 2. The page handler is not stored on that
                        // path.
                        String pwdStatu = SharePerfUtils.getUserInforBean(context).getMod_pay_pwd();
                        if (!"0".equals(pwdStatu)) {
                            CommonDialog dialog = new CommonDialog(context, "提示", "请先设置支付密码。");
                            dialog.setPositiveText("暂不");
                            dialog.setNegativeText("去设置");
                            dialog.setNegativeColor(R.color.theme_color);
                            dialog.setSumbitClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNegativeClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    startActivity(new Intent(context, GetCodeActivity.class)
                                            .putExtra("flag", 2)
                                    );
                                }
                            });
                            dialog.show();
                        } else {
                            completionHandler = handler;
                            showLoadDialog();
                            // Stores the handler before requesting pay ways, because the whole
                            // chain through showOrderDialog and getPayInfor answers through
                            // completionHandler.
                            getP().getPayWays(new PayWayReq("110307", bean.getData().getOrder_id()), bean);
                        }
                    }
                });

            } else {
                // Every other code is turned into a MeanBean from the menu fields and dispatched
                // through dealWithFun.
                MeanBean meanBean = new MeanBean(bean.getMenu_id(), code, bean.getJump_url(), bean.getVilidate(), bean.getAd_url(), bean.getJump_type());
                dealWithFun(meanBean);
            }

        }

        /*
      创建桌面快捷方式
     */
        @JavascriptInterface
        public void createShortcut(Object msg, CompletionHandler handler) {
            // The handler is never completed, so the page gets no reply for this call.
            createShortcut2(gson.fromJson(msg.toString(), CreatShortcutBean.class));
        }

        private void createShortcut2(CreatShortcutBean bean) {
            // The shortcut id, labels and url all come from the page, and the icon is loaded from
            // icon_url on the bridge thread. Reusing an id refers to the same shortcut.
            Bitmap bitmap = ImageUtils.getBitmap2(bean.icon_url);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                ((XActivity) context).showToast("您的手机版本过低,不支持添加快捷方式");
            } else {
                ShortcutManager mShortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
                if (mShortcutManager != null && mShortcutManager.isRequestPinShortcutSupported()) {
                    Intent intent = new Intent();
                    intent.setClassName("com.velroria.sxsmk", "com.velroria.sxsmk.app.login.ui.CommonWebViewActivity");
                    intent.setAction(Intent.ACTION_VIEW);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.url);
                    bundle.putBoolean("quickWay", true);
                    intent.putExtras(bundle);
                    ShortcutInfo info = new ShortcutInfo.Builder(CommonWebViewActivity.this, bean.id)
                            .setShortLabel(bean.short_name)
                            .setLongLabel(bean.long_name)
                            .setIcon(Icon.createWithBitmap(bitmap))
                            .setIntent(intent)
                            .build();

                    boolean result = mShortcutManager.requestPinShortcut(info, null);
                    if (!result) {
                        showToast("添加快捷方式失败，请前往应用设置检查是否开启相关权限");
                    }
                }
            }
        }

        /*
      二维码扫描
     */
        @JavascriptInterface
        public void ScanData(final Object msg, final CompletionHandler handler) {
            // scanHandler is stored only after camera and storage permissions pass. On refusal a
            // toast appears and the page gets no answer.
            PermissionsUtils.getInstance().chekPermissions(context, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    scanHandler = handler;
                    // An empty object "{}" scans with type "0"; otherwise the type field of the
                    // argument is used. The result arrives in onScanResult.
                    if (String.valueOf(msg).equals("{}")) {
                        new ScanViewUtils(context, "web").scan("0");
                    } else {
                        WebCallBackParams bean = gson.fromJson(msg.toString(), WebCallBackParams.class);
                        new ScanViewUtils(context, "web").scan(bean.getType());
                    }
                }

                @Override
                public void forbitPermissons() {
                    showToast("请前往设置中打开相机权限、存储权限");
                }
            }, 1);
        }


        /*
      人脸识别
     */
        @JavascriptInterface
        public void authFace(final Object msg, final CompletionHandler handler) {
            // Unlike ScanData, the handler is stored before the permission check, so it replaces
            // any earlier scan handler even when permission is refused.
            scanHandler = handler;
            PermissionsUtils.getInstance().chekPermissions(context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    getP().getFaceID();
                }

                @Override
                public void forbitPermissons() {
                    ((XActivity) context).showToast("请前往设置中打开相机权限");
                }
            }, 1);
        }

        /*
    pdf预览
   */
        @JavascriptInterface
        public void openPdfPerview(final Object msg, final CompletionHandler handler) {

            // A non-empty pdf_url opens PdfPreviewActivity; otherwise a toast appears. The handler
            // is not completed.
            WebCallBackParams bean = gson.fromJson(msg.toString(), WebCallBackParams.class);
            if (!TextUtils.isEmpty(bean.getPdf_url())) {
                startActivity(new Intent(context, PdfPreviewActivity.class)
                        .putExtra("url", bean.getPdf_url())
                );
            } else {
                showToast("地址错误");
            }
        }

        /*
       支付宝授权
      */
        @JavascriptInterface
        public void doAPAuth(final Object msg, final CompletionHandler handler) {
            // Stored in the shared completionHandler, which another bridge call can replace before
            // the auth result arrives.
            completionHandler = handler;
            WebCallBackParams bean = gson.fromJson(msg.toString(), WebCallBackParams.class);
            AliPayUtil.getInstance().auth(CommonWebViewActivity.this, bean.getOauth_para(), new CommonPayCallBack() {
                @Override
                public void startSdkSuccess() {

                }

                @Override
                public void payResultSuccess() {

                }

                @Override
                public void payResultFail() {

                }

                @Override
                public void payResultCancel() {

                }

                @Override
                public void payResultPaying() {

                }

                @Override
                public void authScuess(String result) {
                    // The SDK's auth result string is passed to the page unchanged. Failure sends
                    // {"result":"1"} instead.
                    completionHandler.complete(result);
                }

                @Override
                public void authFail(String result) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("result", "1");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    completionHandler.complete(jsonObject.toString());

                }
            });

        }

        /*
      nfc读卡
       */
        @JavascriptInterface
        public void cardReadingNFC(final Object msg, final CompletionHandler handler) {
            // Starts ReadNfcActivity with source "h5" and request code 10001; the card number
            // comes back through onActivityResult.
            completionHandler = handler;
            Intent intent = new Intent(CommonWebViewActivity.this, ReadNfcActivity.class);
            intent.putExtra("source", "h5");
            startActivityForResult(intent, 10001);
        }


        /*
      获取版本号
      */
        @JavascriptInterface
        public String getVersionName(Object msg) {
            // Answers synchronously with the app's version name; the argument is ignored.
            return AppUtils.getAppVersionName();
        }


        /*
      微信小程序跳转
      */
        @JavascriptInterface
        public void jumpWxProgram(Object msg, CompletionHandler<Object> handler) {
            WebCallBackParams bean = gson.fromJson(msg.toString(), WebCallBackParams.class);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = bean.getWx_miniprogram_id();
            req.path = bean.getPath();
            // miniprogram_type must be a numeric string; Integer.valueOf throws on anything else.
            req.miniprogramType = Integer.valueOf(bean.getMiniprogram_type());
            IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
            api.registerApp("YOUR_WX_APP_ID");
            if (AppUtils.isAppInstalled("com.tencent.mm")) {
                api.sendReq(req);
            } else {
                showToast("未检测到手机安装微信APP，请前往应用市场下载");
            }
        }


        /*
        银联支付
         */
        @JavascriptInterface
        public void payCloudQuickPay(Object msg, CompletionHandler<Object> handler) {
            // The argument must be a JSON string. A failed cast, bad JSON or a missing field all
            // end in the "支付信息错误" toast, and the handler stays pending.
            cloudPayHandler = handler;
            String msgStr = (String) msg;
            try {
                JSONObject response = new JSONObject(msgStr);
                channel = response.getString("payChannel");

                // Channel "03" reads the tn field from the nested appPayRequest JSON and starts
                // the UnionPay SDK when its app is installed.
                if (!TextUtils.isEmpty(channel) && channel.equals("03")) {//银联
                    appPayRequest = response.getString("appPayRequest");
                    JSONObject data = new JSONObject(appPayRequest);
                    String tn = data.getString("tn");
                    if (AppUtils.isAppInstalled("com.unionpay")) {
                        UPPayAssistEx.startPay(CommonWebViewActivity.this, null, null, tn, "00");
                    } else {
                        showToast("未检测到手机安装云闪付APP，请前往应用市场下载");
                    }
                } else if (!TextUtils.isEmpty(channel) && channel.equals("04")) {//支付宝

                    // Channel "04" stores the order id and callback URL in AppVariable, so the
                    // next handleIntent can load the result page, and sends the pay data through
                    // UnifyPayPlugin.
                    appPayRequest = response.getString("appPayRequest");
                    AppVariable.BANK_ALI_ORDER = response.getString("orderId");
                    AppVariable.BANK_ALI_RESULT_URL = response.getString("callbackUrl");
                    UnifyPayRequest unifyPayRequest = new UnifyPayRequest();
                    unifyPayRequest.payChannel = "04";
                    unifyPayRequest.payData = appPayRequest;
                    if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                        UnifyPayPlugin.getInstance(CommonWebViewActivity.this).sendPayRequest(unifyPayRequest);
                    } else {
                        showToast("未检测到手机安装支付宝APP，请前往应用市场下载");
                    }
                } else if (!TextUtils.isEmpty(channel) && channel.equals("01")) {//微信
                    String orderId = response.getString("orderId");
                    String trCode = response.getString("trCode");
                    String subAccNo = response.getString("subAccNo");
                    String payWay = response.getString("payWay");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_WX_MINIPROGRAM_ID";
                    // Builds the mini-program path from four response fields. Example: orderId
                    // "A1", trCode "T", subAccNo "S", payWay "P" give
                    // "pages/web/webview-pay?orderId=A1&trCode=T&subAccNo=S&payWay=P".
                    req.path = "pages/web/webview-pay?orderId=" + orderId + "&trCode=" + trCode + "&subAccNo=" + subAccNo + "&payWay=" + payWay;
                    req.miniprogramType = Integer.valueOf(response.getString("miniprogram_type"));
                    IWXAPI api = WXAPIFactory.createWXAPI(CommonWebViewActivity.this, "YOUR_WX_APP_ID");
                    api.registerApp("YOUR_WX_APP_ID");
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        api.sendReq(req);
                    } else {
                        showToast("未检测到手机安装微信APP，请前往应用市场下载");
                    }
                }
            } catch (Exception e) {
                showToast("支付信息错误");
            }
        }


        /*
      图片下载
*/
        @JavascriptInterface
        public void saveImage(final Object msg, final CompletionHandler handler) {
            // After storage permission, the image is decoded and saved on a new thread. An
            // undecodable image answers "1" as a plain string, while save success or failure
            // answers a JSON object with result "0" or "1".
            PermissionsUtils.getInstance().chekPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ContentResolver cr = getContentResolver();
                            Bitmap bitmap = null;
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(msg));
                                String url = obj.getString("url");
                                // The "url" field carries Base64 image data, not a link; it is
                                // decoded straight into a Bitmap.
                                bitmap = ImageUtils.base64ToBitmap(url);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (bitmap == null) {
                                handler.complete("1");
                            } else {
                                try {
                                    //保存图片
                                    MediaStore.Images.Media.insertImage(cr, bitmap, null, null);
                                    //发送广播更新相册
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    // Asks the media scanner to rescan the external storage root
                                    // so that gallery apps show the new image.
                                    Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                                    intent.setData(uri);
                                    sendBroadcast(intent);
                                    JSONObject result = new JSONObject();

                                    result.put("result", "0");

                                    handler.complete(result);
                                } catch (Exception e) {
                                    JSONObject result = new JSONObject();
                                    try {
                                        result.put("result", "1");
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                    handler.complete(result);
                                }
                            }
                        }
                    }).start();

                }

                @Override
                public void forbitPermissons() {
                    ((XActivity) context).showToast("请前往设置中打开及存储权限");
                }
            }, 1);

        }


        /**
         * 文件上传
         *
         * @param message
         * @param handler
         */
        @JavascriptInterface
        public void chooseFile(Object message, CompletionHandler handler) {
            // Opens the system document picker for one file of any type. The allowed types from
            // the page are checked afterwards in handleInvoiceFile.
            completionHandler = handler;
            WebCallBackParams bean = gson.fromJson(message.toString(), WebCallBackParams.class);
            fp_type = bean.getType();
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            startActivityForResult(intent, 10009);
        }


        /*
        清除webview缓存
         */
        @JavascriptInterface
        public void CleanCache(Object msg) {
            // Clears the history and the cache of this WebView only. No reply is sent.
            webview.clearHistory();
            webview.clearCache(true);
        }


        /*
   打开新的Webview
 */
        @JavascriptInterface
        public void openNewWebview(Object msg) {
            // The argument must be a String; a new instance of this activity opens with it as its
            // url.
            String url = (String) msg;
            Intent intent = new Intent(CommonWebViewActivity.this, CommonWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }


        /*
        设置屏幕亮度
        volume是取值为0-1.0之间的浮点数
         */
        @JavascriptInterface
        public void setScreenBrightmess(Object msg) {
            // The page passes the value as a string. Float.valueOf parses it, and it changes only
            // this window's brightness, not the system setting.
            String volume = (String) msg;
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = Float.valueOf(volume);
            window.setAttributes(lp);
        }

        @JavascriptInterface
        public String geetScreenBrightmess(Object msg) {
            float brightness = 0.5f;
            try {
                int systemResult = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                if (systemResult > 255) {
                    int one = getBrightnessMax() / 255;
                    float percent = (255 * one);
                    brightness = systemResult / percent;
                } else {
                    brightness = systemResult / 255f;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return String.valueOf(brightness);
        }

        /**
         * Reads the framework's brightness maximum resource and falls back to 255 when the
         * resource is missing or cannot be read.
         */
        private int getBrightnessMax() {
            try {
                Resources resources = Resources.getSystem();
                int resId = resources.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
                if (resId != 0) {
                    return resources.getInteger(resId);
                }
            } catch (Exception ignore) {
            }
            return 255;
        }


        /*
        H5分享
         */
        @JavascriptInterface
        public void h5Share(Object msg, CompletionHandler<String> handler) {
            // ShareUtil receives the raw argument and the handler and answers the page itself.
            new ShareUtil(CommonWebViewActivity.this, msg, handler).share();
        }


        /**
         * 授权弹框
         */
        String biz_icon_url, target_biz_id, biz_name;
        boolean isShowDialog = true;
        /**
         * Kept as a field because the Glide load posted to the UI thread fills it after the dialog
         * is built.
         */
        ImageView logoIv;

        /**
         * Shows a full-width bottom dialog with the business logo and name from the argument and
         * the user's avatar and display name. Allow requests an auth code from the server, and
         * refuse answers result "1" and leaves the page.
         */
        private void showAuthDialog(Object msg, CompletionHandler handler) {
            UserInfoResp userDetailBean = SharePerfUtils.getUserInforBean(CommonWebViewActivity.this);
            DSAllowBean allowBean = new Gson().fromJson(msg.toString(), DSAllowBean.class);
            if (allowBean != null) {
                biz_icon_url = allowBean.getBiz_icon_url();//业务端logo
                target_biz_id = allowBean.getTarget_biz_id();//业务端id
                biz_name = allowBean.getBiz_name();//业务端名称
            }
            AuthDialog authDialog = new AuthDialog(CommonWebViewActivity.this);
            TextView bizName = (TextView) authDialog.getBizNameTv();
            TextView userName = (TextView) authDialog.getUserNameTv();
            logoIv = (ImageView) authDialog.getLogoIv();
            ImageView userLogo = (ImageView) authDialog.getUserLogoIv();

            // A DSAllowBean that parses to null leaves the biz fields from the previous call in
            // place.
            bizName.setText(biz_name + " 申请");
            // 依次使用姓名、昵称、手机号
            if (TextUtils.isEmpty(userDetailBean.getName())) {
                if (TextUtils.isEmpty(userDetailBean.getNick_name())) {
                    if (!TextUtils.isEmpty(userDetailBean.getMobile_no())) {
                        userName.setText(userDetailBean.getMobile_no());
                    }
                } else {
                    userName.setText(userDetailBean.getNick_name());
                }
            } else {
                userName.setText(userDetailBean.getName());
            }

            // Image loads go through the application context, so the request is not tied to this
            // activity's lifecycle.
            if (!TextUtils.isEmpty(userDetailBean.getPic_url())) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        RequestOptions myOptions = new RequestOptions().centerCrop();
                        Glide.with(CommonWebViewActivity.this.getApplicationContext()).asBitmap().load(userDetailBean.getPic_url())
                                .apply(myOptions).into(userLogo);
                    }
                });
            }

            if (!TextUtils.isEmpty(biz_icon_url)) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        RequestOptions myOptions = new RequestOptions().centerCrop();
                        Glide.with(CommonWebViewActivity.this.getApplicationContext()).asBitmap().load(biz_icon_url)
                                .apply(myOptions).into(logoIv);
                    }
                });
            }

            // Allow shows progress and posts the target business id to h5Auth. The page receives
            // {"token","result":"0"} on server result "0", and {"result":"1"} otherwise.
            authDialog.setClickAllow(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadDialog();
                    AuthReq req = new AuthReq();
                    req.setTargetbizid(target_biz_id);
                    Api.format(CommonWebViewActivity.this, Api.getCommonApi().h5Auth(req))
                            .subscribe(new ApiSubcriber<AuthResp>() {
                                @Override
                                public void onNext(AuthResp authResp) {
                                    hideProgressDialog();
                                    showToast("授权成功");
                                    if (authResp.result.equals("0")) {
                                        try {
                                            JSONObject authCode = new JSONObject();
                                            authCode.put("token", authResp.getAuthcode());
                                            authCode.put("result", "0");
                                            handler.complete(authCode);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            JSONObject authCode = new JSONObject();
                                            authCode.put("result", "1");
                                            handler.complete(authCode);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    authDialog.dismiss();
                                }

                                @Override
                                protected void onFail(NetError error) {
                                    hideProgressDialog();
                                    try {
                                        JSONObject authCode = new JSONObject();
                                        authCode.put("msg", error.getMessage());
                                        authCode.put("result", "1");
                                        handler.complete(authCode);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    authDialog.dismiss();
                                    isShowDialog = true;
                                }
                            });
                }
            });

            authDialog.setCancelRefuse(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refusing answers the page with result "1" and then leaves through backHome,
                    // so the page never continues after a refusal.
                    try {
                        JSONObject authCode = new JSONObject();
                        authCode.put("msg", "取消授权");
                        authCode.put("result", "1");
                        handler.complete(authCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    authDialog.dismiss();
                    isShowDialog = true;
                    backHome();
                }
            });
            authDialog.setCanceledOnTouchOutside(false);
            // Stretches the dialog to the display width before showing it.
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = authDialog.getWindow().getAttributes(); // 获取对话框当前的参值
            lp.width = d.getWidth(); // 宽度为屏幕宽度
            authDialog.getWindow().setAttributes(lp);
            authDialog.getWindow().setGravity(Gravity.BOTTOM);
            authDialog.show();
        }

        /*
          用户授权
         */
        @JavascriptInterface
        public void AuthMessage(final Object msg, final CompletionHandler handler) throws ExecutionException, InterruptedException {
            // Runs on the UI thread because it builds a dialog. With no stored user info only a
            // toast is shown, and the handler stays unanswered.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (SharePerfUtils.getUserInforBean(CommonWebViewActivity.this) == null) {
                        showToast("请先登录账号");
                    } else {
                        showAuthDialog(msg, handler);
                    }
                }
            });


        }


        /*
        选择优惠券
         */
        @JavascriptInterface
        public void selectCoupon(Object msg, CompletionHandler handler) {
            // Passes the raw argument as the "data" extra to CitizenChargeActivity; no reply is
            // sent.
            if (!TextUtils.isEmpty((msg.toString()))) {
                Intent intent = new Intent(context, CitizenChargeActivity.class);
                intent.putExtra("data", msg.toString());
                startActivity(intent);
            } else {
                showToast("数据错误");
            }
        }

        /*
        跳转应用市场评分
         */
        @JavascriptInterface
        public void toAppStoreMark(Object msg) {
            // For the three brand strings checked, the market intent is pinned to that brand's
            // store activity, after checking that the store is installed. Otherwise a general
            // store app is used if present, and if none is, a web detail page for this package is
            // opened.
            String brand = Build.BRAND;
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (brand.equals("HUAWEI") || brand.contains("HONOR")) {
                if (!UsualUtils.isAppAvailable(context, "com.huawei.appmarket")) {
                    showToast("未安装华为应用商店");
                    return;
                }
                intent.setClassName("com.huawei.appmarket", "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity");
            } else if (brand.equals("VIVO")) {
                if (!UsualUtils.isAppAvailable(context, "com.bbk.appstore")) {
                    showToast("未安装VIVO手机应用商店");
                    return;
                }
                intent.setClassName("com.bbk.appstore", "com.bbk.appstore.ui.AppStoreTabActivity");
            } else if (brand.equals("OPPO")) {
                if (!UsualUtils.isAppAvailable(context, "com.oppo.market")) {
                    showToast("未安装OPPO手机应用商店");
                    return;
                }
                intent.setClassName("com.oppo.market", "a.a.a.aoz");
            } else if (UsualUtils.isAppAvailable(context, "com.tencent.android.qqdownloader")) {
                intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
            } else {
                intent.setData(Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName()));
            }
            startActivity(intent);
        }


        /*
      定位
*/
        @JavascriptInterface
        public void getLocation(Object msg, CompletionHandler<String> handler) {
            // The handler always gets an answer: coordinates with result "0" on success, and
            // result "1" on location failure or refused permission.
            PermissionsUtils.getInstance().chekPermissions(CommonWebViewActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    WebJsParams data = new WebJsParams();
                    new BaiDuLocationUtils(context, new BaiDuLocationCallBack() {
                        @Override
                        public void locationOnSuccess(double latitude, double longitude) {
                            data.latitude = String.valueOf(latitude);
                            data.longitude = String.valueOf(longitude);
                            data.result = "0";
                            handler.complete(gson.toJson(data));
                        }

                        @Override
                        public void locationOnFailure(String msg) {
                            data.result = "1";
                            handler.complete(gson.toJson(data));
                        }
                    });

                }

                @Override
                public void forbitPermissons() {
                    WebJsParams data = new WebJsParams();
                    data.result = "1";
                    handler.complete(gson.toJson(data));
                }
            }, 1);
        }


        /*
         设置头部导航条
         */
        @JavascriptInterface
        public void setNavigationBar(Object object) {
            // reset "true" restores the default look: dark title on white, divider and back image
            // shown, white status bar. Any other value applies the page's title, item colour and
            // background colour and hides the divider.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebCallBackParams bean = gson.fromJson(object.toString(), WebCallBackParams.class);
                    if ("true".equals(bean.getReset())) {

                        toolbar.setTitleTextStyle(bean.getTitle(), "#333333", "#ffffff");
                        toolbar.setLineVisable(true);
                        toolbar.setBackImg(true);
                        setBarColor(R.color.white);
                    } else {
                        toolbar.setTitleTextStyle(bean.getTitle(), bean.getItemColor(), bean.getBackgroundColor());
                        toolbar.setLineVisable(false);
                        toolbar.setBackImg(false);
                        setBarColor(R.color.color_338AFB);
                    }
                }
            });


        }

        /**
         * 隐藏状态栏
         */
        @JavascriptInterface
        public void showActionBar(Object object) {
            // "0" shows the toolbar and reapplies the white immersive status bar that initData
            // sets. "1" hides the toolbar and resets the bar. Any other value changes nothing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (object.toString().equals("0")) {
                        toolbar.setVisibility(View.VISIBLE);
                        ImmersionBar.with(CommonWebViewActivity.this).reset();
                        ImmersionBar.with(CommonWebViewActivity.this)
                                .statusBarColor(R.color.white)
                                .autoDarkModeEnable(true)
                                .fitsSystemWindows(true)
                                .init();
                    } else if (object.toString().equals("1")) {
                        toolbar.setVisibility(View.GONE);
                        ImmersionBar.with(CommonWebViewActivity.this).reset().init();
                    }
                }
            });

        }

        /**
         * 获取UserId
         */
        @JavascriptInterface
        public String getUserId(Object object) {
            // Login name and session id are filled only when a user is stored and the current page
            // is on the app's own H5 scheme and host. Version, device model, system version and
            // SDK level are always returned.
            WebJsParams data = new WebJsParams();
            UserBean bean = SharePerfUtils.getUserBean(context);
            if (null != bean && isAppPage(pageUrl)) {
                data.login_name = bean.getLogin_name();
                data.ses_id = bean.getSes_id();
            }
            data.app_ver_no = AppUtils.getAppVersionName();
            data.model = Build.BRAND + "/" + Build.MODEL;
            data.term_sys_ver = "Android" + Build.VERSION.RELEASE;
            data.androidBuild = String.valueOf(Build.VERSION.SDK_INT);
            return gson.toJson(data);
        }


        /**
         * 获取登录名
         */
        @JavascriptInterface
        public String getLoginName(Object object) {
            // For a page outside the app host the reply has no login name. With no user a toast
            // appears and the reply is an empty object.
            WebJsParams data = new WebJsParams();
            UserBean bean = SharePerfUtils.getUserBean(context);
            if (null != bean) {
                data.login_name = isAppPage(pageUrl) ? bean.getLogin_name() : null;
            } else {
                showToast("请先登录账号");
            }
            return gson.toJson(data);
        }


        /**
         * 拨打电话
         */
        @JavascriptInterface
        public void callPhone(Object object) {
            // The argument must be a String phone number; an empty one only shows a toast.
            String tel = (String) object;
            if (TextUtils.isEmpty(tel)) {
                showToast("暂无联系电话");
            } else {
                showCallDialog(tel);
            }

        }

        /**
         * 设置微信支付跳转地址
         */
        @JavascriptInterface
        public void setDomainName(Object object) {
            // The stored value becomes the Referer sent with wx.tenpay.com pages in
            // shouldOverrideUrlLoading.
            String url = (String) object;
            if (TextUtils.isEmpty(url)) {
                showToast("域名地址错误");
            } else {
                WX_AUTH_URL = url;
            }
        }

        /**
         * 跳转地图应用
         */
        @JavascriptInterface
        public void jumpMap(Object object) {
            // The location is expected as "lng,lat". With both map apps installed a chooser
            // appears, with one installed that app opens, and with none the Baidu web marker page
            // opens in a browser.
            WebCallBackParams bean = gson.fromJson(object.toString(), WebCallBackParams.class);
            boolean isHas_BaiDuMap = UsualUtils.isAppAvailable(context, "com.baidu.BaiduMap");
            boolean isHas_GaoDeMap = UsualUtils.isAppAvailable(context, "com.autonavi.minimap");
            if (isHas_BaiDuMap && isHas_GaoDeMap) {
                String items[] = {"百度地图", "高德地图"};
                new AlertDialog.Builder(CommonWebViewActivity.this)
                        .setIcon(R.mipmap.sxlogo)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == 0) {
                                    jumpBaiDu(bean);
                                } else {
                                    jumpGaoDe(bean);
                                }
                            }
                        })
                        .create()
                        .show();
            } else if (isHas_BaiDuMap && !isHas_GaoDeMap) {
                jumpBaiDu(bean);
            } else if (!isHas_BaiDuMap && isHas_GaoDeMap) {
                jumpGaoDe(bean);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("http://api.map.baidu.com/marker?location=" + bean.getLocation() + "&title=" + bean.getTitle() + "&content=" + bean.getContent() + "&output=html&src=" + "andr.com.velroria.sxsmk");
                intent.setData(content_url);
                startActivity(intent);
            }
        }

        /**
         * Factor used inside the sine and cosine correction terms of gd2bd.
         */
        public static final double x_pi = 52.35987755982988;

        //高德坐标转百度
        public Map<String, Double> gd2bd(double lng, double lat) {
            // Converts polar form with small sine and cosine corrections, then adds fixed offsets.
            // Example: (0, 0) gives z = 0 and theta = 0.000003, so the result is lon 0.0065 and
            // lat 0.006.
            double x = lng, y = lat;
            double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
            double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
            double bd_lng = z * Math.cos(theta) + 0.0065;
            double bd_lat = z * Math.sin(theta) + 0.006;

            Map<String, Double> map = new HashMap<>();
            map.put("lon", bd_lng);
            map.put("lat", bd_lat);
            return map;
        }

        private void jumpBaiDu(WebCallBackParams bean) {
            try {
                DecimalFormat format = new DecimalFormat("#.000000");
                // loc[0] is longitude and loc[1] latitude; both are converted with gd2bd and
                // written into the URI in lat,lon order. A malformed location is caught and only
                // logged.
                String[] loc = bean.getLocation().split(",");
                Map<String, Double> map = gd2bd(Double.valueOf(loc[0]), Double.valueOf(loc[1]));
                Intent intent = new Intent();
                intent.setData(Uri.parse("baidumap://map/marker?location=" + map.get("lat") + "," + map.get("lon") + "&title=" + bean.getTitle() + "&src=" + "andr.com.velroria.sxsmk"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void jumpGaoDe(WebCallBackParams bean) {
            try {
                Intent intent = new Intent();
                DecimalFormat format = new DecimalFormat("#.000000");
                String[] loc = bean.getLocation().split(",");
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Coordinates are formatted to six decimals; for example 120.58 becomes
                // "120.580000". Parse or launch errors show the "导航发生错误" toast.
                intent.setData(Uri.parse("androidamap://viewMap?sourceApplication=绍兴市民云" + "&poiname=" + bean.getTitle() + "&lat=" + format.format(Double.valueOf(loc[1])) + "&lon=" + format.format(Double.valueOf(loc[0])) + "&dev=0"));
                startActivity(intent);
            } catch (Exception e) {
                showToast("导航发生错误");
            }
        }

        @JavascriptInterface
        public void exitWebview(Object object) {
            // Leaves the page the same way as the back button with no history.
            backHome();
        }


        /**
         * Maximum gallery selections as text, "0" when the page gives none. It is parsed with
         * Integer.parseInt when the gallery opens.
         */
        String num;

        /**
         * camera zip
         */
        @JavascriptInterface
        public void chooseImage(Object msg, final CompletionHandler<String> handler) {
            // imgType "0" opens the gallery for up to num images without a camera tile; any other
            // value opens the camera. Both deliver CHOOSE_REQUEST to onActivityResult.
            WebCallBackParams bean = gson.fromJson(msg.toString(), WebCallBackParams.class);
            imgType = bean.getType();
            num = bean.getNumber();
            if (TextUtils.isEmpty(num)) {
                num = "0";
            }

            PermissionsUtils.getInstance().chekPermissions(context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    // The handler is stored only after permissions pass, so a refusal leaves any
                    // earlier completionHandler in place.
                    completionHandler = handler;
                    if ("0".equals(imgType)) {
                        PictureSelector.create((Context) context)
                                .openGallery(SelectMimeType.ofImage())
                                .setSelectorUIStyle(new PictureSelectorStyle())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(Integer.parseInt(num))
                                .setCompressEngine(new ImageUtils.ImageCompressEngine())
                                .isDisplayCamera(false)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    } else {
                        PictureSelector.create((Context) context)
                                .openCamera(SelectMimeType.ofImage())
                                .setCompressEngine(new ImageUtils.ImageCompressEngine())
                                .forResultActivity(PictureConfig.CHOOSE_REQUEST);
                    }
                }

                @Override
                public void forbitPermissons() {
                    ((XActivity) context).showToast("请前往设置中打开相机以及存储权限");
                }
            }, 1);
        }

        /**
         * 截屏禁止
         */
        @JavascriptInterface
        public void getScreenshot(Object object) {
            // Type "0" sends message 2, which allows screenshots; every other value sends message
            // 1, which blocks them. A missing type makes equals throw.
            WebCallBackParams bean = gson.fromJson(object.toString(), WebCallBackParams.class);
            if (bean.getType().equals("0")) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }

        /**
         * 支付宝人脸
         */
        @JavascriptInterface
        public void getZfbface(Object object, CompletionHandler handler) {
            // Initializes the service, builds it, and starts the FACE_SDK scene with the page's
            // certify id. The built service is kept in mService.
            ServiceFactory.init(CommonWebViewActivity.this);
            mService = ServiceFactory.create(CommonWebViewActivity.this).build();
            WebCallBackParams data = gson.fromJson(object.toString(), WebCallBackParams.class);
            String certifyId = data.getCertify_id();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("bizCode", "FACE_SDK");// 认证场景
            map.put("certifyId", certifyId);

            mService.startService(map, true, new ICallback() {

                @Override
                public void onResponse(Map<String, String> result) {
                    WebJsParams bean = new WebJsParams();
                    try {
                        // Only the status string "9000" counts as success. Any other status, or a
                        // missing key that throws, answers result "1".
                        if (result.get("resultStatus").equals("9000")) {
                            bean.result = "0";
                            handler.complete(gson.toJson(bean));
                        } else {
                            bean.result = "1";
                            handler.complete(gson.toJson(bean));
                        }
                    } catch (Exception e) {
                        bean.result = "1";
                        handler.complete(gson.toJson(bean));
                    }
                }
            });

        }
    }


}
