/*
 * Drives CommonWebViewActivity's script bridge the way a page does, calling "SXSMK." methods by
 * name, and checks both the immediate reply and the answer delivered later to a per-call callback.
 * openPage opens the screen and reports a page start, which sets the origin some methods use to
 * decide what they reveal. js then sends each call with a fresh callback name, and answer waits
 * for that callback's JSON. Device features are faked through Robolectric shadows: permissions,
 * package info, looper time, activity results, a content resolver and location. Files come from
 * the inherited test server. Sign-in, waiting and the next started screen also come from inherited
 * helpers.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.citizen.ui.CitizenChargeActivity;
import com.velroria.sxsmk.app.citizen.ui.ReadNfcActivity;
import com.velroria.sxsmk.app.home.ui.LoanWebviewActivity;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.app.login.ui.GetCodeActivity;
import com.velroria.sxsmk.app.mine.ui.PdfPreviewActivity;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.util.webview.BmxmWeb;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

import me.devilsen.czxing.ScannerActivity;
import me.devilsen.czxing.code.BarcodeFormat;

/** The page's calls into the app through the bridge object "SXSMK" (JOBS G2-G15). */
public class WebBridgeTest extends AppTestBase {
    /**
     * Fixed image bytes that the server serves, that are written as a local photo, and that are
     * compared byte for byte with what the page gets back.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * Kept so a test can drive this same screen's lifecycle later, for example pause, resume or a
     * new intent.
     */
    private ActivityController<CommonWebViewActivity> controller;
    private CommonWebViewActivity web;
    /**
     * The callback name of the latest js call: "cb1", "cb2" and so on, counted by calls across one
     * test.
     */
    private String callback;
    private int calls;

