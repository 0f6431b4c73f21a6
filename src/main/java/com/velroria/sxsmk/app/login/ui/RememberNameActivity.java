/*
 * Runs named-card identity verification from the two sides of an ID card. For each side the user
 * picks a photo, which is OCR-read and uploaded through the presenter, and the recognised name,
 * certificate number or validity dates then fill the form. imgType records which side the current
 * pick belongs to and is read by every later callback, so one side's photo must finish before the
 * other is started. path1 and path2 first hold the local file and are replaced by the uploaded URL
 * once the upload succeeds. Submit checks every field and the date order, then asks for
 * confirmation before sending a SendRealNameCodeReq.
 */
package com.velroria.sxsmk.app.login.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.present.RememberNamePresent;
import com.velroria.sxsmk.bean.ModifyBaseReqReq;
import com.velroria.sxsmk.bean.OcrRecognizeResp;
import com.velroria.sxsmk.bean.SendRealNameCodeReq;
import com.velroria.sxsmk.bean.UploadImgResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.ImageUtils;
import com.velroria.sxsmk.util.StringUtils;
import com.velroria.sxsmk.widget.ChangeHeadViewPopupWindow;
import com.velroria.sxsmk.widget.CommonDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人记名认证
 */
public class RememberNameActivity extends XActivity<RememberNamePresent> {

    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_cert_no)
    EditText etCertNo;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Empty or null means that side has no photo; a failed OCR resets the path to "".
     */
    private String path1, path2;
    /**
     * 1 selects the portrait side; any other value is handled as the emblem side in every branch
     * below.
     */
    private int imgType;
    /**
     * Holds the full certificate number, while etCertNo only shows the masked form from
     * StringUtils.desensit.
     */
    private String certNo;
    @Override
    public int getLayoutId() {
        return R.layout.activity_remember_name;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }



    @OnClick({R.id.img1, R.id.img2, R.id.tv_start_time, R.id.tv_end_time, R.id.btn_submit})
    public void onViewClicked(View view) {
        // The keyboard is hidden for every click, whichever view was tapped.
        hideSoftInputs(context, img1);
        switch (view.getId()) {
            case R.id.img1://正面图
                imgType = 1;
                showSelectPhotoPopup();
                break;
            case R.id.img2://反面图
                imgType = 2;
                showSelectPhotoPopup();
                break;
            case R.id.tv_start_time:
                showTimePicker(tvStartTime);
                break;
            case R.id.tv_end_time:
                showTimePicker(tvEndTime);
                break;
            case R.id.btn_submit:
                // Photos are checked before the text fields, so a missing photo is reported first.
                if (TextUtils.isEmpty(path1)) {
                    showToast("请上传身份证人像面");
                    return;
                }
                if (TextUtils.isEmpty(path2)) {
                    showToast("请上传身份证国徽面");
                    return;
                }
                String name = etName.getText().toString().trim();
                String starTime = tvStartTime.getText().toString();
                String endTime = tvEndTime.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入您的姓名");
                    return;
                }
                // Checks the certNo field, not etCertNo, so text typed into etCertNo alone does
                // not pass this check.
                if (TextUtils.isEmpty(certNo)) {
                    showToast("请输入证件号码");
                    return;
                }
                if (TextUtils.isEmpty(starTime)) {
                    showToast("请选择起始时间");
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    showToast("请选择截止时间");
                    return;
                }
                // An end date of 长期 skips the comparison; otherwise checkTime must accept the
                // pair, and equal dates pass because it compares with <=.
                if (!"长期".equals(endTime) && !checkTime(starTime, endTime)) {
                    showToast("起始时间不得大于截止时间");
                    return;
                }
                CommonDialog dialog = new CommonDialog(context, "提示", "记名信息认证后不可修改，请确认信息无误，确认则进入记名认证成功页面，取消则关闭弹窗？");
                // The positive slot is labelled 取消 and only dismisses the dialog, while the
                // negative slot is labelled 确认 and submits.
                dialog.setPositiveText("取消");
                dialog.setNegativeText("确认");
                dialog.setNegativeColor(R.color.theme_color);
                dialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadDialog();
                        SendRealNameCodeReq req = new SendRealNameCodeReq();
                        req.setCert_no(certNo);
                        req.setName(name);
                        req.setStart_date(starTime);
                        req.setEnd_date(endTime);
                        // After a successful upload these hold the URLs from uploadImgSuccess, not
                        // local file paths.
                        req.setFace_img_url(path1);
                        req.setBack_img_url(path2);
                        getP().rememberName(req);
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * 检查起始时间
     */
    private boolean checkTime(String startDate, String endDate) {
        // Both strings must parse as yyyy-MM-dd; if either fails to parse, the exception is
        // printed and false is returned, which blocks submission.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean success = false;
        try {
            Date date1 = sdf.parse(startDate);
            Date date2 = sdf.parse(endDate);
            if (date1.getTime() <= date2.getTime()) {
                success = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return success;
    }

    private void showTimePicker(final TextView textView) {
        // The setType flags show only the year, month and day columns.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = StringUtils.dateToString(date, "DEFAULT");
                textView.setText(time);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK).build();
        pvTime.show();
    }

    /**
     * 弹出选择照片窗口
     */
    private void showSelectPhotoPopup() {
        ChangeHeadViewPopupWindow popupWindow = new ChangeHeadViewPopupWindow(context);
        // Both sides use the same popup anchored to img1, shown at the bottom centre.
        popupWindow.showAtLocation(img1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for PictureConfig.CHOOSE_REQUEST is handled; every other result
        // is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                showLoadDialog();
                // Reading the file and Base64-encoding it run on a worker thread instead of the
                // main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first selected item is used; its compressed path is preferred,
                        // with the real path as the fallback when none was produced.
                        String compressPath = PictureSelector.obtainSelectorList(data).get(0).getCompressPath();
                        if (TextUtils.isEmpty(compressPath)) {
                            compressPath = PictureSelector.obtainSelectorList(data).get(0).getRealPath();
                        }
                        // The local path is stored before OCR so that ocrRecognizeFail can reset
                        // it and uploadImgSuccess can show it.
                        if (imgType == 1) {
                            path1 = compressPath;
                        } else {
                            path2 = compressPath;
                        }
                        String imageCode = Base64.encodeToString(ImageUtils.file2byte(compressPath), Base64.DEFAULT);
                        ModifyBaseReqReq req = new ModifyBaseReqReq();
                        req.setImg(imageCode);
                        req.setSide(imgType == 1 ? "face" : "back");
                        getP().ocrRecognize(req);
                    }
                }).start();
            }
        }
    }

    /**
     * Clears only the fields belonging to the side in imgType, leaving the other side's data in
     * place.
     */
    public void ocrRecognizeFail(String errorMsg) {
        hideProgressDialog();
        showToast(errorMsg);
        if (imgType == 1) {
            path1 = "";
            etName.setText("");
            etCertNo.setText("");
            certNo="";
        } else {
            path2 = "";
            tvStartTime.setText("");
            tvEndTime.setText("");
        }
    }

    public void ocrRecognizeSuccess(OcrRecognizeResp ocrRecognizeResp, String filePath) {
        // The OCR result travels with the upload so uploadImgSuccess receives it back alongside
        // the upload response.
        getP().uploadImg(filePath, ocrRecognizeResp);
    }

    public void uploadImgSuccess(UploadImgResp uploadImgResp, OcrRecognizeResp ocrRecognizeResp) {
        if (imgType == 1) {
            // Glide loads the local file first; the next line then replaces path1 with the
            // uploaded URL, so reversing them would load the URL.
            Glide.with(context).load(path1).into(img1);
            path1 = uploadImgResp.getPic_url();
            etName.setText(ocrRecognizeResp.getName());
            certNo = ocrRecognizeResp.getCert_no();
            String desensitCertNo = StringUtils.desensit(certNo, 1);
            etCertNo.setText(desensitCertNo);
        } else {
            Glide.with(context).load(path2).into(img2);
            path2 = uploadImgResp.getPic_url();
            tvStartTime.setText(ocrRecognizeResp.getStart_date());
            String endDate = ocrRecognizeResp.getEnd_date();
            tvEndTime.setText(endDate);
            // A 长期 end date locks the end-date view and removes its arrow icon; any other value
            // re-enables it and restores jmrz_go.
            if ("长期".equals(endDate)) {
                tvEndTime.setEnabled(false);
                tvEndTime.setCompoundDrawables(null, null, null, null);
            }else{
                tvEndTime.setEnabled(true);
                Drawable drawable = context.getResources().getDrawable(R.drawable.jmrz_go);
                // setCompoundDrawables draws using the drawable's own bounds, so without setBounds
                // the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvEndTime.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    public void rememberNameSuccess() {
        // Uses the same flag value as RegisterActivity.userRegisterSuccess.
        startActivity(new Intent(context, ResultActivity.class).putExtra("flag", 5));
        finish();
    }

    @Override
    public RememberNamePresent newP() {
        return new RememberNamePresent();
    }
}
