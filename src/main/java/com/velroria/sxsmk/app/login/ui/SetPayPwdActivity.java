package com.velroria.sxsmk.app.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.keyou.keyboard.view.UnionKeyboardListener;
import cn.keyou.keyboard.view.UnionSecurityKeyboard;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.present.SetPayPwdPresent;
import com.velroria.sxsmk.bean.RegisterUserReq;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.net.BaseResp;
import com.velroria.sxsmk.util.encypt.UnionEncrypUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.NavigationBar;

/**
 * Sets the 6-digit pay password after GetCodeActivity checked an SMS code (sms_type "09").
 * Extras: "code" (the SMS code), "flag" 0 reset / 1 change (title only).
 * The PIN is typed twice on the secure keyboard (UnionEncrypUtils); the two ciphers must match,
 * then the cipher is sent as newpwd with the code.
 */
public class SetPayPwdActivity extends XActivity<SetPayPwdPresent> {

    NavigationBar toolbar;
    TextView tvTip;
    TextView tvPwd;

    private String code;
    private int flag;
    /** Cipher of the first entry; null while the first entry is being typed. */
    private String firstCipher;
    private UnionSecurityKeyboard keyboard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        toolbar = findViewById(R.id.toolbar);
        tvTip = findViewById(R.id.tv_tip);
        tvPwd = findViewById(R.id.tv_pwd);

        code = getIntent().getStringExtra("code");
        flag = getIntent().getIntExtra("flag", 0);
        toolbar.setTitleText(flag == 1 ? "支付密码修改" : "支付密码重置");

        tvPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyboard != null && !keyboard.isShowing()) {
                    keyboard.show();
                }
            }
        });
        startEntry(false);
    }

    /** Opens a fresh keyboard for the first entry or for the confirmation. */
    private void startEntry(boolean again) {
        if (keyboard != null) {
            keyboard.dismiss();
        }
        tvTip.setText(again ? "请再次输入6位数字支付密码" : "请输入6位数字支付密码");
        tvPwd.setText("");
        keyboard = UnionEncrypUtils.showKeyboard(this, keyboardListener, tvPwd);
        keyboard.show();
    }

    private final UnionKeyboardListener keyboardListener = new UnionKeyboardListener() {
        @Override
        public void onShow(String bussType) {
        }

        @Override
        public void onDismiss(String bussType) {
        }

        @Override
        public void onInputFull(String bussType) {
            inputFull();
        }

        @Override
        public void onInput(String bussType) {
        }

        @Override
        public void onDelete(String bussType) {
        }

        @Override
        public void onClear(String bussType) {
        }

        @Override
        public void onConfirm(String bussType) {
        }
    };

    private void inputFull() {
        String cipher = keyboard.getCipher();
        if (firstCipher == null) {
            firstCipher = cipher;
            startEntry(true);
            return;
        }
        keyboard.dismiss();
        if (!firstCipher.equals(cipher)) {
            showToast("两次输入的密码不一致");
            firstCipher = null;
            startEntry(false);
            return;
        }
        showLoadDialog();
        RegisterUserReq req = new RegisterUserReq();
        UserInfoResp userInfo = SharePerfUtils.getUserInforBean(this);
        if (userInfo != null) {
            req.setMobile(userInfo.getMobile_no());
        }
        req.setAuth_code(code);
        req.setSms_type("09");
        req.setNewpwd(cipher);
        getP().modifyPayPwd(req);
    }

    /**
     * The pay password now exists: the cached user gets mod_pay_pwd "0", the value the payment
     * screens test before asking for the password.
     */
    public void reSetScuess(BaseResp resp) {
        showToast(TextUtils.isEmpty(resp.msg) ? "支付密码设置成功" : resp.msg);
        UserInfoResp userInfo = SharePerfUtils.getUserInforBean(this);
        if (userInfo != null) {
            userInfo.setMod_pay_pwd("0");
            SharePerfUtils.setUserInforBean(this, userInfo);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (keyboard != null) {
            keyboard.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public SetPayPwdPresent newP() {
        return new SetPayPwdPresent();
    }
}
