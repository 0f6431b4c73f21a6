package com.velroria.sxsmk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Video recording for H5 face verification pages. When the page's file input asks for video, the
 * system camera is opened in video mode (front camera requested) and the recorded clip's Uri is
 * handed back to the WebView's file callback. Any other file input is left to the caller.
 * <p>
 * The Activity that hosts the WebView must pass its onActivityResult to
 * {@link #receiveH5FaceVerifyResult}. Only one recording is pending at a time; a new one answers
 * an unanswered older callback with null first, so the page is never left waiting.
 */
public class WBH5FaceVerifySDK {

    /** Request code of the video capture. */
    public static final int VIDEO_REQUEST = 0x11;

    private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessages;

    private WBH5FaceVerifySDK() {
    }

    public static WBH5FaceVerifySDK getInstance() {
        return INSTANCE;
    }

    /**
     * Old-style file chooser (single Uri callback). Returns true when acceptType asks for video
     * and the recording was taken over; false leaves the input to the caller.
     */
    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        if (uploadMsg == null || activity == null || !isVideo(acceptType)) {
            return false;
        }
        cancelPending();
        uploadMessage = uploadMsg;
        startRecord(activity);
        return true;
    }

    /**
     * File chooser of Android 5.0 and later (Uri[] callback). Returns true when one of the accepted
     * types is video and the recording was taken over; false leaves the input to the caller.
     */
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        if (filePathCallback == null || activity == null || fileChooserParams == null) {
            return false;
        }
        boolean video = false;
        String[] types = fileChooserParams.getAcceptTypes();
        if (types != null) {
            for (String type : types) {
                if (isVideo(type)) {
                    video = true;
                    break;
                }
            }
        }
        if (!video) {
            return false;
        }
        cancelPending();
        uploadMessages = filePathCallback;
        startRecord(activity);
        return true;
    }

    /**
     * Call from onActivityResult. Returns true when requestCode is the video capture's; the
     * pending callback then gets the clip's Uri, or null when the recording was cancelled or gave
     * no data.
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        Uri result = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        deliver(result);
        return true;
    }

    private void startRecord(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Camera apps that know these extras open the front camera; others ignore them.
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        try {
            activity.startActivityForResult(intent, VIDEO_REQUEST);
        } catch (ActivityNotFoundException e) {
            // No camera app: answer at once so the page is not left waiting.
            deliver(null);
        }
    }

    private void deliver(Uri result) {
        ValueCallback<Uri> single = uploadMessage;
        ValueCallback<Uri[]> multi = uploadMessages;
        uploadMessage = null;
        uploadMessages = null;
        if (single != null) {
            single.onReceiveValue(result);
        }
        if (multi != null) {
            multi.onReceiveValue(result == null ? null : new Uri[]{result});
        }
    }

    private void cancelPending() {
        deliver(null);
    }

    private static boolean isVideo(String acceptType) {
        return acceptType != null && acceptType.toLowerCase().contains("video");
    }
}
