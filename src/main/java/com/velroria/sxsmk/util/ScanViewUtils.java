/*
 * Turns a scanned or album-picked code into an in-app action. scan() configures and starts the
 * czxing scanner, and both its camera callback and its album callback, which resolves the picked
 * image to a file path and decodes it as a QR code, pass the text to ScanResult. When the instance
 * was created with scan "web", ScanResult posts the text as a sticky ScanEvent. Otherwise it sorts
 * the text by prefix and length: bike codes go through judgeLoginReal and then the queryBike
 * request, whose answer queryScuess turns into a bike page URL; other links open in the web view
 * unless blacklisted; everything else goes to the result screen. code_result and city_code are
 * written by ScanResult and read later by queryScuess, so they must describe the current scan
 * before queryBike runs.
 */
package com.velroria.sxsmk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.home.ui.ScanResultActivty;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.app.login.ui.LoginActivity;
import com.velroria.sxsmk.app.login.ui.RealNameActivity;
import com.velroria.sxsmk.bean.QueryBIkeResp;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.event.ScanEvent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseReq;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.CommonDialog;

import essclib.google.essczxing.BinaryBitmap;
import essclib.google.essczxing.RGBLuminanceSource;
import essclib.google.essczxing.common.HybridBinarizer;
import essclib.google.essczxing.qrcode.QRCodeReader;

import me.devilsen.czxing.Scanner;
import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.code.BarcodeReader;
import me.devilsen.czxing.code.CodeResult;
import me.devilsen.czxing.util.BitmapUtil;
import me.devilsen.czxing.view.ScanActivityDelegate;

import org.greenrobot.eventbus.EventBus;

public class ScanViewUtils {

    /**
     * Request code given to startActivityForResult for the gallery pick, and checked again in
     * onSelectData to recognise that result.
     */
    private int CODE_SELECT_IMAGE = 101;//回调参数

    /**
     * When equal to "web", scan results skip all routing and are only posted as a sticky
     * ScanEvent.
     */
    private String scan;//界面判断
    private Context context;

    /**
     * Reset to 0 for every routed result and set only for 11-character codes; queryScuess reads it
     * after the network call to choose its first branch.
     */
    int city_code = 0;//判断扫码城市
    /**
     * Raw scanned text kept for queryScuess, which builds the bike page query from it; each bike
     * branch sets it before judgeLoginReal and queryBike.
     */
    private String code_result;
    /**
     * One toast reused by showToast so that a new message replaces the visible one.
     */
    protected Toast mtoast = null;

    public ScanViewUtils(Context context, String scan) {
        this.context = context;
        this.scan = scan;
    }

    /** The city code of an 11-character code: its first four characters read as base 36, or 0 when they are not letters and digits. */
    public static int cityCode(String code) {
        // The regex check keeps Long.valueOf from throwing on other characters, and four base-36
        // digits reach at most 1679615 ("zzzz"), so the int cast cannot overflow; e.g. "0010"
        // gives 1*36+0 = 36. substring(0, 4) needs at least four characters, and ScanResult only
        // passes 11-character codes.
        return code.substring(0, 4).matches("[0-9A-Za-z]{4}") ? (int) Long.valueOf(code.substring(0, 4), 36).longValue() : 0;
    }

    /** Whether a city code is one of the cities whose bike codes open the shared bike page. */
    public static boolean isBikeCity(int cityCode) {
        // Both ScanResult and queryScuess call this, so this set decides whether an 11-character
        // code needs login and which bike URL is built.
        return cityCode == 57109 || cityCode == 57102 || cityCode == 57108 || cityCode == 57502;
    }

