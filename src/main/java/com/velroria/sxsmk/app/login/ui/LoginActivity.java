/*
 * Drives the login screen through four routes: phone and password sign-in, a phone-status check
 * that hands off to QuickLoginActivity, WEIXIN authorization through UMShareAPI, and ZlbAuth
 * ticket login. Each route builds a RegisterUserReq or ZW02Req and passes it to LoginPresent. The
 * public methods loginSuccess, loginFail, checkPhoneStatusSuccess, ZlbloginSuccess and ZlbError
 * handle the outcomes and pick the next screen. The openid and zlbticketId fields carry state from
 * a first attempt into the confirmation dialog, which retries the same login with reset_login_flag
 * "0" instead of "1". A successful login saves the user, posts ReFreshMeun over EventBus and opens
 * MainActivity.
 */
package com.velroria.sxsmk.app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.keyou.keyboard.view.UnionKeyboardListener;
import cn.keyou.keyboard.view.UnionSecurityKeyboard;

import com.alibaba.gov.android.zlb.thridauth.AuthCallback;
import com.alibaba.gov.android.zlb.thridauth.AuthParam;
import com.alibaba.gov.android.zlb.thridauth.AuthResult;
import com.alibaba.gov.android.zlb.thridauth.ZlbAuth;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.login.present.LoginPresent;
import com.velroria.sxsmk.bean.JudgeFaceDataResp;
import com.velroria.sxsmk.bean.RegisterUserReq;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.bean.ZW02Req;
import com.velroria.sxsmk.event.ReFreshMeun;
import com.velroria.sxsmk.event.WxLoginEvent;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.CommonDialog;
import com.velroria.sxsmk.widget.NavigationBar;
import com.intcreator.commmon.android.util.ActivityUtils;
import com.intcreator.commmon.android.util.TimeUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginActivity extends XActivity<LoginPresent> {

    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.line_pwd)
    View linePwd;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.rl_Login)
    RelativeLayout rlLogin;
    /**
     * The next four fields are filled by WEIXIN authorization in authListener; openid is also
     * reused when the confirmation dialog retries a password login.
     */
    String openid;
    String acces_token;
    String iconurl;
    String nick;
    /**
     * Ticket from the last successful ZlbAuth result, kept so the dialog's type 3 branch can send
     * it again.
     */
    String zlbticketId;
    UnionSecurityKeyboard keyboard;
    @Override
    public LoginPresent newP() {
        return new LoginPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//禁止截屏录屏
        setListener();
    }

    private void setListener() {
        // Status 1 attaches the login-field listener to both the phone and password fields; any
        // other status would attach it to the phone field only.
        setEditListener(1);
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When MainActivity is not already in the stack it is started before finishing, so
                // leaving this screen still ends on MainActivity.
                if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
        // The two links are found by fixed offsets in this 19-character text: offsets 6 to 12
        // cover the first bracketed title, and length - 6 = 13 up to 19 covers the second, so any
        // change to the wording needs both ranges updated.
        SpannableString spannableString = new SpannableString("已阅读并接受《隐私协议》&《用户协议》");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_338AFB)), spannableString.length() - 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the trailing title opens AppVariable.YHXY in CommonWebViewActivity.
                CommonWebViewActivity.startActivity(context, AppVariable.YHXY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline; the colour comes from the separate
                // ForegroundColorSpan on the same range.
                ds.setUnderlineText(false);
            }
        }, spannableString.length() - 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_338AFB)), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the leading title (offsets 6 to 12) opens AppVariable.YSZC.
                CommonWebViewActivity.startActivity(context, AppVariable.YSZC);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpan taps to reach their onClick inside
        // the CheckBox text.
        cbAgree.setMovementMethod(LinkMovementMethod.getInstance());
        cbAgree.setText(spannableString);
    }



    /**
     * Gives each watched field the same array of fields that feed btnLogin; the phone field is
     * always watched, and the password field only for status 1.
     */
    private void setEditListener(int status) {
        EditText[] editTexts;
        if (status == 1) {
            editTexts = new EditText[]{etPhone, etPwd};
            setEditTextLoginListener(etPwd, editTexts, btnLogin);
        } else {
            editTexts = new EditText[]{etPhone};
        }
        setEditTextLoginListener(etPhone, editTexts, btnLogin);
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_register,R.id.wx_login,R.id.zlb_login})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_login:
                // The button label chooses the mode: "下一步" (next step) only checks the phone's
                // status, and any other label logs in with the password.
                String text = btnLogin.getText().toString();
                String phone = etPhone.getText().toString().trim();
                // Both modes require exactly 11 characters after trimming; the digits themselves
                // are not checked here.
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (text.equals("下一步")) {
                    // The agreement checkbox is enforced only in the next-step mode.
                    if (!cbAgree.isChecked()) {
                        showToast("请先勾选相关协议");
                        return;
                    }
                    showLoadDialog();
                    getP().checkPhoneStatus(phone);
                } else {
                    String pwd = etPwd.getText().toString().trim();
                    // Only the minimum is enforced: a 5-character password stops here, while a
                    // 25-character one is sent.
                    if (pwd.length() < 6) {
                        showToast("请输入6-20位数字或字母的组合密码");
                        return;
                    }
                    showLoadDialog();
                    RegisterUserReq reqVo = new RegisterUserReq();
                    reqVo.setMobile(phone);
                    reqVo.setPwd(pwd);
                    // "1" marks a first attempt; the confirmation dialog's type 1 branch resends
                    // the request with "0".
                    reqVo.setReset_login_flag("1");
                    getP().login(reqVo);

                }
                break;
            case R.id.tv_register:
                Intent intent = new Intent(context, QuickLoginActivity.class);
                startActivity(intent);
                break;

            case R.id.wx_login:
                UMShareConfig config = new UMShareConfig();
                // Authorization is required when user info is fetched, and authListener receives
                // the resulting profile map.
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(config);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);

                break;

            case R.id.zlb_login:
               zlbLogin();
                break;
            case R.id.tv_forget_pwd:

                startActivity(new Intent(context, ResetPwdActivity.class));
                break;


        }

    }

    /**
     * Starts ZlbAuth; on a result code of "0" with a ticket, the ticket is stored and sent to the
     * presenter, and any other result shows a toast.
     */
    private void zlbLogin()
    {
        AuthParam param = new AuthParam();
        param.appName = "示例应用";
        param.appCode = "YOUR_ZLB_APP_CODE";
        ZlbAuth.auth(this, param, new AuthCallback() {
            @Override
            public void onAuthResult(AuthResult result){
                //调用结果处理
                if (TextUtils.isEmpty(result.getResultCode())||!result.getResultCode().equals("0"))
                {
                    showToast(result.getResultDesc());
                }else {
                    if (!TextUtils.isEmpty(result.getTicketId()))
                    {
                        // The ticket is stored before the request so that a later dialog retry
                        // (type 3) can reuse it.
                        zlbticketId=result.getTicketId();
                        showLoadDialog();
                        ZW02Req req = new ZW02Req();
                        req.setTicketId(result.getTicketId());
                        getP().ZlbLogin(req);
                    }else {
                        showToast("获取授权登录信息失败");
                    }
                }
            }
        });
    }

    /**
     * Opens QuickLoginActivity with the "weixin" extra set to true.
     */
    public void authLogin() {
        Intent intent = new Intent(context, QuickLoginActivity.class);
        intent.putExtra("weixin", true);
        startActivity(intent);
    }

    /**
     * Records the login time, saves the user bean, notifies subscribers with ReFreshMeun, binds
     * the push alias, then replaces this screen with MainActivity.
     */
    public void loginSuccess(UserBean bean) {
        // 1、保存当前最后一次手机登录时间
        SharePerfUtils.putLong(this, "last_time", TimeUtils.getNowMills());
        showToast(bean.msg);
        SharePerfUtils.setUserBean(this, bean);
        EventBus.getDefault().post(new ReFreshMeun());
        App.getInstance().bindAlias();//绑定别名

        startActivity(new Intent(context, MainActivity.class));
        finish();
    }
    public void loginFail(int code) {
        // The code doubles as the dialog type: 1, 2 and 3 each choose a confirm action, and any
        // other value makes confirm only close the dialog.
        showUnRegisterDialog(code,null);
    }

    /**
     * Passes the error text to ZlbLoginActivity and closes this screen.
     */
    public void ZlbError(String error) {
        Intent zlbintent = new Intent(this, ZlbLoginActivity.class);
        zlbintent.putExtra("error", error);
        startActivity(zlbintent);
        finish();
    }

    public void ZlbloginSuccess(UserBean bean) {
        // home_flag "0" takes the normal path to MainActivity; any other value, including null,
        // goes to ZlbLoginActivity with the bean.
        if (!TextUtils.isEmpty(bean.getHome_flag())&&bean.getHome_flag().equals("0"))
        {
            loginSuccess(bean);
            EventBus.getDefault().post(new ReFreshMeun());
        }else {
            // The user is saved before the hand-off only when either flag is "0"; otherwise
            // ZlbLoginActivity receives a bean that has not been stored.
            if ("0".equals(bean.getSyncReg()) || "0".equals(bean.getReBindFlag())) {
                SharePerfUtils.putLong(this, "last_time", TimeUtils.getNowMills());
                SharePerfUtils.setUserBean(this, bean);
                App.getInstance().bindAlias();//绑定别名
            }
            Intent zlbintent = new Intent(this, ZlbLoginActivity.class);
            zlbintent.putExtra("bean",bean);
            startActivity(zlbintent);
            finish();
        }
    }

    public void checkPhoneStatusSuccess(JudgeFaceDataResp bean) {
        String reg_state = bean.getReg_state();
        String is_Cancel = bean.getIs_reset();//是否注销
        // Type 2 makes the dialog's confirm action reopen QuickLoginActivity with reset flag "0"
        // and this reg_state.
        if ("1".equals(is_Cancel)) {//已经注销
            showUnRegisterDialog(2, reg_state);
        } else {
            Intent intent = new Intent(context, QuickLoginActivity.class);
            intent.putExtra("reset_login_flag", "1");
            intent.putExtra("reg_state", reg_state);
            intent.putExtra("phone", etPhone.getText().toString());
            startActivity(intent);
        }
    }
    /**
     * The positive button, labelled cancel, only dismisses; the negative one, labelled confirm,
     * dismisses and then runs the action chosen by type, and regState is read only by type 2.
     */
    private void showUnRegisterDialog(int type,String regState) {
        CommonDialog dialog = new CommonDialog(context, "提示", "该账户已申请注销，登录后将取消申请。");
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
                dialog.dismiss();
                if (type==1) {
                    showLoadDialog();
                    // Phone and password are read from the fields again, so the values sent are
                    // those present when confirm is tapped.
                    String phone = etPhone.getText().toString().trim();
                    String pwd = etPwd.getText().toString().trim();
                    RegisterUserReq reqVo = new RegisterUserReq();
                    reqVo.setMobile(phone);
                    reqVo.setPwd(pwd);
                    // openid stays null unless WEIXIN authorization finished earlier in this
                    // activity.
                    reqVo.setOpenid(openid);
                    reqVo.setReset_login_flag("0");
                    getP().login(reqVo);
                }
                else if (type==2)//手机登陆
                {
                    Intent intent = new Intent(context, QuickLoginActivity.class);
                    intent.putExtra("reset_login_flag", "0");//表示重新激活操作
                    intent.putExtra("reg_state", regState);
                    intent.putExtra("phone", etPhone.getText().toString());
                    startActivity(intent);
                }else if (type==3)//统一认证
                {
                    showLoadDialog();
                    ZW02Req req = new ZW02Req();
                    // Sends the ticket saved in zlbLogin, which is null if no ZLB authorization
                    // succeeded in this activity.
                    req.setTicketId(zlbticketId);
                    req.setReset_login_flag("0");
                    getP().ZlbLogin(req);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the UMShareAPI state held for this activity.
        UMShareAPI.get(this).release();

    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The profile map keys openid, accessToken, name and iconurl fill the fields; a sticky
            // post lets a subscriber that registers later still receive the WxLoginEvent.
            hideProgressDialog();
            openid = map.get("openid");
            acces_token = map.get("accessToken");
            nick = map.get("name");
            iconurl = map.get("iconurl");
            EventBus.getDefault().postSticky(new WxLoginEvent(openid, acces_token, nick, iconurl));
            RegisterUserReq reqVo = new RegisterUserReq();
            // Login by openid alone with flag "1"; no phone or password is set.
            reqVo.setOpenid(openid);
            reqVo.setReset_login_flag("1");
            showLoadDialog();
            getP().login(reqVo);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            hideProgressDialog();
            showToast("授权登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            hideProgressDialog();
            showToast("授权登录取消");
        }
    };
    UnionKeyboardListener listener1 = new UnionKeyboardListener() {
        @Override
        public void onShow(String bussType) {

        }

        @Override
        public void onDismiss(String bussType) {

        }

        @Override
        public void onInputFull(String bussType) {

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
}
