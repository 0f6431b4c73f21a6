/*
 * Collects a name and ID number, either typed or filled by OCR from a camera photo. Tapping the
 * card image asks for camera and storage permission and opens the ID-card camera with request 1.
 * onActivityResult Base64-encodes the saved image and hands it to the presenter, whose success
 * calls ocrRecoginScuess to fill both fields. Next checks that the two fields are not empty and
 * then starts the card signing.
 */
package com.velroria.sxsmk.app.login.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.present.ElectSocialPresent;
import com.velroria.sxsmk.bean.OcrRecognizeResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.ImageUtils;
import com.velroria.sxsmk.util.PermissionsUtils;
import com.velroria.sxsmk.util.SocialCardUtils;
import com.wildma.idcardcamera.camera.IDCardCamera;

/**
 * Identity entry for the electronic social-security card of a user who is not verified: name and
 * ID number typed, or read from a photo of the ID card's face side (OCR), then the card's signing
 * starts through SocialCardUtils with that name and number.
 */
public class ElectSocialActivity extends XActivity<ElectSocialPresent> {

    ImageView certImg;
    EditText etName;
    EditText etCertNo;
    Button btnNext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elect_social;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // FLAG_SECURE blocks screenshots and recents thumbnails while identity data is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        certImg = findViewById(R.id.cert_img);
        etName = findViewById(R.id.et_name);
        etCertNo = findViewById(R.id.et_cert_no);
        btnNext = findViewById(R.id.btn_next);

        certImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both permissions are requested together; the camera opens only through
                // passPermissons.
                PermissionsUtils.getInstance().chekPermissions(context,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionsUtils.IPermissionsResult() {
                            @Override
                            public void passPermissons() {
                                // The 1 passed here is the value that onActivityResult compares
                                // requestCode against.
                                IDCardCamera.create(ElectSocialActivity.this).openCamera(1);
                            }

                            @Override
                            public void forbitPermissons() {
                                showToast("请前往设置中打开相机权限");
                            }
                        }, 1);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void next() {
        // Hides the keyboard for both fields before any toast or navigation.
        hideSoftInputs(this, etName);
        hideSoftInputs(this, etCertNo);
        String name = etName.getText().toString().trim();
        String certNo = etCertNo.getText().toString().trim();
        // Only emptiness is checked after trimming; the ID number's format is not checked here, so
        // any non-empty text goes on to startSocialCard.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(certNo)) {
            showToast("请输入证件号码");
            return;
        }
        SocialCardUtils.getInstance().startSocialCard(this, name, certNo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 17 is the ID-card camera's; request 1 is the face side opened above.
        if (resultCode == IDCardCamera.RESULT_CODE && requestCode == 1) {
            // An empty or null path skips OCR, leaving the fields unchanged and showing no loading
            // dialog.
            String path = IDCardCamera.getImagePath(data);
            if (!TextUtils.isEmpty(path)) {
                // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks every 76
                // characters.
                String base64 = Base64.encodeToString(ImageUtils.file2byte(path), 0);
                showLoadDialog();
                getP().ocrRecognizeFace(base64);
            }
        }
    }

    /**
     * Called by the presenter when OCR succeeds. It overwrites anything already typed, and the
     * user can still edit both fields before tapping Next.
     */
    public void ocrRecoginScuess(OcrRecognizeResp resp) {
        etName.setText(resp.getName());
        etCertNo.setText(resp.getCert_no());
    }

    @Override
    public ElectSocialPresent newP() {
        return new ElectSocialPresent();
    }
}
