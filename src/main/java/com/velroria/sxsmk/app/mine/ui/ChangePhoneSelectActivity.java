/*
 * Starts a phone-number change behind a face check. Tapping change_but opens a popup; its face
 * option checks real-name status and camera and storage permissions, then asks the presenter for a
 * face id. getFceIDScuess then launches LivenessActivity, and onActivityResult encodes the
 * captured image and uploads it with that id. upFaceIDScuess requests a face comparison, and
 * checkFacescuess opens ModifyPhoneActivity. The fields face_id, imgBase64 and check carry values
 * between these steps, so each step relies on the earlier ones having run.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.ui.ModifyPhoneActivity;
import com.velroria.sxsmk.app.mine.present.ChangePhoneSelectPresent;
import com.velroria.sxsmk.bean.U044Resp;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.ImageUtils;
import com.velroria.sxsmk.util.PermissionsUtils;
import com.velroria.sxsmk.util.StringUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.ChangePhoneSelectPupwindow;
import com.velroria.sxsmk.widget.NavigationBar;
import com.velroria.sxsmk.widget.face.LivenessActivity;
import com.velroria.sxsmk.widget.face.util.ConUtil;
import com.velroria.sxsmk.widget.face.util.FaceUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneSelectActivity extends XActivity<ChangePhoneSelectPresent> {

    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.change_but)
    Button change_but;
    @BindView(R.id.line)
    LinearLayout line;


    /**
     * Profile loaded in initData; its mobile number is shown masked and later passed on as the old
     * phone.
     */
    UserInfoResp bean;
    /**
     * Face id from the presenter. It is sent with the uploaded image, used in the comparison
     * request and passed to ModifyPhoneActivity as chk_id.
     */
    String face_id;
    /**
     * Base64 of the captured image, uploaded through FaceUtils.encrty and sent again in the
     * comparison request.
     */
    String imgBase64;
    /**
     * Value derived by FaceUtils.encrty from imgBase64, sent both in the upload and in the
     * comparison request.
     */
    String check;


    @Override
    public void initData(Bundle savedInstanceState) {
        bean = SharePerfUtils.getUserInforBean(this);
        if (!TextUtils.isEmpty(bean.getMobile_no())) {
            phone.setText(StringUtils.desensit(bean.getMobile_no(), StringUtils.MODBILE));
        }
    }

    @Override
    public ChangePhoneSelectPresent newP() {
        return new ChangePhoneSelectPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_changephone_select;
    }

    //绑定手机相关
    @OnClick({R.id.change_but})
    public void onBindClick(View view) {
        switch (view.getId()) {
            //更换手机
            case R.id.change_but:
                ChangePhoneSelectPupwindow phoneSelectPupwindow = new ChangePhoneSelectPupwindow(this);
                phoneSelectPupwindow.FaceCliskLisenter(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        phoneSelectPupwindow.dismiss();
                        // The face flow continues only when the inherited judgeLoginReal returns
                        // true.
                        if (judgeLoginReal()) {
                            // The face id is requested only after both camera and storage
                            // permissions are granted; a refusal shows a toast and nothing more.
                            PermissionsUtils.getInstance().chekPermissions(context,
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    new PermissionsUtils.IPermissionsResult() {
                                        @Override
                                        public void passPermissons() {
                                            showLoadDialog();
                                            getP().getFaceID();
                                        }

                                        @Override
                                        public void forbitPermissons() {
                                            showToast("请前往设置中打开相机权限");
                                        }
                                    },1);

                        }
                    }
                });
                phoneSelectPupwindow.showAtLocation(line, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }

    }

    //获取到faceID
    public void getFceIDScuess(String face) {
        face_id = face;
        Intent intent = new Intent(this, LivenessActivity.class);
        // Request code 10001 must match the check in onActivityResult.
        startActivityForResult(intent, 10001);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001: request code used when starting LivenessActivity
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            try {
                // The liveness outcome arrives as a JSON string under "result". A malformed string
                // is caught and only logged, leaving the screen as it was.
                JSONObject obj = new JSONObject(result);
                int resultcode = obj.getInt("resultcode");

                // The result code is compared with string resource ids, so LivenessActivity must
                // report those ids as its codes. Any code that matches none of them gets the
                // generic failure toast.
                if (resultcode == R.string.verify_success) {
                    String delta = bundle.getString("delta");
                    Map<String, Object> images = (Map<String, Object>) bundle.getSerializable("images");
                    byte[] image_best = (byte[]) images.get("image_best");
                    byte[] image_env = (byte[]) images.get("image_env");
                    // Only the environment image is uploaded: ConUtil writes it to a JPG file, and
                    // the file is read back as bytes before Base64 encoding.
                    String path = ConUtil.saveJPGFile(this, image_env, "image_env");
                    byte[] bytes = ImageUtils.file2byte(path);
                     imgBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                    showLoadDialog();
                    check = FaceUtils.encrty(imgBase64);
                    getP().upFaceID(check, face_id);
                } else if (resultcode == R.string.liveness_detection_failed_not_video) {
                    showToast("活体检测连续失败");
                } else if (resultcode == R.string.liveness_detection_failed_timeout) {
                    showToast("活体检测连续超时");
                } else if (resultcode == R.string.liveness_detection_failed) {
                    showToast("活体检测失败");
                } else {
                    showToast("活体检测失败");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds the comparison request from the three values saved earlier in the flow.
     */
    public void upFaceIDScuess() {
        U044Resp u044Resp = new U044Resp();
        u044Resp.setDete_id(face_id);
        u044Resp.setImg(imgBase64);
        u044Resp.setDete_check(check);
        getP().checkFace(u044Resp);

    }

    public void checkFacescuess() {
        // Passes the face id as chk_id and the current number as olpPhone. Finishing here means
        // going back from the next screen skips this one.
        startActivity(new Intent(context, ModifyPhoneActivity.class).
                putExtra("chk_id", face_id).
                putExtra("olpPhone", bean.getMobile_no()));
        finish();

    }
}
