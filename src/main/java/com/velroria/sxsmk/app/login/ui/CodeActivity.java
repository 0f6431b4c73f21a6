/*
 * Verifies a phone number by SMS code, then either logs in directly or continues to registration.
 * initData maps the reg_state of the passed JudgeFaceDataResp to an SMS type and requests a code
 * through CodePresent; sendCodeSuccess starts a 60 s resend countdown on the code label. Once six
 * digits are typed, type "06" sends a quick-login request built from the phone, the code and any
 * WeChat details set by onWxLogin. Any other type hands phone and code to RegisterActivity.
 * loginSuccess stores the user and restarts the app at MainActivity.
 */
package com.velroria.sxsmk.app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.login.present.CodePresent;
import com.velroria.sxsmk.bean.JudgeFaceDataResp;
import com.velroria.sxsmk.bean.RegisterUserReq;
import com.velroria.sxsmk.bean.SendCodeReq;
import com.velroria.sxsmk.bean.SendCodeResp;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.event.ReFreshMeun;
import com.velroria.sxsmk.event.WxLoginEvent;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.CountDownTimerUtils;
import com.velroria.sxsmk.widget.NavigationBar;
import com.intcreator.commmon.android.util.ActivityUtils;
import com.intcreator.commmon.android.util.TimeUtils;
import com.tuo.customview.VerificationCodeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CodeActivity extends XActivity<CodePresent> {

    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.icv)
    VerificationCodeView icv;
    @BindView(R.id.code)
    TextView code;
    JudgeFaceDataResp resp;
    String phone_input, type;
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
        resp = (JudgeFaceDataResp) getIntent().getSerializableExtra("bean");
        phone_input = getIntent().getStringExtra("phone");
        login_flag = getIntent().getStringExtra("login_flag");
        phone.setText(phone_input);
        // reg_state "0" selects type "01" and "2" selects "06". Any other value, or a missing
        // bean, leaves type null; getcode still sends that null, and a typed code then takes the
        // registration path.
        if (resp != null && resp.getReg_state().equals("0")) {
            type = "01";
        } else if (resp != null && resp.getReg_state().equals("2")) {
            type = "06";
        }
        getcode(type);
        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Only a full six-digit code goes further.
                if (icv.getInputContent().length() == 6) {
                    if ("06".equals(type)) {
                        RegisterUserReq req = new RegisterUserReq();
                        req.setMobile(phone_input);
                        req.setAuth_code(icv.getInputContent());
                        // is_reset is the default; a login_flag extra overrides it below.
                        req.setReset_login_flag(resp.getIs_reset());
                        req.setSms_type("06");
                        // openid, nick and iconUrl come from a sticky WxLoginEvent through
                        // onWxLogin. Without one they stay null.
                        req.setOpenid(openid);
                        req.setNickname(nick);
                        req.setImage_url(iconUrl);
                        if (login_flag != null) {
                            req.setReset_login_flag(login_flag);
                        }
                        getP().quickLogin(req);
                    } else {
                        // The code is not checked here, only passed on to the registration screen.
                        Intent it = new Intent(CodeActivity.this, RegisterActivity.class);
                        it.putExtra("phone", phone_input);
                        it.putExtra("code", icv.getInputContent());
                        startActivity(it);
                    }
                }
            }

            @Override
            public void deleteContent() {

            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_code_sms;
    }

    @Override
    public CodePresent newP() {
        return new CodePresent();
    }

    /**
     * Because it is sticky, this receives the most recent WxLoginEvent even if it was posted
     * before this screen subscribed, filling the fields that quick login sends.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWxLogin(WxLoginEvent event) {
        openid = event.getOpenid();
        accessToken = event.getAccessToken();
        nick = event.getName();
        iconUrl = event.getImg_url();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
        // Removing the sticky event keeps later screens from picking up this WeChat data.
        EventBus.getDefault().removeStickyEvent(WxLoginEvent.class);
    }

    @OnClick(R.id.code)
    public void onViewClicked() {
        // Sends again with the type chosen in initData.
        getcode(type);
    }

    /**
     * Runs after a successful quick login. MainActivity is started after finishAllActivities so
     * that it is not closed along with the rest.
     */
    public void loginSuccess(UserBean bean) {
        // Records the login moment in milliseconds under "last_time".
        SharePerfUtils.putLong(this, "last_time", TimeUtils.getNowMills());
        EventBus.getDefault().removeStickyEvent(WxLoginEvent.class);
        showToast(bean.msg);
        EventBus.getDefault().post(new ReFreshMeun());
        SharePerfUtils.setUserBean(this, bean);
        App.getInstance().bindAlias();
        ActivityUtils.finishAllActivities();
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    String openid, accessToken, nick, iconUrl, login_flag;

    private void getcode(String type) {
        SendCodeReq req = new SendCodeReq();
        req.setMobile(phone_input);
        req.setSms_type(type);
        getP().sendCode(req);
    }

    /**
     * Each successful send starts a 60000 ms countdown on the code label, ticking every 1000 ms.
     */
    public void sendCodeSuccess(SendCodeResp resp) {
        showToast(resp.msg);
        countDownTimerUtils = new CountDownTimerUtils(code, 60000, 1000, this);
        countDownTimerUtils.start();
    }
}
