/*
 * Runs a real-name verification screen. The user picks a document type and enters or scans a name
 * and document number, then is verified by one of two face checks or by a third-party
 * authorization login. Clicks copy the form into the shared fields name, certNo and
 * select_card_type, then call the presenter. The presenter answers through the public callbacks
 * here: judgeMessage, getFceIDScuess, upFaceIDScuess, ocrRecoginScuess, ZlbloginSuccess and the
 * recognizeFace pair. Steps pass data only through these fields, so each step relies on earlier
 * ones having set them. Outcomes end on ResultActivity, flag 2 for success or 4 with a message.
 */
package com.velroria.sxsmk.app.login.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.gov.android.zlb.thridauth.AuthCallback;
import com.alibaba.gov.android.zlb.thridauth.AuthParam;
import com.alibaba.gov.android.zlb.thridauth.AuthResult;
import com.alibaba.gov.android.zlb.thridauth.ZlbAuth;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.login.present.RealNamePresent;
import com.velroria.sxsmk.bean.JudgeFaceDataResp;
import com.velroria.sxsmk.bean.OcrRecognizeResp;
import com.velroria.sxsmk.bean.U050Req;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.bean.ZW02Req;
import com.velroria.sxsmk.bean.ZW03Resp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.ImageUtils;
import com.velroria.sxsmk.util.PermissionsUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.CommonDialog;
import com.velroria.sxsmk.widget.NavigationBar;
import com.velroria.sxsmk.widget.face.LivenessActivity;
import com.velroria.sxsmk.widget.face.util.ConUtil;
import com.velroria.sxsmk.widget.face.util.FaceUtils;
import com.intcreator.commmon.android.util.ActivityUtils;
import com.wildma.idcardcamera.camera.IDCardCamera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameActivity extends XActivity<RealNamePresent> {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_cert_no)
    EditText etCertNo;
    @BindView(R.id.cert_img)
    ImageView cert_img;
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.cert_type)
    TextView certType;
    /**
     * Document-type code sent to the presenter. Empty means none is chosen, which blocks the
     * finish button. It is set by the type picker, or to "01" after a successful ID-card scan.
     */
    String select_card_type = "";
    /**
     * Id returned with a server decision or an auth login when the SDK face check is to be used.
     * zfbface receives it, and Zfbcheck sends it back in the U050 request.
     */
    String certify_id = null;

    @Override
    public void initData(Bundle savedInstanceState) {
        // FLAG_SECURE keeps this window out of screenshots and screen recordings while it shows
        // names and document numbers.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to an existing MainActivity if one is in the stack; otherwise it
                // clears every activity and starts a fresh MainActivity.
                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    ActivityUtils.finishToActivity(MainActivity.class, false);
                } else {
                    ActivityUtils.finishAllActivities();
                    startActivity(new Intent(context, MainActivity.class));
                }
            }
        });
        // init must run before create. The mService built here is what zfbface starts, so it must
        // exist before either path reaches the SDK face check.
        ServiceFactory.init(this);
        mService = ServiceFactory.create(this).build();
        etName.setText("");
        etCertNo.setText("");
        certType.setText("");
    }

    /**
     * Face id from getFceIDScuess, sent with the encrypted image in upFaceID and again in
     * recognizeFace.
     */
    String face_id;

    /**
     * Chooses the face-check path. A non-empty certify_id from the server stores the id for
     * Zfbcheck and starts the SDK check; otherwise the presenter fetches a face id for the in-app
     * liveness flow.
     */
    public void judgeMessage(JudgeFaceDataResp resp) {
        if (!TextUtils.isEmpty(resp.getCertify_id())) {
            zfbface(certify_id = resp.getCertify_id());
        } else {
            getP().getFaceID();
        }
    }

    /**
     * Stores the face id before launching liveness. Request code 100 routes the result to the
     * first branch of onActivityResult.
     */
    public void getFceIDScuess(String face_id) {
        this.face_id = face_id;
        startActivityForResult(new Intent(this, LivenessActivity.class), 100);
    }

    /**
     * Runs after upFaceID succeeds and relies on name, certNo, imgBase64, check and face_id all
     * having been set by earlier steps.
     */
    public void upFaceIDScuess() {
        getP().recognizeFace(name, certNo, imgBase64, check, face_id, select_card_type);
    }

    public void recognizeFaceFail(String msg) {
        hideProgressDialog();
        jumpResult(msg);
    }

    /**
     * Reports a passed SDK face check by sending the stored name, document number and certify_id
     * to the server.
     */
    private void Zfbcheck() {
        U050Req req = new U050Req();
        req.setCert_no(certNo);
        req.setCertify_id(certify_id);
        req.setName(name);
        getP().U050(req);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the liveness screen. Only RESULT_OK is handled; any other outcome, such
        // as a cancel, does nothing here.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String str = bundle.getString("result");
            try {
                JSONObject jsonObject = new JSONObject(str);
                int resultcode = jsonObject.getInt("resultcode");
                // The result code is matched against string resource ids. Any code not listed gets
                // the generic failure message.
                if (resultcode == R.string.verify_success) {
                    bundle.getString("delta");
                    // 包含最佳图和环境图
                    Map<String, Object> images = (Map<String, Object>) bundle.getSerializable("images");
                    byte[] image1;// 最佳图像
                    byte[] image2;// 环境图像
                    image1 = (byte[]) images.get("image_best");
                    image2 = (byte[]) images.get("image_env");
                    // Only the environment image is sent. It is written to a JPG file, read back
                    // as bytes and Base64-encoded with flag 0 (DEFAULT), which wraps lines.
                    byte[] bytes = ImageUtils.file2byte(ConUtil.saveJPGFile(this, image2, "image_env"));
                    imgBase64 = Base64.encodeToString(bytes, 0);
                    showLoadDialog();
                    // check is kept in a field because recognizeFace needs it later alongside
                    // imgBase64.
                    check = FaceUtils.encrty(imgBase64);

                    getP().upFaceID(check, face_id);
                } else if (resultcode == R.string.liveness_detection_failed_not_video) {
                    jumpResult("活体检测连续失败");
                } else if (resultcode == R.string.liveness_detection_failed_timeout) {
                    jumpResult("活体检测连续超时");
                } else if (resultcode == R.string.liveness_detection_failed) {
                    jumpResult("活体检测失败");
                } else {
                    jumpResult("活体检测失败");
                }
            } catch (JSONException e) {
                // A malformed result string is only logged: no message is shown and no loading
                // dialog opens.
                e.printStackTrace();
            }
        } else if (resultCode == IDCardCamera.RESULT_CODE) {
            // ID card photo taken with IDCardCamera
            String path = IDCardCamera.getImagePath(data);
            // Request 1 is the ID-card camera opened from the cert_img click. An empty path means
            // there is no photo, so nothing is sent.
            if (!TextUtils.isEmpty(path) && requestCode == 1) {
                String base64 = Base64.encodeToString(ImageUtils.file2byte(path), 0);
                showLoadDialog();
                getP().ocrRecognizeFace(base64);
            }
        }
    }

    private void jumpResult(String msg) {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("flag", 4);
        intent.putExtra("msg", msg);
        startActivity(intent);
    }

    /**
     * Shared success end for the liveness flow and for auth login with state "0". Cached user info
     * gets the verified name, number and verify "1" only if a cached bean exists; the result
     * screen opens either way.
     */
    public void recognizeFaceSuccess() {
        hideProgressDialog();
        UserInfoResp userInforBean = SharePerfUtils.getUserInforBean(this);
        if (userInforBean != null) {
            userInforBean.setName(name);
            userInforBean.setCard_no(certNo);
            userInforBean.setVerify("1");
            SharePerfUtils.setUserInforBean(this, userInforBean);
        }
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("flag", 2);
        startActivity(intent);
    }

    /**
     * Fills the form from the OCR result and fixes the type to code "01", the only type that can
     * be scanned.
     */
    public void ocrRecoginScuess(OcrRecognizeResp resp) {
        etName.setText(resp.getName());
        etCertNo.setText(resp.getCert_no());
        select_card_type = "01";
        certType.setText("居民身份证（户口簿)");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public RealNamePresent newP() {
        return new RealNamePresent();
    }

    /**
     * Shared state for the verification steps. It is set from the form on button clicks or from
     * the auth login response.
     */
    String name;
    String certNo;
    String imgBase64;
    String check;

    @OnClick({R.id.btn_finish, R.id.btn_zlb, R.id.cert_img, R.id.cert_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cert_type:
                hideSoftInputs(this, etName);
                hideSoftInputs(this, etCertNo);
                selectTypeDialog();
                break;
            case R.id.btn_finish:
                // Checks run in order: name, then document type, then number. The first one
                // missing shows a toast and stops the flow.
                name = etName.getText().toString().trim();
                certNo = etCertNo.getText().toString().trim();
                if (name.equals("")) {
                    showToast("请输入姓名");
                } else {
                    if (select_card_type.equals("")) {
                        showToast("请选择证件类型");
                        return;
                    }
                    if (certNo.length() == 0) {
                        showToast("请输入证件号码");
                        return;
                    }
                    face();
                }
                break;
            case R.id.btn_zlb:
                // The auth login path does no validation. A login response with state "0" or "1"
                // replaces these values.
                name = etName.getText().toString().trim();
                certNo = etCertNo.getText().toString().trim();
                zlbLogin();
                break;
            case R.id.cert_img:
                // Scanning is offered only for type "01". The camera opens with request code 1
                // once camera and storage permissions are granted.
                if (select_card_type.equals("01")) {
                    PermissionsUtils.getInstance().chekPermissions(context,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new PermissionsUtils.IPermissionsResult() {
                                @Override
                                public void passPermissons() {
                                    IDCardCamera.create(RealNameActivity.this)
                                            .openCamera(1);
                                }

                                @Override
                                public void forbitPermissons() {
                                    showToast("请前往设置中打开相机权限");
                                }
                            }, 1);

                } else {
                    showToast("本功能仅支持识别身份证");
                }
                break;
        }
    }

    String zlbticketId;
    IService mService;

    private void zlbLogin() {
        AuthParam authParam = new AuthParam();
        authParam.appName = "示例应用";
        authParam.appCode = "YOUR_APP_CODE";
        ZlbAuth.auth(this, authParam, new AuthCallback() {
            @Override
            public void onAuthResult(AuthResult authResult) {
                // 回调结果
                if (!TextUtils.isEmpty(authResult.getResultCode()) && authResult.getResultCode().equals("0")) {
                    if (!TextUtils.isEmpty(authResult.getTicketId())) {
                        zlbticketId = authResult.getTicketId();
                        showLoadDialog();
                        ZW02Req req = new ZW02Req();
                        req.setTicketId(authResult.getTicketId());
                        getP().ZlbLogin(req);
                    } else {
                        showToast("获取授权登录信息失败");
                    }
                } else {
                    showToast(authResult.getResultDesc());
                }
            }
        });
    }

    public void ZlbloginSuccess(ZW03Resp response) {
        // Auth state "0" means the user is already verified and goes straight to success. State
        // "1" needs an SDK face check with the returned certify_id. Anything else shows the error
        // message.
        if (!TextUtils.isEmpty(response.getAuth_state()) && response.getAuth_state().equals("0")) {
            certNo = response.getCert_no();
            name = response.getClient_name();
            recognizeFaceSuccess();
        } else if (!TextUtils.isEmpty(response.getAuth_state()) && response.getAuth_state().equals("1")) {
            certNo = response.getCert_no();
            name = response.getClient_name();
            zfbface(certify_id = response.getCertify_id());
        } else {
            showToast(response.getErrorMsg());
        }
    }

    /**
     * Starts the SDK face check with bizCode FACE_SDK and the given certify id.
     */
    private void zfbface(String certifyId) {
        Map<String, Object> options = new HashMap<>();
        options.put("bizCode", "FACE_SDK");
        options.put("certifyId", certifyId);

        mService.startService(options, true, new ICallback() {
            @Override
            public void onResponse(Map<String, String> result) {
                try {
                    String resultStatus = result.get("resultStatus");
                    // Only status "9000" continues to Zfbcheck, and other statuses end silently. A
                    // missing status throws inside the try and shows the failure toast.
                    if (resultStatus.equals("9000")) {
                        Zfbcheck();
                    }
                } catch (Exception e) {
                    showToast("人脸识别失败");
                }
            }
        });
    }

    /**
     * Camera and storage permissions are checked before asking the server which face check to use;
     * the answer arrives in judgeMessage.
     */
    private void face() {
        PermissionsUtils.getInstance().chekPermissions(context,
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissons() {
                        showLoadDialog();
                        getP().judgeFaceData(name, certNo, select_card_type);
                    }

                    @Override
                    public void forbitPermissons() {
                        showToast("请前往设置中打开相机权限");
                    }
                }, 1);
    }

    private void selectTypeDialog() {
        final List<String> options1Items = new ArrayList<>();
        options1Items.add("居民身份证（户口簿)");
        options1Items.add("中国人民解放军军官证");
        options1Items.add("中国人民武装警察警官证");
        options1Items.add("香港特区护照/港澳居民来往内地通行证");
        options1Items.add("澳门特区护照/港澳居民来往内地通行证");
        options1Items.add("台湾居民来往大陆通行证");
        options1Items.add("外国人永久居留证");
        options1Items.add("外国人护照");
        options1Items.add("港澳台居民居住证");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                certType.setText(options1Items.get(options1));
                // Codes are found by comparing label text, so a label changed in the list but not
                // here leaves select_card_type unchanged while certType shows the new text. The
                // first eight items map to "01" through "08" in order, e.g. the fourth gives "04";
                // the last maps to "16".
                if (options1Items.get(options1).equals("居民身份证（户口簿)")) {
                    select_card_type = "01";
                } else if (options1Items.get(options1).equals("中国人民解放军军官证")) {
                    select_card_type = "02";
                } else if (options1Items.get(options1).equals("中国人民武装警察警官证")) {
                    select_card_type = "03";
                } else if (options1Items.get(options1).equals("香港特区护照/港澳居民来往内地通行证")) {
                    select_card_type = "04";
                } else if (options1Items.get(options1).equals("澳门特区护照/港澳居民来往内地通行证")) {
                    select_card_type = "05";
                } else if (options1Items.get(options1).equals("台湾居民来往大陆通行证")) {
                    select_card_type = "06";
                } else if (options1Items.get(options1).equals("外国人永久居留证")) {
                    select_card_type = "07";
                } else if (options1Items.get(options1).equals("外国人护照")) {
                    select_card_type = "08";
                } else if (options1Items.get(options1).equals("港澳台居民居住证")) {
                    select_card_type = "16";
                }
            }
        })
                .build();
        pvOptions.setPicker(options1Items, null, null);
        pvOptions.show();
    }

    /**
     * One-button notice dialog. It cannot be cancelled with back or an outside touch, so only the
     * confirm button closes it.
     */
    public void showtDialogs(String msg) {
        final CommonDialog dialog = new CommonDialog(this, "提示", msg, 1);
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }
}
