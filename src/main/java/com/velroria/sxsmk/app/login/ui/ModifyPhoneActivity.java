/*
 * Rebinds the account to a new phone number: the user requests an SMS code for the new number and
 * then submits the number with that code. The intent extras oldCode, olpPhone and chk_id, read
 * once in initData, decide how the form is submitted. Without oldCode the request carries chk_id
 * and goes through modifyPhone2; with it, the old number and old code go through modifyPhone.
 * checkCodeSuccess writes the new number into the stored user info and closes the screen. The
 * countdown started after a code is sent is cancelled in onDestroy.
 */
package com.velroria.sxsmk.app.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.present.GetCodePresent;
import com.velroria.sxsmk.bean.CheckCodeReq;
import com.velroria.sxsmk.bean.SendCodeReq;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.net.BaseResp;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.CountDownTimerUtils;

/**
 * 获取新手机验证码
 */
public class ModifyPhoneActivity extends XActivity<GetCodePresent> {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    private CountDownTimerUtils countDownTimerUtils;
    private String oldCode;
    private String oldPhone;
    private String chk_id;
    @Override
    public GetCodePresent newP() {
        return new GetCodePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_get_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        oldCode=getIntent().getStringExtra("oldCode");
        // The key is read as "olpPhone", so callers must use that exact spelling.
        oldPhone=getIntent().getStringExtra("olpPhone");
        chk_id=getIntent().getStringExtra("chk_id");
        btnNext.setText("完成");
        setListener();

    }

    private void setListener() {
        EditText[] editTexts = {etPhone, etCode};
        setEditTextListener(etPhone, editTexts, btnNext);
        setEditTextListener(etCode, editTexts, btnNext);

    }
    /**
     * Set on every click and read later by checkCodeSuccess, so the saved number is whatever the
     * field held at the last click.
     */
    String phone;

    @OnClick({R.id.btn_next, R.id.tv_get_code})
    public void onViewClicked(View view) {
       phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_next:
                String code = etCode.getText().toString().trim();
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (code.length() != 6) {
                    showToast("请输入正确的验证码");
                    return;
                }
                showLoadDialog();
                CheckCodeReq req = new CheckCodeReq();
                req.setMobile(phone);
                req.setNew_code(code);
                // The new number fills both mobile and new_mobile.
                req.setNew_mobile(phone);
                // A null or empty oldCode selects the chk_id path.
                if (TextUtils.isEmpty(oldCode))//新手机自行换绑
                {
                    req.setChk_id(chk_id);
                    getP().modifyPhone2(req);//修改绑定手机(手机自行换绑)
                }else {//在旧手机上换绑
                    req.setOld_code(oldCode);
                    req.setOld_mobile(oldPhone);
                    getP().modifyPhone(req);
                }

                break;
            case R.id.tv_get_code:
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }

                showLoadDialog();
                SendCodeReq reqVo = new SendCodeReq();
                reqVo.setMobile(phone);
                reqVo.setSms_type("08");
                getP().sendCode(reqVo);
                break;
        }

    }

    public void sendCodeSuccess(BaseResp baseResp) {

        showToast(baseResp.msg);
        // 60000 ms in 1000 ms steps gives 60 ticks on tvGetCode; each successful send creates a
        // new timer and stores it in the same field.
        countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000, 1000, this);
        countDownTimerUtils.start();
    }

    public void checkCodeSuccess(BaseResp baseResp) {

        // Requires that a UserInfoResp is already stored; only mobile_no is changed before it is
        // written back.
        UserInfoResp userInfoResp = SharePerfUtils.getUserInforBean(this);
        userInfoResp.setMobile_no(phone);
        SharePerfUtils.setUserInforBean(this, userInfoResp);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from updating tvGetCode after the activity is destroyed.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
    }
}
