// Stand-in for czxing: the callbacks the scanner screen started by Scanner.start() calls.
package me.devilsen.czxing.view;

import android.app.Activity;
import android.content.Intent;

import me.devilsen.czxing.code.BarcodeFormat;

public final class ScanActivityDelegate {

    private ScanActivityDelegate() {
    }

    /** The album button of the scanner screen, and the result of what it started. */
    public interface OnClickAlbumDelegate {

        /** The album button was tapped; activity is the scanner screen. */
        void onClickAlbum(Activity activity);

        /** The scanner screen got a RESULT_OK result for selectDataCode with data. */
        void onSelectData(int selectDataCode, Intent data);
    }

    /** A code read by the scanner screen's camera. */
    public interface OnScanDelegate {
        void onScanResult(Activity activity, String text, BarcodeFormat format);
    }
}