    /**
     * Pixels are copied into an ARGB array, turned into luminance, binarised by HybridBinarizer
     * and read by QRCodeReader; the text is returned, or null when decoding throws because no code
     * is found.
     */
    public String decodeQRCodeFromBitmap(Bitmap bmp) {
        int[] intArray = new int[bmp.getWidth() * bmp.getHeight()];
        //copy pixel data from the Bitmap into the 'intArray' array
        bmp.getPixels(intArray, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());

        RGBLuminanceSource source = new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), intArray);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(binaryBitmap).getText();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * status must not be null, since equals is called on it. In the shown code these two delegates
     * are the only callers of ScanResult.
     */
    public void scan(String status) {
        //配置界面风格
        Resources resources = context.getResources();
        //扫码调用，"1" 时不显示相册入口，其余情况显示相册入口
        Boolean isShowAlb = false;
        if (status.equals("0")) {
            isShowAlb = true;
        } else if (status.equals("1")) {
            isShowAlb = false;
        } else {
            isShowAlb = true;
        }
        //配置界面风格
        Scanner.with(context)
                .setBorderColor(resources.getColor(R.color.theme_color))//扫描框颜色
                .setCornerColor(resources.getColor(R.color.theme_color))//四个角颜色
                .setTitle("扫一扫")//若不是全屏模式则会在扫描界面顶部显示一个标题栏
                .showAlbum(isShowAlb)
                .setScanNoticeText("请将取景框对准二维码/条码，即可完成扫描")
                .setFlashLightOnText("打开闪光灯")
                .setFlashLightOffText("关闭闪光灯")
                .enableOpenCVDetect(false) // 是否打开 opencv 的检测，false 为只用 zxing 算法识别
                .setOnClickAlbumDelegate(new ScanActivityDelegate.OnClickAlbumDelegate() {
                    @Override
                    public void onClickAlbum(Activity activity) {
                        // ACTION_PICK on the external images collection lets the user choose one
                        // picture; the result returns through onSelectData with CODE_SELECT_IMAGE.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        activity.startActivityForResult(intent, CODE_SELECT_IMAGE);
                    }

                    @Override
                    public void onSelectData(int selectDataCode, Intent data) {
                        if (selectDataCode == CODE_SELECT_IMAGE) {
                            Uri selectedImage = data.getData();
                            // A cancelled or empty pick gives no Uri and ends the method without a
                            // message.
                            if (selectedImage == null) return;

                            // The content Uri is resolved to a file path through the DATA column;
                            // picturePath stays null when the cursor is empty or the column is
                            // absent.
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = context.getContentResolver().query(
                                    selectedImage, filePathColumn, null, null, null);
                            if (cursor == null) return;
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                            // The cursor is closed before the slower bitmap decoding.
                            cursor.close();

                            Bitmap bitmap = BitmapUtil.getDecodeAbleBitmap(picturePath);
                            // When no bitmap can be loaded for the path, the method returns
                            // without a message.
                            if (bitmap == null) return;

                            BarcodeReader barcodeReader = BarcodeReader.getInstance();
                            // Only QR codes are looked for in album images.
                            barcodeReader.setBarcodeFormat(BarcodeFormat.QR_CODE);

                            CodeResult result = barcodeReader.read(bitmap);
                            if (result != null) {
                                ScanResult(result.getText());
                            } else {
                                showToast("识别失败：未检测到二维码/图片模糊");
                            }
                        }
                    }
                })
                .setOnScanResultDelegate(new ScanActivityDelegate.OnScanDelegate() {
                    @Override
                    public void onScanResult(Activity activity, String text, BarcodeFormat formatName) {
                        // Camera results take the same route as album results.
                        ScanResult(text);
                    }
                })
                .start();
    }

    /**
     * 处理扫码结果
     *
     * @param result 扫描结果
     */
    private void ScanResult(String result) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE); //调用系统振动
        // A 200 ms vibration confirms every scan before any routing.
        vib.vibrate(200);
        if (!TextUtils.isEmpty(scan)) {
            if (scan.equals("web")) {
                ScanEvent scanEvent = new ScanEvent(result);
                // postSticky keeps the event for subscribers that register after the scanner
                // closes; no login or URL checks apply in this mode.
                EventBus.getDefault().postSticky(scanEvent);
                return;
            }
        }
        // Cleared so that a previous 11-character scan cannot send a link code into the city
        // branch of queryScuess.
        city_code = 0;
        // These three link prefixes are bike codes: the text is stored and, once the user is
        // logged in and verified, the server is asked whether the bike service is open.
        if (result.startsWith("http://download.dingdatech.com/router.html")
                | result.startsWith("http://hz.ggzxc.com.cn:8081/download")
                | result.startsWith("http://q.diiing.cn/")) {
            code_result = result;
            if (!judgeLoginReal()) {
                return;
            } else {
                queryBike();
            }
        } else if (result.startsWith("http://h5.shangyubike.com/down.html")) {
            code_result = result;
            if (!judgeLoginReal()) {
            } else {
                queryBike();
            }
        } else if (result.startsWith("http") || result.startsWith("www")) {
            // Links starting with a blacklisted prefix are refused with a toast; every other link
            // opens in the in-app web view.
            if (judgeUrl(result)) {
                showToast("暂不支持二维码打开该链接");
                return;
            }
            CommonWebViewActivity.startActivity(context, result);
        } else if (result != null && result.length() == 11) {
            code_result = result;
            //前 4 位按 36 进制解析为城市编码
            city_code = cityCode(code_result);
            if (isBikeCity(city_code)) {
                code_result = result;
                if (!judgeLoginReal()) {
                } else {
                    queryBike();
                }
            } else {
                Intent intent = new Intent(context, ScanResultActivty.class);
                intent.putExtra("result", result);
                context.startActivity(intent);
            }
        } else {
            // Any other text is shown on ScanResultActivty under the "result" extra.
            Intent intent = new Intent(context, ScanResultActivty.class);
            intent.putExtra("result", result);
            context.startActivity(intent);
        }
    }

    /**
     * 判断是否登录实名
     */
    public Boolean judgeLoginReal() {
        // Session first, then verification: each failure opens the screen that resolves it and
        // returns false, so callers continue only on true.
        UserBean userBean = SharePerfUtils.getUserBean(context);
        UserInfoResp userInforBean = SharePerfUtils.getUserInforBean(context);
        // A missing user or an empty session id counts as logged out.
        if (userBean == null || TextUtils.isEmpty(userBean.getSes_id())) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        } else if (UserInfoResp.isUnverified(userInforBean)) {
            showToast("您尚未进行实名认证，请实名后进行操作");
            context.startActivity(new Intent(context, RealNameActivity.class));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 查询自行车应用开通信息
     */
    public void queryBike() {
        // The request carries only the base fields; the answer goes to queryScuess, and a failure
        // shows the error message as a toast.
        BaseReq baseReq = new BaseReq();
        Api.format(Api.getCommonApi().queryBike(baseReq)).subscribe(new ApiSubcriber<QueryBIkeResp>() {
            @Override
            public void onNext(QueryBIkeResp queryBIkeResp) {
                queryScuess(queryBIkeResp);
            }

            @Override
            protected void onFail(NetError error) {
                showToast(error.getMessage());
            }
        });
    }

    /**
     * 个人数据返回数据
     *
     * @param resp 数据
     */
    public void queryScuess(QueryBIkeResp resp) {
        // Is_open_flag "0" lets the code become a bike page; any other value offers to open the
        // service. Branches are tried in order: city code, the two router links, the short link,
        // then the last prefix. Each needs its biz entry both enabled (isEnable) and opened
        // (isOpen); the two failures show different dialogs.
        UserBean userBean = SharePerfUtils.getUserBean(context);
        // Parsed once for the branches that read query parameters.
        Uri codeUri = Uri.parse(code_result);
        if (resp.getIs_open_flag().equals("0")) {
            if (isBikeCity(city_code)) {//各地共用
                if (isEnable(resp, "330610000000674")) {
                    if (isOpen(resp, "330610000000674")) {
                        // For 11-character codes the whole code is URL-encoded as qrCode; user id
                        // and session id come from the stored login.
                        String query = "&qrCode=" + Uri.encode(code_result) + "&userId=" + userBean.getLogin_name() + "&sesId=" + userBean.getSes_id() + "&channel=02";
                        CommonWebViewActivity.startActivity(context, "https://game.dingdatech.com/page/sxsmk/homepage.html?" + query);
                    } else {
                        showdDialog("您尚未开通自行车应用，请前往线下网点开通。");
                    }
                } else {
                    showdDialog("维护中目前无法使用。");
                }
            } else if (code_result.startsWith("http://download.dingdatech.com/router.html")
                    | code_result.startsWith("http://hz.ggzxc.com.cn:8081/download")) {
                if (isEnable(resp, "330610000000674")) {
                    if (isOpen(resp, "330610000000674")) {
                        // citycode, sn and biztype are copied from the scanned link's query
                        // string.
                        String query = "citycode=" + Uri.encode(codeUri.getQueryParameter("citycode")) + "&sn=" + Uri.encode(codeUri.getQueryParameter("sn")) + "&biztype=" + Uri.encode(codeUri.getQueryParameter("biztype"))
                                + "&userId=" + userBean.getLogin_name() + "&sesId=" + userBean.getSes_id() + "&channel=02";
                        CommonWebViewActivity.startActivity(context, "https://game.dingdatech.com/page/sxsmk/homepage.html?" + query);
                    } else {
                        showdDialog("您尚未开通自行车应用，请前往线下网点开通。");
                    }
                } else {
                    showdDialog("维护中目前无法使用。");
                }
            } else if (code_result.startsWith("http://q.diiing.cn/")) {
                if (isEnable(resp, "330610000000674")) {
                    if (isOpen(resp, "330610000000674")) {
                        try {
                            // The serial is everything after the last slash, e.g. a link ending in
                            // "/abc123" gives sn "abc123"; the matched prefix ends with a slash,
                            // so lastIndexOf finds one.
                            int a = code_result.lastIndexOf("/");
                            String sn = code_result.substring(a + 1);
                            String query = "&sn=" + Uri.encode(sn) + "&userId=" + userBean.getLogin_name() + "&sesId=" + userBean.getSes_id() + "&channel=02";
                            CommonWebViewActivity.startActivity(context, "https://game.dingdatech.com/page/sxsmk/homepage.html?" + query);
                        } catch (Exception e) {
                            showToast("数据解析失败");
                        }
                    } else {
                        showdDialog("您尚未开通自行车应用，请前往线下网点开通。");
                    }
                } else {
                    showdDialog("维护中目前无法使用。");
                }
            } else if (!code_result.equals("") && code_result.startsWith("http://h5.shangyubike.com/down.html")) {
                // This prefix uses its own biz id and forwards bike_no and location to a different
                // auth page.
                if (isEnable(resp, "330610000000678")) {
                    if (isOpen(resp, "330610000000678")) {
                        String query = "bike_no=" + Uri.encode(codeUri.getQueryParameter("bike_no")) + "&location=" + Uri.encode(codeUri.getQueryParameter("location")) + "&userId=" + userBean.getLogin_name() + "&sesId=" + userBean.getSes_id() + "&channel=02";
                        CommonWebViewActivity.startActivity(context, "http://sm.shangyubike.com/auth?" + query);
                    } else {
                        showdDialog("您尚未开通自行车应用，请前往线下网点开通。");
                    }
                } else {
                    showdDialog("维护中目前无法使用。");
                }
            }
        } else {
            // The service is not open yet, so the user is offered the page that opens it.
            showdDialog1();
        }
    }

    public void showdDialog1() {
        // The positive button is labelled cancel and only dismisses; the negative button, in the
        // theme colour, dismisses and opens AppVariable.OPENBIKE. The dialog is not cancelable, so
        // one of the two must be pressed.
        CommonDialog dialog = new CommonDialog(context, "提示", "您尚未开通自行车应用，是否前往开通？");
        dialog.setPositiveText("取消");
        dialog.setNegativeText("开通");
        dialog.setCancelable(false);
        dialog.setNegativeColor(R.color.theme_color);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CommonWebViewActivity.startActivity(context, AppVariable.OPENBIKE);
            }
        });
        dialog.show();
    }

    public void showdDialog(String title) {
        CommonDialog dialog = new CommonDialog(context, "提示", title, 1);
        // Not cancelable; only the confirm button closes it.
        dialog.setCancelable(false);
        dialog.setPositiveText("确定");
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 判断该业务是否已开通
     */
    private boolean isOpen(QueryBIkeResp resp, String biz_id) {
        // True only when some hos_list entry with this biz_id has kt_type "0"; a null or empty
        // list, or no match, gives false. The loop stops at the first match.
        boolean flag = false;
        if (resp.getHos_list() != null && resp.getHos_list().size() > 0) {
            for (int i = 0; i < resp.getHos_list().size(); i++) {
                if (resp.getHos_list().get(i).getBiz_id().equals(biz_id)) {
                    if (resp.getHos_list().get(i).getKt_type().equals("0")) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 判断该业务是否可用
     */
    private boolean isEnable(QueryBIkeResp resp, String biz_id) {
        // Same scan as isOpen but tests biz_type "0"; queryScuess checks this before isOpen.
        boolean flag = false;
        if (resp.getHos_list() != null && resp.getHos_list().size() > 0) {
            for (int i = 0; i < resp.getHos_list().size(); i++) {
                if (resp.getHos_list().get(i).getBiz_id().equals(biz_id)) {
                    if (resp.getHos_list().get(i).getBiz_type().equals("0")) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    public void showToast(String text) {
        // mtoast is reused so repeated messages replace each other; if creating or showing it
        // throws, for example on a thread without a Looper, a fresh toast is posted to the main
        // thread instead.
        try {
            if (mtoast != null) {
                mtoast.setText(text);
            } else {
                mtoast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            }
            mtoast.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private boolean judgeUrl(String outUrl) {
        boolean flag = false;
        // True when the URL starts with any configured qrcode_url prefix; a null or empty list
        // blocks nothing.
        if (AppVariable.BLACK_URL != null && AppVariable.BLACK_URL.size() > 0) {
            for (int i = 0; i < AppVariable.BLACK_URL.size(); i++) {
                if (outUrl.startsWith(AppVariable.BLACK_URL.get(i).getQrcode_url())) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

}
