/*
 * Robolectric tests for where scanned text is routed. Text reaches the app by one of three routes:
 * the scanner opened from the home tab's `img_scan`, `ScanActivity` called directly, or a QR image
 * picked from the album and served by `Gallery`. The checked outcomes are `CommonWebViewActivity`
 * with a `url` extra, `ScanResultActivty` showing the raw text, dialogs, and toasts. Bike cases
 * depend on the server user's `bike_open` and `bike_opened` fields, the bike service status set
 * through `HomeEndpoints`, and the session id embedded in the expected pages.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.home.ui.ScanActivity;
import com.velroria.sxsmk.app.home.ui.ScanResultActivty;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.devilsen.czxing.ScannerActivity;
import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.view.ScanListener;
import me.devilsen.czxing.view.ScanView;
import standin.backend.HomeEndpoints;

/** Scanning from the home tab and the scan screen (JOBS C7, C8). */
public class ScanTest extends AppTestBase {

    /**
     * A bike link whose query string reappears, unchanged, after `DINGDA_PAGE` in the expected
     * pages.
     */
    private static final String DINGDA = "http://download.dingdatech.com/router.html?citycode=330600&sn=SN0001&biztype=01";
    /**
     * Ends with "?", so expected pages append the app's query directly after it.
     */
    private static final String DINGDA_PAGE = "https://game.dingdatech.com/page/sxsmk/homepage.html?";

    /** The gallery as the album pick queries it: one image whose file is at path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates sees the file written by
         * `pickFromAlbum`. Every query returns one row with this path in the DATA column, whatever
         * the uri or projection.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, update and delete do nothing; only `query` is used by the album pick.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** img_scan on the home tab with the camera allowed: the scanner screen it opens. */
    private static ScannerActivity openScanner(MainActivity main) {
        // The permission is granted first so `img_scan` starts the scanner instead of requesting
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeRouterTest.click(main.findViewById(R.id.img_scan));
        // `getNextStartedActivity` consumes the intent, so a later check sees only activities
        // started after this one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ScannerActivity.class, intent).setup().get();
    }

    /** The scanner's camera reads text (the stand-in has no camera, so its listener is told). */
    private static void scan(MainActivity main, String text) {
        openScanner(main).onScanSuccess(text, BarcodeFormat.QR_CODE);
    }

