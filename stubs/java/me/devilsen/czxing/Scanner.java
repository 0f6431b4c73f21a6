// Stand-in for czxing's Scanner: configures and opens the scanner screen (ScannerActivity).
// Colours and the OpenCV switch are accepted and have no effect, as there is no camera view.
package me.devilsen.czxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.devilsen.czxing.view.ScanActivityDelegate;

public class Scanner {

    /** Callbacks of the screen opened last; an Intent cannot carry them. */
    static ScanActivityDelegate.OnClickAlbumDelegate albumDelegate;
    static ScanActivityDelegate.OnScanDelegate scanDelegate;

    private final Context context;
    private final Intent intent;
    private ScanActivityDelegate.OnClickAlbumDelegate onClickAlbum;
    private ScanActivityDelegate.OnScanDelegate onScanResult;

    private Scanner(Context context) {
        this.context = context;
        this.intent = new Intent(context, ScannerActivity.class);
    }

    public static Scanner with(Context context) {
        return new Scanner(context);
    }

    public Scanner setBorderColor(int color) {
        return this;
    }

    public Scanner setCornerColor(int color) {
        return this;
    }

    public Scanner enableOpenCVDetect(boolean enable) {
        return this;
    }

    /** Shown at the top of the scanner screen. */
    public Scanner setTitle(String title) {
        intent.putExtra(ScannerActivity.EXTRA_TITLE, title);
        return this;
    }

    /** Whether the scanner screen offers the album button. */
    public Scanner showAlbum(boolean show) {
        intent.putExtra(ScannerActivity.EXTRA_SHOW_ALBUM, show);
        return this;
    }

    public Scanner setScanNoticeText(String text) {
        intent.putExtra(ScannerActivity.EXTRA_NOTICE, text);
        return this;
    }

    public Scanner setFlashLightOnText(String text) {
        intent.putExtra(ScannerActivity.EXTRA_FLASH_ON, text);
        return this;
    }

    public Scanner setFlashLightOffText(String text) {
        intent.putExtra(ScannerActivity.EXTRA_FLASH_OFF, text);
        return this;
    }

    public Scanner setOnClickAlbumDelegate(ScanActivityDelegate.OnClickAlbumDelegate delegate) {
        onClickAlbum = delegate;
        return this;
    }

    public Scanner setOnScanResultDelegate(ScanActivityDelegate.OnScanDelegate delegate) {
        onScanResult = delegate;
        return this;
    }

    /** Opens the scanner screen with this configuration. */
    public void start() {
        albumDelegate = onClickAlbum;
        scanDelegate = onScanResult;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
