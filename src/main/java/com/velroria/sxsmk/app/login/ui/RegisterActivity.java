/*
 * Collects and confirms a new password for registration, then sends it to the presenter as a
 * RegisterUserReq together with the phone number and verification code from the launching Intent.
 * The finish button is enabled only while both password fields hold non-blank text. Clicking it
 * checks the minimum length, that the two entries match, and StringUtils.CheckMyname, in that
 * order. The openid, nickname and image fields come from a sticky WxLoginEvent if one was posted,
 * and stay null otherwise. userRegisterSuccess stores the returned user, closes LoginActivity and
 * opens ResultActivity.
 */
package com.velroria.sxsmk.app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.present.RegisterPresent;
import com.velroria.sxsmk.bean.RegisterUserReq;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.event.WxLoginEvent;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.StringUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.ClearableEditText;
import com.intcreator.commmon.android.util.ActivityUtils;
import com.intcreator.commmon.android.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册的时候设置密码
 */
public class RegisterActivity extends XActivity<RegisterPresent> {

    @BindView(R.id.et_pwd)
    ClearableEditText etPwd;
    @BindView(R.id.et_again_pwd)
    ClearableEditText etAgainPwd;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    /**
     * Filled once in initData from the Intent extras; getStringExtra yields null when an extra is
     * absent, and that null is then sent in the request.
     */
    private String phone;
    private String code;
    /**
     * These four are set only by onWxLogin, so a registration with no third-party login leaves
     * them null.
     */
    String openid;
    String accessToken;
    String nick;
    String iconUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window out of screenshots and recent-apps thumbnails while
        // passwords are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setListener();
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    private void setListener() {
        // Both watchers share one array, so typing in either field rechecks both fields.
        EditText[] sumEditTexts = {etPwd, etAgainPwd};
        setEditTextRegisterListener(etPwd, sumEditTexts, btnFinish);
        setEditTextRegisterListener(etAgainPwd, sumEditTexts, btnFinish);
    }

    public void setEditTextRegisterListener(EditText editText, final EditText[] sumEditTexts, final Button button) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Returns on the first blank field, and trim makes whitespace-only input count as
                // blank: with "abc123" and "   " the button stays disabled.
                for (EditText sumEditText : sumEditTexts) {
                    String sumStr = sumEditText.getText().toString().trim();
                    if (sumStr.equals("")) {
                        button.setEnabled(false);
                        button.setBackground(getResources().getDrawable(R.drawable.button_login_no));
                        return;
                    }
                }
                button.setEnabled(true);
                button.setBackground(getResources().getDrawable(R.drawable.button_login_yes));
            }
        });
    }

    @OnClick({R.id.btn_finish})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_finish) {
            hideSoftInputs(this, etPwd);
            hideSoftInputs(this, etAgainPwd);
            String pwd = etPwd.getText().toString().trim();
            String againPwd = etAgainPwd.getText().toString().trim();
            // Only the lower bound of six trimmed characters is checked here; any further format
            // rule is left to StringUtils.CheckMyname below.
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
            req.setPwd(pwd);
            req.setAuth_code(code);
            req.setSms_type("01");
            req.setOpenid(openid);
            req.setNickname(nick);
            req.setImage_url(iconUrl);
            getP().userRegister(req);
        }
    }

    /**
     * Because the subscription is sticky, a WxLoginEvent posted before this subscriber registers
     * is still delivered, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWxLogin(WxLoginEvent wxLoginEvent) {
        openid = wxLoginEvent.getOpenid();
        accessToken = wxLoginEvent.getAccessToken();
        nick = wxLoginEvent.getName();
        iconUrl = wxLoginEvent.getImg_url();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the sticky event here, and again on success, keeps stale third-party profile
        // data from reaching a later subscriber.
        EventBus.getDefault().removeStickyEvent(WxLoginEvent.class);
    }

    public void userRegisterSuccess(UserBean userBean) {
        // Records the registration time in preferences under "last_time".
        SharePerfUtils.putLong(RegisterActivity.this, "last_time", TimeUtils.getNowMills());
        EventBus.getDefault().removeStickyEvent(WxLoginEvent.class);
        showToast(userBean.msg);
        ActivityUtils.finishActivity(LoginActivity.class);
        SharePerfUtils.setUserBean(this, userBean);
        // Uses the same flag value as RememberNameActivity.rememberNameSuccess; finish() then
        // removes this screen from the back stack.
        startActivity(new Intent(this, ResultActivity.class).putExtra("flag", 5));
        finish();
    }

    @Override
    public RegisterPresent newP() {
        return new RegisterPresent();
    }
}