    /**
     * The screen opens on the url extra, and the page start is then reported for that same url; a
     * later pageStarts with another host changes what user data the bridge gives.
     */
    private void openPage() {
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent(app, CommonWebViewActivity.class).putExtra("url", "https://h5.citizen-card.example/service/index")).setup();
        web = controller.get();
        pageStarts("https://h5.citizen-card.example/service/index");
    }

    /** The web view starts loading url in the page, as it tells the app on a device. */
    private void pageStarts(String url) {
        WebView page = WebPagesTest.page(web);
        // Robolectric's web view loads nothing, so the client's onPageStarted is called by hand.
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
    }

    /** SXSMK.method(data, callback) as the page's script calls it; returns what the call returns at once. */
    private Object js(String method, String data) throws Exception {
        // Each call gets a new callback name, so answer waits for this call's reply and not for an
        // earlier one.
        callback = "cb" + (++calls);
        // data is pasted in raw, so callers pass JSON text: an object, or a quoted string such as
        // "\"1\"".
        JSONObject ret = new JSONObject(WebPagesTest.bridge(web).call("SXSMK." + method,
                "{\"data\":" + data + ",\"_dscbstub\":\"" + callback + "\"}"));
        // The immediate reply must carry code 0; on failure the whole reply is shown. Its "data"
        // may be a string or another JSON value.
        assertEquals(ret.toString(), 0, ret.getInt("code"));
        return ret.get("data");
    }

    /** What the last call's callback got, once it comes. */
    private JSONObject answer() throws Exception {
        // Polls until the bridge has answered this call's callback, then parses the answer as an
        // object; a plain-text answer, such as "1", has to be read through answered directly.
        await(() -> WebPagesTest.answered(web, callback) != null);
        return new JSONObject(WebPagesTest.answered(web, callback));
    }

    private static String quoted(String json) {
        // Escapes the text and wraps it in quotes, so the bridge receives JSON that is itself
        // inside a string, which is the form h5Share and payCloudQuickPay take.
        return JSONObject.quote(json);
    }

    private static File filesDir(String name, byte[] content) throws Exception {
        File dir = Files.createTempDirectory("web-files").toFile();
        Files.write(new File(dir, name).toPath(), content);
        // As the tests use it, the file is then fetched as server.host() + "/" + name.
        server.setFilesDir(dir.toPath());
        return dir;
    }

    private static void grant(String... permissions) {
        // Granted ahead of time on the shadow application, so permission checks pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static UserInfoResp cacheUserInfo(String name, String modPayPwd) {
        UserInfoResp info = new UserInfoResp();
        info.setName(name);
        // Marks the cached user as verified; tests pass mod_pay_pwd as "0" or "1".
        info.setVerify("1");
        info.setMod_pay_pwd(modPayPwd);
        SharePerfUtils.setUserInforBean(RuntimeEnvironment.getApplication(), info);
        return info;
    }

    @Test
    public void pageReadsTheUserAndTheAppVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's own package info is edited, so the app reads "2.3.1" as its version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.3.1";
        openPage();
        // Before sign-in the reply lacks login_name and the page is told by toast to log in.
        assertFalse(new JSONObject((String) js("getLoginName", "{}")).has("login_name"));
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());

        signIn("13800000002");
        assertEquals("13800000002", new JSONObject((String) js("getLoginName", "{}")).getString("login_name"));
        JSONObject user = new JSONObject((String) js("getUserId", "{}"));
        assertEquals("13800000002", user.getString("login_name"));
        assertEquals(SharePerfUtils.getUserBean(app).getSes_id(), user.getString("ses_id"));
        assertEquals("2.3.1", user.getString("app_ver_no"));
        assertEquals("Android" + Build.VERSION.RELEASE, user.getString("term_sys_ver"));
        assertEquals("2.3.1", js("getVersionName", "{}"));

        // After a start on another host, the user data is withheld even though the user is still
        // signed in.
        pageStarts("https://elsewhere.example/offer");
        assertFalse(new JSONObject((String) js("getUserId", "{}")).has("ses_id"));
        assertFalse(new JSONObject((String) js("getLoginName", "{}")).has("login_name"));
    }

    @Test
    public void authorisationHandsTheServerTokenOnAllowAndClosesOnRefuse() throws Exception {
        String request = "{\"biz_name\":\"公积金中心\",\"target_biz_id\":\"GJJ01\"}";
        openPage();
        // Without sign-in the only result is a toast; no dialog opens.
        js("AuthMessage", request);
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());

        signIn("13800000001");
        cacheUserInfo("张三", "0");
        js("AuthMessage", request);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is biz_name followed by " 申请"; the name line shows the cached user's name.
        assertEquals("公积金中心 申请", ((TextView) dialog.findViewById(R.id.tv_allow_name)).getText().toString());
        assertEquals("张三", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        dialog.findViewById(R.id.tv_allow).performClick();
        JSONObject granted = answer();
        assertEquals("0", granted.getString("result"));
        // Allowing answers result "0" with a non-empty token.
        assertFalse(granted.getString("token").isEmpty());

        js("AuthMessage", request);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refuse).performClick();
        JSONObject refused = answer();
        assertEquals("1", refused.getString("result"));
        assertEquals("取消授权", refused.getString("msg"));
        // Refusing answers result "1" with "取消授权", and also closes the page and returns to
        // MainActivity.
        assertTrue(web.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(web));
    }

    @Test
    public void pageSetsItsBarsScreenAndPaymentDomainAndOpensOrClosesPages() throws Exception {
        openPage();
        View toolbar = web.findViewById(R.id.toolbar);
        js("setNavigationBar", "{\"title\":\"生活缴费\",\"itemColor\":\"#ffffff\",\"backgroundColor\":\"#338AFB\"}");
        assertTrue(WebPagesTest.withText(toolbar, "生活缴费") != null);
        // "1" hides the toolbar and "0" shows it again.
        js("showActionBar", "\"1\"");
        assertEquals(View.GONE, toolbar.getVisibility());
        js("showActionBar", "\"0\"");
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        js("getScreenshot", "{\"type\":\"1\"}");
        // The flag change is posted to the main looper; idle runs it before FLAG_SECURE is
        // checked. Type "1" sets the flag and "0" clears it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        js("getScreenshot", "{\"type\":\"0\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        // Method names are used exactly as the bridge registers them.
        js("setScreenBrightmess", "\"0.8\"");
        assertEquals(0.8f, web.getWindow().getAttributes().screenBrightness, 0.001f);
        Settings.System.putInt(web.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        // A system brightness of 51 out of 255 is read back as "0.2", since 51 / 255 = 0.2.
        assertEquals("0.2", js("geetScreenBrightmess", "{}"));

        js("setDomainName", "\"\"");
        // An empty domain is rejected with a toast and nothing else.
        assertEquals("域名地址错误", ShadowToast.getTextOfLatestToast());
        js("setDomainName", "\"https://shop.citizen-card.example\"");
        WebView page = WebPagesTest.page(web);
        // Once a domain is set, a payment page opened from the page is loaded again with that
        // domain as its Referer header.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://wx.tenpay.com/cgi-bin/checkmweb?prepay_id=wx1");
        assertEquals("https://shop.citizen-card.example", shadowOf(page).getLastAdditionalHttpHeaders().get("Referer"));

        // A new CommonWebViewActivity is started with the given url as its extra.
        js("openNewWebview", "\"https://h5.citizen-card.example/news/1\"");
        Intent newPage = shadowOf(web).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), newPage.getComponent().getClassName());
        assertEquals("https://h5.citizen-card.example/news/1", newPage.getStringExtra("url"));
        js("exitWebview", "{}");
        assertTrue(web.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(web));
    }

    @Test
    public void deviceHelpersCallMapRateWeChatPinAndLocate() throws Exception {
        // The icon is served by the test server from a temporary folder.
        String icon = server.host() + "/bus.png";
        filesDir("bus.png", PNG);
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        openPage();
        js("callPhone", "\"\"");
        // An empty number gives only a toast; no dialog opens.
        assertEquals("暂无联系电话", ShadowToast.getTextOfLatestToast());
        js("callPhone", "\"0575-88888888\"");
        // Dialling starts only after the prompt is confirmed. It uses ACTION_DIAL, which opens the
        // dialler rather than placing the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit).performClick();
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0575-88888888", dial.getDataString());
        js("callPhone", "\"0575-66666666\"");   // a second number gets its own prompt
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit).performClick();
        assertEquals("tel:0575-66666666", shadowOf(web).getNextStartedActivity().getDataString());

        js("jumpMap", "{\"location\":\"120.58,30.01\",\"title\":\"市民卡中心\",\"content\":\"网点\"}");
        // The map opens as a web marker page built from location and title.
        assertTrue(shadowOf(web).getNextStartedActivity().getDataString()
                .startsWith("http://api.map.baidu.com/marker?location=120.58,30.01&title=市民卡中心"));
        js("toAppStoreMark", "{}");
        // The rating call opens a store web page for the app's package name.
        assertEquals("https://sj.qq.com/myapp/detail.htm?apkName=com.velroria.sxsmk",
                shadowOf(web).getNextStartedActivity().getDataString());
        js("jumpWxProgram", "{\"wx_miniprogram_id\":\"gh_01\",\"path\":\"pages/index\",\"miniprogram_type\":\"0\"}");
        // No WeChat package is installed in this test, so the mini program call only toasts.
        assertEquals("未检测到手机安装微信APP，请前往应用市场下载", ShadowToast.getTextOfLatestToast());

        js("createShortcut", "{\"id\":\"bus\",\"short_name\":\"乘车码\",\"long_name\":\"公交乘车码\",\"icon_url\":\""
                + icon + "\",\"url\":\"https://h5.citizen-card.example/bus\"}");
        // The shortcut is pinned under the given id, and its intent carries the page url as the
        // "url" extra.
        ShortcutInfo pinned = web.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("bus", pinned.getId());
        assertEquals("https://h5.citizen-card.example/bus", pinned.getIntent().getStringExtra("url"));

        js("getLocation", "{}");
        // There is no fix yet, so the main looper's clock is moved on 10 s and the request gives
        // up with result "1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("1", answer().getString("result"));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.0);
        here.setLongitude(120.58);
        // With a simulated GPS fix, the next call answers at once with result "0" and the
        // coordinates as strings.
        shadowOf(web.getSystemService(LocationManager.class)).simulateLocation(here);
        js("getLocation", "{}");
        JSONObject fix = answer();
        assertEquals("0", fix.getString("result"));
        assertEquals("30.0", fix.getString("latitude"));
        assertEquals("120.58", fix.getString("longitude"));
    }

    @Test
    public void picturesFilesScannerAndCardReaderAnswerThroughTheirResults() throws Exception {
        grant(Manifest.permission.CAMERA);
        openPage();
        // The picture selector ignores a second open within 600 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        js("chooseImage", "{\"type\":\"0\",\"number\":\"3\"}");
        IntentForResult toGallery = shadowOf(web).getNextStartedActivityForResult();
        // The gallery is opened for a result, and its answer is matched by this request code.
        assertEquals(188, toGallery.requestCode);
        File photo = new File(web.getFilesDir(), "photo.png");
        Files.write(photo.toPath(), PNG);
        LocalMedia media = new LocalMedia();
        media.setRealPath(photo.getPath());
        // The result names the photo file by its real path. The answer's data holds the file as
        // Base64, and the MIME decoder accepts line breaks in that text.
        shadowOf(web).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(media))));
        assertArrayEquals(PNG, Base64.getMimeDecoder().decode(answer().getJSONArray("data").getString(0)));

        byte[] pdf = "%PDF-1.4 invoice".getBytes(StandardCharsets.ISO_8859_1);
        File invoice = new File(web.getFilesDir(), "发票.pdf");
        Files.write(invoice.toPath(), pdf);
        // The file is shared through the app's FileProvider authority; the registered stream lets
        // Robolectric's content resolver open that uri.
        Uri uri = FileProvider.getUriForFile(web, "com.velroria.sxsmk.fileprovider", invoice);
        shadowOf(web.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(pdf));
        js("chooseFile", "{\"type\":\"jpg\"}");
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        // A pdf picked while only "jpg" is allowed is refused with a toast, and no answer is sent.
        assertEquals("文件类型不支持", ShadowToast.getTextOfLatestToast());
        // type is a comma list, so "pdf,ofd" accepts the pdf; the picker is a document picker.
        js("chooseFile", "{\"type\":\"pdf,ofd\"}");
        IntentForResult toFiles = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, toFiles.intent.getAction());
        shadowOf(web).receiveResult(toFiles.intent, Activity.RESULT_OK, new Intent().setData(uri));
        JSONObject file = answer();
        assertEquals("pdf", file.getString("suffix"));
        // The name comes back without its suffix, and the suffix comes back separately.
        assertEquals("发票", file.getString("name"));
        assertArrayEquals(pdf, Base64.getDecoder().decode(file.getString("base64")));

        js("ScanData", "{}");
        // The scanner is started as a plain screen, not for a result; building it and calling
        // onScanSuccess stands for a real scan.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        scanner.onScanSuccess("SXSMK-0001", BarcodeFormat.QR_CODE);
        JSONObject scanned = answer();
        assertEquals("0", scanned.getString("result"));
        assertEquals("SXSMK-0001", scanned.getString("data"));

        js("cardReadingNFC", "{}");
        IntentForResult toReader = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(ReadNfcActivity.class.getName(), toReader.intent.getComponent().getClassName());
        // The reader is started for a result with source "h5", and the card number in its result
        // is passed on to the page.
        assertEquals("h5", toReader.intent.getStringExtra("source"));
        shadowOf(web).receiveResult(toReader.intent, Activity.RESULT_OK, new Intent().putExtra("card_no", "3301000012345678"));
        assertEquals("3301000012345678", answer().getString("card_no"));
    }

    @Test
    public void savesImagesAndShowsThePdfTheServerHas() throws Exception {
        byte[] pdf = "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF".getBytes(StandardCharsets.ISO_8859_1);
        filesDir("guide.pdf", pdf);
        openPage();
        // A data URL holding the PNG bytes is saved and answers result "0".
        js("saveImage", "{\"url\":\"data:image/png;base64," + Base64.getEncoder().encodeToString(PNG) + "\"}");
        assertEquals("0", answer().getString("result"));

        js("openPdfPerview", "{}");
        // Without pdf_url the preview does not open; a toast reports the bad address.
        assertEquals("地址错误", ShadowToast.getTextOfLatestToast());
        // Toasts are cleared, so the assertNull below catches any toast from the successful
        // preview.
        ShadowToast.reset();
        js("openPdfPerview", "{\"pdf_url\":\"" + server.host() + "/guide.pdf\"}");
        Intent toPdf = shadowOf(web).getNextStartedActivity();
        assertEquals(PdfPreviewActivity.class.getName(), toPdf.getComponent().getClassName());
        PdfPreviewActivity shown = Robolectric.buildActivity(PdfPreviewActivity.class, toPdf).setup().get();
        // The preview downloads into files/sxsmk/download/<name>; the wait ends once the whole
        // file is written.
        File saved = new File(shown.getFilesDir(), "sxsmk/download/guide.pdf");
        await(() -> saved.length() == pdf.length);
        // Runs any main-thread work posted after the download, so a late error toast would show
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        Robolectric.buildActivity(PdfPreviewActivity.class, new Intent().putExtra("url", server.host() + "/missing.pdf")).setup();
        // A missing file ends in a "加载失败" toast, which is awaited because the download does not
        // finish on the test thread.
        await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sdkMethodsAnswerWhatTheirStandInsReport() throws Exception {
        grant(Manifest.permission.CAMERA);
        openPage();
        // Each of these three SDK-backed calls answers result "1" here.
        js("getZfbface", "{\"certify_id\":\"CERT01\"}");
        assertEquals("1", answer().getString("result"));
        js("doAPAuth", "{\"oauth_para\":\"\"}");
        assertEquals("1", answer().getString("result"));
        js("authFace", "{}");
        assertEquals("1", answer().getString("result"));

        js("h5Share", quoted("{\"share_url\":\"https://h5.citizen-card.example/act\",\"share_title\":\"活动\","
                + "\"share_icon_url\":\"https://h5.citizen-card.example/act.png\",\"share_content\":\"快来参加\"}"));
        // Picking the first share option answers share_result "0" with channel "1".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        JSONObject shared = answer();
        assertEquals("0", shared.getString("share_result"));
        assertEquals("1", shared.getString("channel"));

        js("payCloudQuickPay", quoted("not json"));
        // Data that is not JSON is refused with a toast.
        assertEquals("支付信息错误", ShadowToast.getTextOfLatestToast());
        WebPagesTest.installApp("com.unionpay");
        // With that package present, channel "03" answers result "1".
        js("payCloudQuickPay", quoted("{\"payChannel\":\"03\",\"appPayRequest\":\"{\\\"tn\\\":\\\"TN0001\\\"}\"}"));
        assertEquals("1", answer().getString("result"));
        WebPagesTest.installApp("com.eg.android.AlipayGphone");
        String payData = "{\"qrCode\":\"UMS0001\"}";
        js("payCloudQuickPay", quoted("{\"payChannel\":\"04\",\"appPayRequest\":" + quoted(payData)
                + ",\"orderId\":\"UMS0001\",\"callbackUrl\":\"https://h5.citizen-card.example/pay/result\"}"));
        // For channel "04", the appPayRequest text reaches the payment plugin unchanged as its
        // payData.
        assertEquals(payData, UnifyPayPlugin.lastRequest.payData);
        controller.pause().resume();
        // Coming back after pause and resume answers the raw text "1", not a JSON object, so
        // answer() cannot read it.
        assertEquals("1", WebPagesTest.answered(web, callback));
        controller.newIntent(new Intent(web, CommonWebViewActivity.class));
        // A new intent to the screen loads callbackUrl with the order id added as a query
        // parameter.
        assertEquals("https://h5.citizen-card.example/pay/result?orderId=UMS0001",
                shadowOf(WebPagesTest.page(web)).getLastLoadedUrl());
    }

    @Test
    public void nativeFunctionsAndCouponsOpenTheirScreens() throws Exception {
        signIn("13800000001");
        cacheUserInfo("张三", "1");
        openPage();
        App.lastClickTime = 0;
        // SMART_SOCIAL opens BmxmWeb on jump_url, and its web view's user agent ends with
        // ";sxsmkapp".
        js("NativeFuction", "{\"func_code\":\"SMART_SOCIAL\",\"jump_url\":\"https://h5.citizen-card.example/social\"}");
        Intent toSocial = shadowOf(web).getNextStartedActivity();
        assertEquals(BmxmWeb.class.getName(), toSocial.getComponent().getClassName());
        WebView social = Robolectric.buildActivity(BmxmWeb.class, toSocial).setup().get().findViewById(R.id.webview_main);
        assertEquals("https://h5.citizen-card.example/social", shadowOf(social).getLastLoadedUrl());
        assertTrue(social.getSettings().getUserAgentString().endsWith(";sxsmkapp"));

        App.lastClickTime = 0;   // a later tap, past the router's double-tap guard
        String faceUrl = "https://h5.citizen-card.example/face?type=TXFACE";
        // H5_FACE opens LoanWebviewActivity with the same url and user agent suffix.
        js("NativeFuction", "{\"func_code\":\"H5_FACE\",\"jump_url\":\"" + faceUrl + "\"}");
        WebView face = Robolectric.buildActivity(LoanWebviewActivity.class, shadowOf(web).getNextStartedActivity())
                .setup().get().findViewById(R.id.webview_main);
        assertEquals(faceUrl, shadowOf(face).getLastLoadedUrl());
        assertTrue(face.getSettings().getUserAgentString().endsWith(";sxsmkapp"));

        App.lastClickTime = 0;
        js("NativeFuction", "{\"func_code\":\"VETERANS_HSTM\",\"jump_url\":\"https://h5.citizen-card.example/veteran/bus\"}");
        CommonWebViewActivity veteran = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        // The page opened by VETERANS_HSTM shows a "快捷桌面" toolbar item; tapping it pins a "乘车码"
        // shortcut to that url.
        WebPagesTest.withText(veteran.findViewById(R.id.toolbar), "快捷桌面").performClick();
        ShortcutInfo pinned = veteran.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("乘车码", pinned.getShortLabel().toString());
        assertEquals("https://h5.citizen-card.example/veteran/bus", pinned.getIntent().getStringExtra("url"));

        // This call uses "code" and a nested "data" instead of func_code. With mod_pay_pwd cached
        // as "1", it asks for a pay password to be set.
        js("NativeFuction", "{\"code\":\"APP_ORDERPAY\",\"data\":{\"order_id\":\"O1\"}}");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请先设置支付密码。", ((TextView) ask.findViewById(R.id.tv_dialog_content)).getText().toString());
        // The dialog's tv_dialog_cancel button is what leads to GetCodeActivity, with flag 2.
        ask.findViewById(R.id.tv_dialog_cancel).performClick();
        Intent toSetPwd = shadowOf(web).getNextStartedActivity();
        assertEquals(GetCodeActivity.class.getName(), toSetPwd.getComponent().getClassName());
        assertEquals(2, toSetPwd.getIntExtra("flag", 0));

        js("selectCoupon", "{\"coupon_id\":\"C1\"}");
        Intent toCharge = shadowOf(web).getNextStartedActivity();
        assertEquals(CitizenChargeActivity.class.getName(), toCharge.getComponent().getClassName());
        // The whole data object is passed to the charge screen as the "data" extra.
        assertEquals("C1", new JSONObject(toCharge.getStringExtra("data")).getString("coupon_id"));
    }
}
