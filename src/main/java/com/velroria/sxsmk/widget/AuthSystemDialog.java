/*
 * Explains a permission before the system asks for it. The constructor loads dialog_auth_system,
 * joins the requested permission names into one string and picks a title and body text by
 * substring tests on it. Callers then attach submit and cancel listeners and call showDialog,
 * which calls show only when the dialog is not already visible.
 */
package com.velroria.sxsmk.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velroria.sxsmk.R;

/**
 * 权限申请说明弹框
 */
public class AuthSystemDialog extends Dialog {

     private TextView tv_dialog_title,tv_dialog_content,tv_dialog_cancel,tv_dialog_submit;
     private String[] authList;
    /**
     * Collects every authList entry end to end with no separator. It starts empty, so an empty
     * array keeps it empty and the layout's own texts stay.
     */
    String auth = "";

    private Context mContext;

    public AuthSystemDialog(Context context,String[] authList) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_auth_system);
        this.mContext = context;
        this.authList = authList;
        findView();
    }

    private void findView() {
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        tv_dialog_content = findViewById(R.id.tv_dialog_content);
        tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        tv_dialog_submit = findViewById(R.id.tv_dialog_submit);
        // authList must not be null, since its length is read here.
        for (int i = 0; i < authList.length ; i++) {
            auth = auth + authList[i];
        }
        if(!TextUtils.isEmpty(auth)){
            // Branches are tested in order and only the first match sets the texts; names matching
            // none leave the layout texts. Example: {CAMERA, READ_EXTERNAL_STORAGE} fails the
            // first test, fails the second because READ is present, and gets the
            // camera-and-storage title from the third.
            if(auth.contains("CAMERA")&&auth.contains("WRITE_EXTERNAL_STORAGE")){
                tv_dialog_title.setText("相机权限使用说明");
                tv_dialog_content.setText("扫码二维码,拍照上传图片,修改头像,实名认证,电子社保卡等功能需要申请相机权限");
            } else if (auth.contains("CAMERA")&&!auth.contains("READ_EXTERNAL_STORAGE")){
                tv_dialog_title.setText("相机权限使用说明");
                tv_dialog_content.setText("扫码二维码,拍照上传图片,修改头像,实名认证,电子社保卡等功能需要申请相机权限");
            }else if (auth.contains("CAMERA")&&auth.contains("READ_EXTERNAL_STORAGE")){
                tv_dialog_title.setText("相机、存储权限使用说明");
                tv_dialog_content.setText("扫码二维码,拍照上传图片,修改头像,实名认证,电子社保卡等功能需要申请相机权限");
            }  else if (auth.contains("ACCESS_FINE_LOCATION")) {
                tv_dialog_title.setText("定位权限使用说明");
                tv_dialog_content.setText("网点查询,扫码租车等功能需要申请定位权限，同时地理位置也会作为应用的账号风险因素进行使用");
            }  else if (auth.contains("WRITE_EXTERNAL_STORAGE")) {
                tv_dialog_title.setText("存储权限使用说明");
                tv_dialog_content.setText("应用内更新,非用户隐私数据缓存以及相册上传图片等功能会申请存储权限");
            } else if (auth.contains("android.permission.RECORD_AUDIO")) {
                tv_dialog_title.setText("录音权限使用说明");
                tv_dialog_content.setText("语音识别输入等功能需要申请录音权限");
            } else if (auth.contains("READ_EXTERNAL_STORAGE")) {
                tv_dialog_title.setText("外部存储权限使用说明");
                tv_dialog_content.setText("二维码识别功能在识别相册二维码会申请外部存储权限");
            }
        }
    }


    public void setSumbitClick(View.OnClickListener click) {
        tv_dialog_submit.setOnClickListener(click);
    }
    public void setCancleClick(View.OnClickListener click) {
        tv_dialog_cancel.setOnClickListener(click);
    }

    public void showDialog() {
        if (!this.isShowing()) {
           this.show();
        }
    }


}
