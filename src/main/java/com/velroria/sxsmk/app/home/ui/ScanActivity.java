/*
 * Runs a camera code scanner and routes each decoded string. When launched with the "scan" extra
 * equal to "web", it posts the text as a sticky ScanEvent. Otherwise it opens links in
 * CommonWebViewActivity, shows ScanResultActivty for other codes, or, for bike-related codes,
 * stores the text in code_result and calls queryBike once judgeLoginReal() passes. queryScuess
 * then reads code_result and city_code against the QueryBIkeResp, so it depends on ScanResult
 * having set both first. The camera opens after the permission check or on resume with camera
 * permission, and closes on pause.
 */
package com.velroria.sxsmk.app.home.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.home.present.ScanPresent;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.bean.QueryBIkeResp;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.event.ScanEvent;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.PermissionsUtils;
import com.velroria.sxsmk.util.ScanViewUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.CommonDialog;
import com.velroria.sxsmk.widget.NavigationBar;

import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.view.ScanListener;
import me.devilsen.czxing.view.ScanView;

import org.greenrobot.eventbus.EventBus;

public class ScanActivity extends XActivity<ScanPresent>  implements ScanListener {

    @BindView(R.id.zbar_view)
    ScanView mQRCodeView;
    private static final int PERMISSIONS_REQUEST_CAMERA = 1;
    private static final int PERMISSIONS_REQUEST_STORAGE = 2;
    private static final int CODE_SELECT_IMAGE = 100;
    private boolean isOpen = false;
    /**
     * Last scanned text that led to a bike query; queryScuess parses it, and with the empty
     * default none of its prefix checks match.
     */
    String code_result="";
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    /**
     * Value of the "scan" intent extra; "web" makes ScanResult post an event instead of
     * navigating.
     */
    String scan;
    /**
     * Set only by the 11-character branch of ScanResult and stays 0 until then; queryScuess reads
     * it in its third case.
     */
    int city_code = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        scan = getIntent().getStringExtra("scan");
        // The listener is registered before the camera starts, so onScanSuccess is in place for
        // the first decode.
        mQRCodeView.setScanListener(this);
        initCamera();

