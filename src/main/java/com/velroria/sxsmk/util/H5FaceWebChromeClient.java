/*
 * Handles a web page's script dialogs, camera and microphone requests, title changes and file
 * inputs. File chooser requests go first to WBH5FaceVerifySDK. If it does not take the request,
 * the callback is kept in uploadMessage (openFileChooser) or uploadMessages (onShowFileChooser),
 * and H5takePhoto checks permissions and opens PictureSelector. The picker result reaches the page
 * through uploadCallback, or a cancellation through cancelUpload, and both clear the stored
 * callback once it has been answered. showToast reuses one Toast so that a new message replaces
 * the one on screen.
 */
package com.velroria.sxsmk.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.velroria.sxsmk.widget.NavigationBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.File;
import java.util.ArrayList;

public class H5FaceWebChromeClient extends WebChromeClient {
    private static final String TAG = "H5FaceWebChromeClient";
    /**
     * May be null, in which case page titles are not shown.
     */
    private NavigationBar toolBar;
    private Activity activity;
    protected Toast mtoast = null;
    /**
     * Pending file-input callbacks. The WebView waits until each one receives a value, and null
     * means the chooser was cancelled.
     */
    ValueCallback<Uri[]> uploadMessages;
    ValueCallback<Uri> uploadMessage;

    public H5FaceWebChromeClient(Activity activity, NavigationBar toolBar) {
        this.activity = activity;
        this.toolBar = toolBar;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Every confirm() from the page is accepted without showing a dialog, so the page's script
        // sees true.
        result.confirm();
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // The test is strictly greater than LOLLIPOP, so on API 21 the request is neither granted
        // nor denied.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Only the page this screen was opened for (its scheme and host) gets the camera and microphone.
            Uri page = Uri.parse(String.valueOf(activity.getIntent().getStringExtra("url")));
            // All requested resources are granted when the origin's host and scheme match the
            // page's. A missing "url" extra becomes the text "null", which parses to a Uri with no
            // host, so the request is denied.
            if (page.getHost() != null && page.getHost().equals(request.getOrigin().getHost())
                    && TextUtils.equals(page.getScheme(), request.getOrigin().getScheme())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * 拉起录制功能(5.0以下)
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // The SDK gets the first chance. If it declines, the callback is answered with null at
        // once, so this overload never opens the picker.
        WBH5FaceVerifySDK sdk = WBH5FaceVerifySDK.getInstance();
        if (!sdk.recordVideoForApiBelow21(uploadMsg, acceptType, activity) && uploadMsg != null)
            uploadMsg.onReceiveValue(null);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Titles containing "wechat" or "http", such as a URL shown in place of a title, leave the
        // toolbar text as it is.
        if (toolBar != null && !title.contains("wechat") && !title.contains("http"))
            toolBar.setTitleText(title);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        WBH5FaceVerifySDK sdk = WBH5FaceVerifySDK.getInstance();
        // When the SDK takes the request the callback is its own; otherwise it is kept for
        // H5takePhoto to answer.
        if (sdk.recordVideoForApiBelow21(valueCallback, acceptType, activity))
            return;
        this.uploadMessage = valueCallback;
        H5takePhoto(acceptType);
    }

    // Android 5.0及以上的文件选择
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
        Log.d(TAG, "onShowFileChooser-------");
        WBH5FaceVerifySDK sdk = WBH5FaceVerifySDK.getInstance();
        if (sdk.recordVideoForApi21(webView, uploadMsg, activity, fileChooserParams))
            return true;
        uploadMessages = uploadMsg;
        // Only the first accept type decides which picker opens, and an empty one cancels at once.
        // Every branch returns true, so the WebView always waits for the stored callback.
        String acceptType = fileChooserParams.getAcceptTypes()[0];
        if (!TextUtils.isEmpty(acceptType)) {
            H5takePhoto(acceptType);
        } else {
            cancelUpload();
        }

        return true;
    }

    /**
     * 获取图片，视频
     */
    private void H5takePhoto(String acceptType) {
        // All five permissions are checked together. passPermissons goes on to a picker, and
        // forbitPermissons cancels the pending upload and tells the user to grant camera and
        // storage access.
        String[] mPermissionList = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        PermissionsUtils.getInstance().chekPermissions(activity, mPermissionList, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                if (acceptType.equals("image/*")) {
                    PictureSelector.create((Context) activity)
                            .openGallery(SelectMimeType.ofImage())
                            .setSelectorUIStyle(new PictureSelectorStyle()) // 设置相册UI风格
                            .setImageEngine(GlideEngine.createGlideEngine())// 设置图片加载引擎
                            .setMaxSelectNum(1)
                            .setCompressEngine(new ImageUtils.ImageCompressEngine())
                            .isDisplayCamera(true)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // Only the first item is used, which matches
                                    // setMaxSelectNum(1).
                                    uploadCallback(result.get(0).getRealPath());
                                }

                                @Override
                                public void onCancel() {
                                    cancelUpload();
                                    showToast("用户取消操作");
                                }
                            });
                } else if (acceptType.equals("video/*")) {
                    PictureSelector.create((Context) activity)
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
                showToast("请前往设置中打开相机以及存储权限");
            }
        }, 1);
    }

    /**
     * H5重置回调值
     */
    private void cancelUpload() {
        // Answers both pending callbacks with null and clears them, so the WebView treats the
        // chooser as cancelled and a later file input can open again.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessages != null) {
            uploadMessages.onReceiveValue(null);
            uploadMessages = null;
        }
    }

    /**
     * 上传图片回传
     */
    private void uploadCallback(String result) {
        // The file goes to uploadMessage if it is set, otherwise to uploadMessages. An empty or
        // null path returns without answering, which leaves the callback pending.
        if (uploadMessage == null && uploadMessages == null) {
            return;
        }
        if (result == null || result.equals("")) {
            return;
        }
        Uri uri = Uri.fromFile(new File(result));
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        } else if (uploadMessages != null) {
            uploadMessages.onReceiveValue(new Uri[]{uri});
            uploadMessages = null;
        }
    }

    public void showToast(String message) {
        // If building or showing the Toast throws, for example when called from a thread without a
        // Looper, a fresh Toast is posted to the UI thread instead.
        try {
            if (mtoast != null) {
                mtoast.setText(message);
            } else {
                mtoast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
            }
            mtoast.show();
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
