/*
 * These Robolectric tests drive the app's web page screens by opening a screen with a "url" extra,
 * pulling out its WebView and then calling that view's recorded WebViewClient, WebChromeClient or
 * download listener directly, as if the page itself had acted. The static helpers at the top build
 * screens, fetch the view and its script bridge, read the answers of evaluated scripts, search
 * views for text, fake chooser and permission requests, and register installed packages with the
 * shadow package manager. Each test then checks results through shadows: launched intents, the
 * last loaded URL, dialogs, toasts and whether the screen is finishing. Shadow web history starts
 * empty, so tests push entries themselves before pressing back.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;


import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.citizen.ui.PayDindingActivity;
import com.velroria.sxsmk.app.home.ui.LoanWebviewActivity;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.app.login.ui.CommonWebviewMainActivity;
import com.velroria.sxsmk.app.login.ui.LaunchActivity;
import com.velroria.sxsmk.widget.DWebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/** H5 pages: opening from the app, user agent, title, back through history, URL handling (JOBS G1). */
public class WebPagesTest extends AppTestBase {

    /**
     * setup() runs the screen through create, start and resume, so by the time the activity is
     * returned it has already issued its first load of url.
     */
    static CommonWebViewActivity openPage(String url) {
        return Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class).putExtra("url", url)).setup().get();
    }

    /** The system web view inside the X5 view, where the page's loads land. */
    static WebView page(Activity activity) {
        // The double cast expects the view under R.id.webview to be a DWebView whose getView()
        // yields a platform WebView; any other type fails the test with a ClassCastException.
        return (WebView) ((DWebView) activity.findViewById(R.id.webview)).getView();
    }

    /** The "_dsbridge" object the view gives the page: {@code _dsbridge.call("namespace.method", argsJson)}. */
    static DWebView.Bridge bridge(Activity activity) {
        // The shadow returns whatever object was registered under that name, so a screen that
        // added no such interface gives null here.
        return (DWebView.Bridge) shadowOf(page(activity)).getJavascriptInterface("_dsbridge");
    }

    /** The value the page's last evaluated script hands to window[callback], or null if that script is for no such callback. */
    static String answered(Activity activity, String callback) {
        String script = shadowOf(page(activity)).getLastEvaluatedJavascript();
        // JSONObject.quote wraps the callback name in quotes and escapes it, matching how the view
        // writes the window lookup into the script it evaluates.
        String head = "try{var f=window[" + JSONObject.quote(callback) + "];if(f){f(";
        if (script == null || !script.startsWith(head)) return null;
        try {
            // The JSON between the head and the last ".data);" is parsed and its "data" field
            // returned; for callback cb and script try{var
            // f=window["cb"];if(f){f({"data":"ok"}.data);... the text {"data":"ok"} is parsed and
            // "ok" comes back.
            return String.valueOf(new JSONObject(script.substring(head.length(), script.lastIndexOf(".data);"))).get("data"));
        } catch (JSONException e) {
            // A body that is not valid JSON fails the test, and the whole script becomes the
            // message so the failure shows what the page was sent.
            throw new AssertionError(script, e);
        }
    }

    /** The text view showing text inside view, or null. */
    static View withText(View view, String text) {
        // The whole text must match exactly, and a TextView ends the search down that branch, so
        // text split across child views is never found.
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The walk is depth-first in child order, and the first match wins.
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // applicationInfo is filled with the same package name, so code that reads it from the
        // PackageInfo gets a non-null object.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void homeAndMineEntriesOpenThePageAndBackWalksItsHistoryThenCloses() throws Exception {
        // Consent and a signed-in number are set up before MainActivity is built, so the screen
        // starts in that state.
        consented();
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_search_server).performClick();
        // This intent is kept and used again further down to build the web screen, so that screen
        // is tested with the exact extras the home entry sends.
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        assertEquals(AppVariable.SSFWMC, toSearch.getStringExtra("url"));
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.mainBottomNormal)).getChildAt(0)).getChildAt(2).performClick();
        // Running the queued main-looper work lets the tab switch caused by the bottom-bar click
        // finish before ll_help is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_help).performClick();
        assertEquals(AppVariable.BZ, shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, toSearch).setup().get();
        WebView page = page(web);
        assertEquals(AppVariable.SSFWMC, shadowOf(page).getLastLoadedUrl());
        // The page screen must append ";sxsmkapp" to the user agent, forbid mixed content and
        // register the umsPayPlugin interface.
        assertTrue(page.getSettings().getUserAgentString().endsWith(";sxsmkapp"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        assertTrue(shadowOf(page).getJavascriptInterface("umsPayPlugin") != null);
        // The start page is pushed as the first history entry; the shadow keeps no history of its
        // own.
        shadowOf(page).pushEntryToHistory(AppVariable.SSFWMC);
        // Calling onReceivedTitle directly stands for the page reporting its title, and the
        // toolbar must then show that text.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "搜索服务");
        View toolbar = web.findViewById(R.id.toolbar);
        assertTrue(withText(toolbar, "搜索服务") != null);

        String link = "https://h5.citizen-card.example/service/detail?id=7";
        // A true return means the screen handles the https link itself, and the last loaded URL
        // shows it was loaded in the same view.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory(link);
        View back = ((ViewGroup) toolbar).getChildAt(0);
        // With two history entries, the first back press goes back one page and leaves one entry,
        // so the screen stays open.
        back.performClick();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // With one entry left there is no history to go back through, so this press closes the
        // screen.
        back.performClick();
        assertTrue(web.isFinishing());
        // Closing the page screen this way starts MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted(web));
    }

    @Test
    public void consentDialogLinksOpenTheAgreementPages() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The consent dialog may appear after setup returns, so the test waits until a dialog
        // exists and is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        // Clickable spans come back in text order: index 0 opens the agreement screen with YHXY
        // and index 1 opens a page with YSZC.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[1].onClick(content);
        assertEquals(AppVariable.YSZC, shadowOf(launch).getNextStartedActivity().getStringExtra("url"));
        links[0].onClick(content);
        Intent toAgreement = shadowOf(launch).getNextStartedActivity();
        assertEquals(CommonWebviewMainActivity.class.getName(), toAgreement.getComponent().getClassName());

        CommonWebviewMainActivity agreement = Robolectric.buildActivity(CommonWebviewMainActivity.class, toAgreement).setup().get();
        // This screen holds a plain WebView under webview_main instead of the DWebView used by
        // CommonWebViewActivity.
        WebView page = agreement.findViewById(R.id.webview_main);
        assertEquals(AppVariable.YHXY, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getUserAgentString().endsWith(";sxsmkapp"));
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "用户协议");
        assertTrue(withText(agreement.findViewById(R.id.toolbar), "用户协议") != null);
        shadowOf(page).pushEntryToHistory(AppVariable.YHXY);
        // The fragment URL gives a second history entry, so the same back rule as the first test
        // applies: first back goes back, second back closes.
        shadowOf(page).pushEntryToHistory(AppVariable.YHXY + "#part2");
        View back = ((ViewGroup) agreement.findViewById(R.id.toolbar)).getChildAt(0);
        back.performClick();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(agreement.isFinishing());
        back.performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void payAndBankLinksOpenTheirAppsOrSayTheAppIsMissing() {
        // With activity checks on, starting an intent that no activity resolves throws, so scheme
        // links to apps that are not installed take the missing-app path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        CommonWebViewActivity web = openPage("https://h5.citizen-card.example/order/pay");
        WebView page = page(web);
        WebViewClient client = shadowOf(page).getWebViewClient();

        // Both payment-app schemes are intercepted and each shows an alert dialog whose message
        // names the missing client.
        assertTrue(client.shouldOverrideUrlLoading(page, "alipays://platformapi/startapp?appId=20000067"));
        assertEquals("未检测到支付宝客户端，请安装后重试。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        client.shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=wx1");
        assertEquals("未检测到微信客户端，请安装后重试。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The bank scheme reports its missing app with a toast instead of a dialog, and in all
        // three cases the screen stays open.
        client.shouldOverrideUrlLoading(page, "zjrcumfs://mfs.mobileBank.com?order=1");
        assertEquals("请前往应用市场下载", ShadowToast.getTextOfLatestToast());
        assertFalse(web.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        installApp("com.yitong.zjrc.mfs.android");
        // Once the bank app's package is registered and checks are off, the same link starts an
        // activity with the unchanged URI as its data, and the page screen closes.
        client.shouldOverrideUrlLoading(page, "zjrcumfs://mfs.mobileBank.com?order=1");
        assertEquals("zjrcumfs://mfs.mobileBank.com?order=1", shadowOf(web).getNextStartedActivity().getDataString());
        assertTrue(web.isFinishing());

        CommonWebViewActivity result = openPage("https://h5.citizen-card.example/order/pay");
        WebView resultPage = page(result);
        // The notify URL starts PayDindingActivity for a result with flag 1 and the orderNo query
        // value, here "88", as orderId; the screen closes and the last loaded URL is still the
        // original, so the notify URL itself is never loaded.
        shadowOf(resultPage).getWebViewClient().shouldOverrideUrlLoading(resultPage, "https://pay.citycard.example/ccbecny/notify?orderNo=88");
        Intent toPayState = shadowOf(result).getNextStartedActivityForResult().intent;
        assertEquals(PayDindingActivity.class.getName(), toPayState.getComponent().getClassName());
        assertEquals(1, toPayState.getIntExtra("flag", 0));
        assertEquals("88", toPayState.getStringExtra("orderId"));
        assertTrue(result.isFinishing());
        assertEquals("https://h5.citizen-card.example/order/pay", shadowOf(resultPage).getLastLoadedUrl());

        CommonWebViewActivity download = openPage("https://h5.citizen-card.example/invoice");
        // The arguments are the URL, user agent, content disposition, MIME type and length; the
        // screen hands the file URL to an ACTION_VIEW intent.
        shadowOf(page(download)).getDownloadListener().onDownloadStart("https://h5.citizen-card.example/invoice/1.pdf",
                "ua", "attachment", "application/pdf", 100);
        Intent toBrowser = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, toBrowser.getAction());
        assertEquals("https://h5.citizen-card.example/invoice/1.pdf", toBrowser.getDataString());
    }

    /** The face page screen that the router opens for url. */
    private static LoanWebviewActivity facePage(String url) {
        // Robolectric fills in the component from the class, so a bare Intent carrying only the
        // url extra is enough.
        return Robolectric.buildActivity(LoanWebviewActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    /** The page at origin asks for the camera; gives "granted", "denied" or "unanswered". */
    private static String askCamera(WebView page, String origin) {
        // The one-element array lets the anonymous request record the answer; "unanswered" remains
        // when the handler neither grants nor denies before returning.
        String[] answer = {"unanswered"};
        shadowOf(page).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(origin); }
            // Only the camera resource is requested, so the answer shows how camera requests alone
            // are handled.
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { answer[0] = "granted"; }
            public void deny() { answer[0] = "denied"; }
        });
        return answer[0];
    }

    /** The page's file input asks for accept; gives a box with what the page gets, "unanswered" until then. */
    private static Object[] chooseFile(WebView page, String accept) {
        // answer[0] ends up holding the Uri array passed to the callback, which may be null, or
        // stays "unanswered" if the callback is not called before returning.
        Object[] answer = {"unanswered"};
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> answer[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{accept}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            // createIntent returns null, so a handler that builds its chooser from these params
            // gets no intent.
            public Intent createIntent() { return null; }
        });
        return answer;
    }

    @Test
    public void onlyThePagesOwnOriginGetsTheCameraOrThePosition() {
        WebView face = facePage("https://h5.citizen-card.example/face?type=TXFACE").findViewById(R.id.webview_main);
        // The origin matching the page's own URL is granted and a different host is denied.
        assertEquals("granted", askCamera(face, "https://h5.citizen-card.example"));
        assertEquals("denied", askCamera(face, "https://elsewhere.example"));

        WebView page = page(openPage("https://h5.citizen-card.example/service/bus-line"));
        boolean[] allowed = new boolean[2];
        // Each prompt's callback records its allow flag in its own slot, so the two origins can be
        // checked separately.
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://h5.citizen-card.example/",
                (origin, allow, retain) -> allowed[0] = allow);
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://elsewhere.example/",
                (origin, allow, retain) -> allowed[1] = allow);
        assertTrue(allowed[0]);
        assertFalse(allowed[1]);
    }

    @Test
    public void fileInputsOfOtherTypesOrWithoutCameraAreAnsweredEmpty() {
        CommonWebViewActivity web = openPage("https://h5.citizen-card.example/invoice");
        LoanWebviewActivity face = facePage("https://h5.citizen-card.example/face?type=TXFACE");
        Object[] picture = chooseFile(page(web), "image/*");
        // A camera refusal delivered with request code 1 must make the pending chooser answer
        // null.
        web.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(picture[0]);
        Object[] facePicture = chooseFile(face.findViewById(R.id.webview_main), "image/*");
        face.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(facePicture[0]);

        // Once the permissions are granted, a non-image type on the page screen and image/jpeg on
        // the face screen are still answered null straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        assertNull(chooseFile(page(web), "application/pdf")[0]);
        assertNull(chooseFile(face.findViewById(R.id.webview_main), "image/jpeg")[0]);
    }

    @Test
    public void cityCardScriptsAlreadyCachedAreServedFromTheAppFiles() throws Exception {
        CommonWebViewActivity web = openPage("https://h5.citizen-card.example/index");
        // The cached copy is written after the screen is open, so the screen must look for it when
        // the request arrives, not when it starts.
        File cached = new File(web.getFilesDir(), "sxsmk/download/app.js");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "var cached = 1;".getBytes(StandardCharsets.UTF_8));
        WebView page = page(web);
        // A non-main-frame GET with no headers for app.js on another host; the screen must answer
        // it from the file of the same name under sxsmk/download.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("https://static.citycard.example/js/app.js");
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        WebResourceResponse response = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, request);
        assertEquals("var cached = 1;", new String(response.getData().readAllBytes(), StandardCharsets.UTF_8));
    }
}
