package com.velroria.sxsmk.app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.present.QuickLoginPresent;
import com.velroria.sxsmk.bean.JudgeFaceDataResp;
import com.velroria.sxsmk.bean.RegisterUserReq;
import com.velroria.sxsmk.module.base.XActivity;

/**
 * Phone entry of the SMS login / quick register path. The number is checked with judgePhone and
 * the answer goes on to CodeActivity, which sends and checks the SMS code.
 * Extras read: "phone" (prefill), "reset_login_flag" ("1" normal, "0" reactivates a cancelled
 * account; "1" when absent), "weixin" (true after an unbound WeChat login; passed on).
 */
public class QuickLoginActivity extends XActivity<QuickLoginPresent> {

    EditText etPhone;
    Button btnNext;

    private String resetLoginFlag;
    private boolean weixin;
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etPhone = findViewById(R.id.et_phone);
        btnNext = findViewById(R.id.btn_next);

        resetLoginFlag = getIntent().getStringExtra("reset_login_flag");
        if (TextUtils.isEmpty(resetLoginFlag)) {
            resetLoginFlag = "1";
        }
        weixin = getIntent().getBooleanExtra("weixin", false);
        String startPhone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(startPhone)) {
            etPhone.setText(startPhone);
            etPhone.setSelection(etPhone.getText().length());
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void next() {
        hideSoftInputs(this, etPhone);
        phone = etPhone.getText().toString().trim();
        if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        showLoadDialog();
        RegisterUserReq req = new RegisterUserReq();
        req.setMobile(phone);
        getP().judgePhone(req);
    }

    /**
     * Answer of judgePhone: CodeActivity gets the answer as "bean", the number, the login flag
     * this screen was started with as "login_flag", and "weixin".
     */
    public void judgeResult(JudgeFaceDataResp resp) {
        Intent intent = new Intent(context, CodeActivity.class);
        intent.putExtra("bean", resp);
        intent.putExtra("phone", phone);
        intent.putExtra("login_flag", resetLoginFlag);
        intent.putExtra("weixin", weixin);
        startActivity(intent);
    }

    @Override
    public QuickLoginPresent newP() {
        return new QuickLoginPresent();
    }
}
