// Stand-in for czxing's camera scan view (camera preview plus native decoder): a black view with
// no camera. openCamera() reports onOpenCameraError() to the ScanListener; no frame is ever read,
// so onScanSuccess() is never called from here.
package me.devilsen.czxing.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScanView extends FrameLayout {

    private ScanListener scanListener;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setScanListener(ScanListener listener) {
        this.scanListener = listener;
    }

    /** There is no camera to open. */
    public void openCamera() {
        if (scanListener != null) {
            scanListener.onOpenCameraError();
        }
    }

    // Without a camera there is nothing to start, stop or close.

    public void startScan() {
    }

    public void stopScan() {
    }

    public void closeCamera() {
    }

    public void onDestroy() {
        scanListener = null;
    }
}
