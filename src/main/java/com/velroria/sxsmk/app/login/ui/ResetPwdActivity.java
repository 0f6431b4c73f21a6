/*
 * Two independent actions share the screen. Get code checks only the phone number and asks the
 * presenter to send an SMS; a successful send starts the resend countdown on tvGetCode. Finish
 * checks all four fields in order and sends phone, code and new password in one reset request,
 * whose success closes the screen. The timer is kept in a field so that onDestroy can cancel it.
 */
package com.velroria.sxsmk.app.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.present.ResetPwdPresent;
import com.velroria.sxsmk.bean.RegisterUserReq;
import com.velroria.sxsmk.bean.SendCodeReq;
import com.velroria.sxsmk.bean.SendCodeResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.net.BaseResp;
import com.velroria.sxsmk.util.StringUtils;
import com.velroria.sxsmk.widget.CountDownTimerUtils;

/**
 * Forgotten login password: phone number, SMS code (sms_type "02", 60 s resend countdown) and the
 * new password twice, checked as at registration. XActivity leaves the status bar to this screen.
 */
public class ResetPwdActivity extends XActivity<ResetPwdPresent> {

    EditText etPhone;
    EditText etCode;
    TextView tvGetCode;
    EditText etPwd;
    EditText etAgainPwd;
    Button btnFinish;

    private CountDownTimerUtils countDownTimerUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // statusBarDarkFont keeps the icons readable on the white bar; fitsSystemWindows pads the
        // content below it.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true)
                .fitsSystemWindows(true).init();
        // Password fields: no screenshots.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        etPwd = findViewById(R.id.et_pwd);
        etAgainPwd = findViewById(R.id.et_again_pwd);
        btnFinish = findViewById(R.id.btn_finish);

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void getCode() {
        String phone = etPhone.getText().toString().trim();
        // Only the length is checked, so any 11 characters pass.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        showLoadDialog();
        SendCodeReq req = new SendCodeReq();
        req.setMobile(phone);
        // The same type "02" is sent again with the reset request in submit.
        req.setSms_type("02");
        getP().sendCode(req);
    }

    private void submit() {
        hideSoftInputs(this, etPwd);
        hideSoftInputs(this, etAgainPwd);
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String againPwd = etAgainPwd.getText().toString().trim();
        // The checks run in a fixed order and stop at the first failure, so only one toast shows.
        // For example, a 5-character code with mismatched passwords reports only the code.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (code.length() != 6) {
            showToast("请输入正确的验证码");
            return;
        }
        // Fewer than 6 characters in either field fails before the equality test; CheckMyname runs
        // only once both entries match.
        if (pwd.length() < 6 || againPwd.length() < 6) {
            showToast("请输入6-20位数字和字母的组合密码");
            return;
        }
        if (!pwd.equals(againPwd)) {
            showToast("输入的密码不一致");
            return;
        }
        if (!StringUtils.CheckMyname(pwd)) {
            showToast("请输入6-20位数字和字母的组合密码");
            return;
        }
        showLoadDialog();
        RegisterUserReq req = new RegisterUserReq();
        req.setMobile(phone);
        // Because of the trim above, leading or trailing spaces typed in the password are dropped
        // before both the checks and the request.
        req.setNewpwd(pwd);
        req.setAuth_code(code);
        req.setSms_type("02");
        getP().userResetPwd(req);
    }

    public void sendCodeSuccess(SendCodeResp resp) {
        showToast(resp.msg);
        // 60000 ms in 1000 ms ticks, so the label counts down for 60 seconds; each successful send
        // puts a new timer in the field.
        countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000, 1000, this);
        countDownTimerUtils.start();
    }

    public void userResetPwdSuccess(BaseResp resp) {
        // Falls back to a fixed message when the response message is empty.
        showToast(TextUtils.isEmpty(resp.msg) ? "密码重置成功" : resp.msg);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer is null if no code was ever sent. Cancelling it stops the ticks from updating
        // tvGetCode after the screen is gone.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    public ResetPwdPresent newP() {
        return new ResetPwdPresent();
    }
}