    /** The album pick returns a PNG of the bitmap. */
    private static void pickFromAlbum(MainActivity main, Bitmap image) throws Exception {
        File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect and the QR modules
            // survive exactly.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = file.getPath();
        ScannerActivity scanner = openScanner(main);
        Button album = null;
        // The album button is searched only among the direct children of the content root, by its
        // label. If none matches, `album` stays null and the click below throws, failing the test.
        ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof Button && "相册".contentEquals(((Button) v).getText())) album = (Button) v;
        }
        album.performClick();
        // Peeking leaves the pick intent queued; its action must be `ACTION_PICK`.
        Intent pick = shadowOf(scanner).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The returned uri uses the authority registered for `Gallery`, so resolving it yields
        // `Gallery.path`.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://sxsmk.test.gallery/images/1")));
    }

    private static Bitmap qr(String text) throws Exception {
        // Each set module of the 240 by 240 matrix becomes a black pixel and every other pixel
        // white.
        BitMatrix m = new QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    private static String pageOf(Activity activity) {
        // Consumes the next started intent; if none was started it is null and the component check
        // throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumImageIsDecodedAndUnknownTextIsShown() throws Exception {
        consented();
        // Registers `Gallery` under the authority that `pickFromAlbum` returns.
        Robolectric.setupContentProvider(Gallery.class, "sxsmk.test.gallery");
        MainActivity main = HomeRouterTest.home(null, "点击登录");

        pickFromAlbum(main, qr("No.12345678"));   // 11 characters, but no city code
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanResultActivty.class.getName(), shown.getComponent().getClassName());
        ScanResultActivty result = Robolectric.buildActivity(ScanResultActivty.class, shown).setup().get();
        assertEquals("No.12345678", ((TextView) result.findViewById(R.id.tv_scan_result)).getText().toString());

        Bitmap blank = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pickFromAlbum(main, blank);
        // An all-white image contains no code, so decoding fails with a toast and no screen opens.
        assertEquals("识别失败：未检测到二维码/图片模糊", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webLinksOpenUnlessBlacklisted() {
        consented();
        MainActivity main = HomeRouterTest.home(null, "点击登录");
        // Waits for the blacklist to load; before it arrives the blocked link's outcome is not yet
        // fixed.
        await(() -> AppVariable.BLACK_URL != null);
        scan(main, "https://h5.citizen-card.example/service/parking");
        assertEquals("https://h5.citizen-card.example/service/parking", pageOf(main));
        scan(main, "https://phishing.example/login");
        assertEquals("暂不支持二维码打开该链接", ShadowToast.getTextOfLatestToast());
        // A blocked link gives only a toast and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bikeCodesFollowTheUsersBikeFunction() {
        consented();
        JsonObject user = bikeUser("13900000503", false);
        signIn("13900000503");
        MainActivity main = HomeRouterTest.home(null, "您已完成实名认证");
        // The session id is captured because the expected pages embed it.
        String ses = SharePerfUtils.getUserBean(main).getSes_id();

        scan(main, DINGDA);                                    // bike function not open
        HomeRouterTest.dialogWith("您尚未开通自行车应用，是否前往开通？").findViewById(R.id.tv_dialog_cancel).performClick();
        // On this dialog the cancel button leads to the `OPENBIKE` page.
        assertEquals(AppVariable.OPENBIKE, pageOf(main));

        synchronized (server) {
            // Flips the live record the server holds; the next scan sees the function as open but
            // no business enabled.
            user.addProperty("bike_open", true);
        }
        scan(main, DINGDA);                                    // open, but not for this business
        HomeRouterTest.dialogWith("您尚未开通自行车应用，请前往线下网点开通。").findViewById(R.id.tv_dialog_submit).performClick();

        synchronized (server) {
            user.getAsJsonArray("bike_opened").add("330610000000674");
        }
        // Service status "1" produces the maintenance dialog. The `finally` block restores "0"
        // even when the dialog check fails.
        HomeEndpoints.setBikeService(server, "330610000000674", "1");
        try {
            scan(main, DINGDA);
            HomeRouterTest.dialogWith("维护中目前无法使用。").findViewById(R.id.tv_dialog_submit).performClick();
        } finally {
            HomeEndpoints.setBikeService(server, "330610000000674", "0");
        }

        scan(main, DINGDA);
        // The final routing happens asynchronously, so the test waits until an activity is queued.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // With every condition met, the page is `DINGDA_PAGE` plus the scanned query, `userId`,
        // `sesId` and `channel=02`.
        assertEquals(DINGDA_PAGE + "citycode=330600&sn=SN0001&biztype=01&userId=13900000503&sesId=" + ses + "&channel=02",
                pageOf(main));
        scan(main, "182D0000001");                             // a city code: 182D is 57109 in base 36
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(DINGDA_PAGE + "&qrCode=182D0000001&userId=13900000503&sesId=" + ses + "&channel=02", pageOf(main));
    }

    /**
     * Builds the user under the server lock. `bike_opened` holds the business id only when
     * `opened` is true, and the live object is returned so tests can change it later.
     */
    private static JsonObject bikeUser(String phone, boolean opened) {
        synchronized (server) {
            JsonObject u = server.addUser(phone, "abc12345");
            u.addProperty("verify", "1");
            u.addProperty("name", "赵六");
            u.addProperty("card_no", "3301000099990503");
            u.addProperty("bike_open", opened);
            JsonArray businesses = new JsonArray();
            if (opened) businesses.add("330610000000674");
            u.add("bike_opened", businesses);
            return u;
        }
    }

    @Test
    public void cameraRefusedShowsTheToast() {
        consented();
        MainActivity main = HomeRouterTest.home(null, "点击登录");
        HomeRouterTest.click(main.findViewById(R.id.img_scan));
        // Denial is simulated by calling the permission callback directly with request code 1.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请前往设置中打开相机权限、存储权限", ShadowToast.getTextOfLatestToast());
    }

    private static ActivityController<ScanActivity> scanScreen() {
        return Robolectric.buildActivity(ScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)).setup();
    }

    @Test
    public void scanScreenQueriesTheBikeFunction() {
        bikeUser("13900000504", true);
        signIn("13900000504");
        UserInfoResp verified = new UserInfoResp();
        verified.setVerify("1");
        SharePerfUtils.setUserInforBean(RuntimeEnvironment.getApplication(), verified);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanActivity> controller = scanScreen();
        // A one-element array lets the anonymous listener record the callback.
        boolean[] opened = {false};
        ((ScanView) controller.get().findViewById(R.id.zbar_view)).setScanListener(new ScanListener() {
            @Override
            public void onScanSuccess(String result, BarcodeFormat format) {
            }

            @Override
            public void onOpenCameraError() {   // the stand-in's openCamera reports here
                opened[0] = true;
            }
        });
        controller.pause().resume();
        assertTrue(opened[0]);                  // the camera that onPause closed is opened again

        String ses = SharePerfUtils.getUserBean(controller.get()).getSes_id();
        // Pairs each scanned text with its expected page. On this screen pages end at `sesId`, and
        // the second row's different host maps to the same page as the first.
        String[][] pages = {{DINGDA, DINGDA_PAGE + "citycode=330600&sn=SN0001&biztype=01&userId=13900000504&sesId=" + ses},
                {"http://hz.ggzxc.com.cn:8081/download?citycode=330600&sn=SN0002&biztype=01",
                        DINGDA_PAGE + "citycode=330600&sn=SN0002&biztype=01&userId=13900000504&sesId=" + ses},
                {"182D0000001", DINGDA_PAGE + "qrCode=182D0000001&userId=13900000504&sesId=" + ses}};
        for (String[] page : pages) {
            // A fresh screen is built for each row, since each success finishes the screen, as
            // checked below.
            ScanActivity screen = scanScreen().get();
            screen.onScanSuccess(page[0], BarcodeFormat.QR_CODE);
            await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals(page[1], pageOf(screen));
            assertTrue(screen.isFinishing());
        }
        ScanActivity screen = scanScreen().get();
        // Text without a city code goes to the result screen instead of a web page.
        screen.onScanSuccess("No.12345678", BarcodeFormat.QR_CODE);     // 11 characters, no city code
        assertEquals(ScanResultActivty.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