        toolbar.setRightText("相册");
        toolbar.setRightImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });
        toolbar.setBackImg(false);
    }

    private void initCamera() {
        // Camera and storage are requested together. A grant opens the camera; a refusal only
        // shows a toast asking the user to enable camera permission in settings, and scanning
        // stays off until onResume finds the permission granted.
        PermissionsUtils.getInstance().chekPermissions(context, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                openScanCamera();
            }

            @Override
            public void forbitPermissons() {
                showToast("请前往设置中打开相机权限");
            }
        }, PERMISSIONS_REQUEST_CAMERA);
    }

    private void openScanCamera(){
        // The camera is opened before decoding starts; onPause undoes the two steps in reverse
        // order.
        mQRCodeView.openCamera();
        mQRCodeView.startScan();
    }

    /**
     * Returns true only when some hos_list entry has a biz id equal to code and kt_type "0"; a
     * null or empty list gives false. Example: entries (code, "1") and (code, "0") return true at
     * the second entry.
     */
    private boolean isOpen(QueryBIkeResp resp,String code){
        if(resp.getHos_list()!=null&&resp.getHos_list().size()>0){
            for(int i=0;i<resp.getHos_list().size();i++){
                if(resp.getHos_list().get(i).getBiz_id().equals(code)&&resp.getHos_list().get(i).getKt_type().equals("0")){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Chooses the next screen from the bike query response and the kind of code held in
     * code_result.
     */
    public void queryScuess(QueryBIkeResp resp){
        UserBean userBean = SharePerfUtils.getUserBean(this);
        Uri uri = Uri.parse(code_result);
        // Any is_open_flag other than "0" goes straight to showdDialog1, which offers to open the
        // service.
        if(resp.getIs_open_flag().equals("0")){
            // Forwards the citycode, sn and biztype query parameters plus the user's login name
            // and session id, each URL-encoded, to the web homepage. finish() then removes the
            // scanner from the back stack.
            if(!code_result.equals("")&&(code_result.startsWith("http://download.dingdatech.com/router.html")||code_result.startsWith("http://hz.ggzxc.com.cn:8081/download"))){
                if(isOpen(resp,"330610000000674")){
                    String citycode=uri.getQueryParameter("citycode"); //扫码时获取的城市编码
                    String sn=uri.getQueryParameter("sn");          //二维码上的编码
                    String biztype=uri.getQueryParameter("biztype");  //扫码时获取的通道编码
                    String uid=userBean.getLogin_name();
                    String session=userBean.getSes_id();
                    String params = "citycode="+Uri.encode(citycode)+"&sn="+Uri.encode(sn)+"&biztype="+Uri.encode(biztype)+"&userId="+Uri.encode(uid)+"&sesId="+Uri.encode(session);
                    String url = "https://game.dingdatech.com/page/sxsmk/homepage.html?"+params;
                    CommonWebViewActivity.startActivity(context,url);
                    finish();
                }else {
                    showdDialog();
                }
            }else if(!code_result.equals("")&&code_result.startsWith("http://h5.shangyubike.com/down.html")){
                if(isOpen(resp,"330610000000678")){
                    String bike_no=uri.getQueryParameter("bike_no");
                    String location=uri.getQueryParameter("location");
                    String uid=userBean.getLogin_name();
                    String session=userBean.getSes_id();
                    String params = "bike_no="+Uri.encode(bike_no)+"&location="+Uri.encode(location)+"&userId="+Uri.encode(uid)+"&sesId="+Uri.encode(session);
                    String url = "http://sm.shangyubike.com/auth?"+params;
                    CommonWebViewActivity.startActivity(context,url);
                    finish();
                }else {
                    showdDialog();
                }
            }else if(ScanViewUtils.isBikeCity(city_code)){
                if(isOpen(resp,"330610000000674")){
                    String params = "qrCode="+Uri.encode(code_result)+"&userId="+Uri.encode(userBean.getLogin_name())+"&sesId="+Uri.encode(userBean.getSes_id());
                    CommonWebViewActivity.startActivity(context,"https://game.dingdatech.com/page/sxsmk/homepage.html?"+params);
                    finish();
                }else {
                    showdDialog();
                }
            }


        }else {
            showdDialog1();
        }

    }

    /**
     * Tells the user the bike app is not opened and to visit an offline outlet. The dialog is not
     * cancelable, so only OK leaves, closing both the dialog and the activity.
     */
    public void showdDialog() {
        // Skips the dialog while the activity is finishing, because a dialog cannot be shown on a
        // window that is being torn down.
        if(!context.isFinishing()){
            final CommonDialog dialog = new CommonDialog(this, "提示", "您尚未开通自行车应用，请前往线下网点开通。", 1);
            dialog.setCancelable(false);
            dialog.setPositiveText("确定");
            dialog.setSumbitClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();

                }
            });
            dialog.show();
        }

    }
    /**
     * The positive button is labelled cancel and just finishes. The negative button, labelled
     * open, launches the AppVariable.OPENBIKE page, then finishes.
     */
    public void showdDialog1() {
        final CommonDialog dialog = new CommonDialog(context, "提示", "您尚未开通自行车应用，是否前往开通？");
        dialog.setPositiveText("取消");
        dialog.setNegativeText("开通");
        dialog.setCancelable(false);
        dialog.setNegativeColor(R.color.theme_color);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();

            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommonWebViewActivity.startActivity(context, AppVariable.OPENBIKE);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view before the activity itself is destroyed.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera on every resume once camera permission exists, pairing with the close
        // in onPause; the first grant is handled by the initCamera callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openScanCamera();
        }
    }

    @Override
    protected void onPause() {
        // Decoding stops before the camera is closed.
        mQRCodeView.stopScan();
        mQRCodeView.closeCamera();
        super.onPause();
    }

    @Override
    public ScanPresent newP() {
        return new ScanPresent();
    }

    @Override
    public void onScanSuccess(String result, BarcodeFormat format) {
        ScanResult(result);
    }

    @Override
    public void onOpenCameraError() {
    }

    private void ScanResult(String result) {
        Vibrator virator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A 200 ms vibration is given for every decoded result, whichever branch follows.
        virator.vibrate(200);

        if (!TextUtils.isEmpty(scan)&&scan.equals("web")){
            ScanEvent event = new ScanEvent(result);
            // Sticky, so a subscriber that registers later still receives the most recent
            // ScanEvent.
            EventBus.getDefault().postSticky(event); //发送Sticky Event
        }else {
            // The specific prefixes are tested before the general "http" branch; in the other
            // order they would open as plain web pages.
            if (result.startsWith("http://download.dingdatech.com/router.html")|result.startsWith("http://hz.ggzxc.com.cn:8081/download")) {
                code_result = result;
                // The query runs only when judgeLoginReal() returns true; otherwise code_result is
                // stored and nothing else happens here.
                if(judgeLoginReal()){
                    getP().queryBike();
                }

            }else if (result.startsWith("http://h5.shangyubike.com/down.html")) {
                code_result = result;
                if(judgeLoginReal()){
                    getP().queryBike();
                }
            } else if (result.startsWith("http")||result.startsWith("www")) {
                CommonWebViewActivity.startActivity(context, result);
            } else if(result != null && result.length() == 11){
                code_result = result;
                // the first four characters are a base-36 city code
                city_code = ScanViewUtils.cityCode(result);
                if (ScanViewUtils.isBikeCity(city_code)){
                    code_result = result;
                    if(judgeLoginReal()){
                        getP().queryBike();
                    }
                }else {
                    // 11-character codes outside the bike cities are shown like any other text.
                    Intent intent = new Intent(context, ScanResultActivty.class);
                    intent.putExtra("result", result);
                    context.startActivity(intent);
                }
            } else {
                //扫描跳转页面
                Intent intent = new Intent(context, ScanResultActivty.class);
                intent.putExtra("result", result);
                context.startActivity(intent);

            }
        }
    }

}
