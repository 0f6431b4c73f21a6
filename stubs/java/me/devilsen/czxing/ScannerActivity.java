// Stand-in for czxing's scanner screen, built in code (no resources): a title, a camera-less
// ScanView, the notice text, a flashlight toggle and, if enabled, an album button. The album
// button calls OnClickAlbumDelegate.onClickAlbum(this); a RESULT_OK result of what that started
// goes to onSelectData() and the screen closes. A code read by the ScanView would go to
// OnScanDelegate.onScanResult() and close it too.
// Needs <activity android:name="me.devilsen.czxing.ScannerActivity"/> in the app's manifest.
package me.devilsen.czxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.view.ScanActivityDelegate;
import me.devilsen.czxing.view.ScanListener;
import me.devilsen.czxing.view.ScanView;

public class ScannerActivity extends Activity implements ScanListener {

    static final String EXTRA_TITLE = "czxing.title";
    static final String EXTRA_SHOW_ALBUM = "czxing.show_album";
    static final String EXTRA_NOTICE = "czxing.notice";
    static final String EXTRA_FLASH_ON = "czxing.flash_on";
    static final String EXTRA_FLASH_OFF = "czxing.flash_off";

    private ScanView scanView;
    private boolean flashOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText(in.getStringExtra(EXTRA_TITLE));
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title);

        scanView = new ScanView(this);
        scanView.setScanListener(this);
        root.addView(scanView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView notice = new TextView(this);
        notice.setText(in.getStringExtra(EXTRA_NOTICE));
        notice.setGravity(Gravity.CENTER);
        root.addView(notice);

        final String flashOnText = in.getStringExtra(EXTRA_FLASH_ON);
        final String flashOffText = in.getStringExtra(EXTRA_FLASH_OFF);
        final Button flash = new Button(this);
        flash.setText(flashOnText);
        flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no lamp; the button only shows which action comes next.
                flashOn = !flashOn;
                flash.setText(flashOn ? flashOffText : flashOnText);
            }
        });
        root.addView(flash);

        if (in.getBooleanExtra(EXTRA_SHOW_ALBUM, false) && Scanner.albumDelegate != null) {
            Button album = new Button(this);
            album.setText("相册");
            album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Scanner.albumDelegate.onClickAlbum(ScannerActivity.this);
                }
            });
            root.addView(album);
        }
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanView.openCamera();
        scanView.startScan();
    }

    @Override
    protected void onPause() {
        scanView.stopScan();
        scanView.closeCamera();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && Scanner.albumDelegate != null) {
            Scanner.albumDelegate.onSelectData(requestCode, data);
            finish();
        }
    }

    @Override
    public void onScanSuccess(String result, BarcodeFormat format) {
        if (Scanner.scanDelegate != null) {
            Scanner.scanDelegate.onScanResult(this, result, format);
        }
        finish();
    }

    /** No camera here; the album button (if shown) still works. */
    @Override
    public void onOpenCameraError() {
    }

    @Override
    protected void onDestroy() {
        scanView.onDestroy();
        if (isFinishing()) {
            Scanner.albumDelegate = null;
            Scanner.scanDelegate = null;
        }
        super.onDestroy();
    }
}
