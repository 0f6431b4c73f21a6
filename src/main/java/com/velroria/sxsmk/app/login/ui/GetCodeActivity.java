/*
 * Lets the user request an SMS code for the stored mobile number and enter it before moving on to
 * a password or phone change. The integer extra "flag", read in initData, drives three choices:
 * the toolbar title, the sms_type sent through the presenter, and which activity receives the code
 * when finish is tapped. The finish button is enabled only while the code field holds non-blank
 * text. A successful send starts a 60-second countdown on the get-code text. User data comes from
 * shared preferences, and if it is missing every click stops with a toast.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.present.CodeGetPresent;
import com.velroria.sxsmk.bean.SendCodeReq;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.net.BaseResp;
import com.velroria.sxsmk.util.StringUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.CountDownTimerUtils;
import com.velroria.sxsmk.widget.NavigationBar;

public class GetCodeActivity extends XActivity<CodeGetPresent> {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.tx_phone)
    TextView txPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.auth)
    TextView auth;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    /**
     * Loaded once in initData; a null value makes every click in onViewClicked stop at the toast.
     */
    UserInfoResp userInfoResp;
    /**
     * By the titles, 1 is login password, 2 pay password reset, 4 pay password change and 3 bound
     * phone change. Any other value, including the default 0, sets no title, no sms_type and no
     * next screen.
     */
    int flag;
    String  face_id;
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    public void initData(Bundle savedInstanceState) {
        //禁止截图
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setListener();
        flag = getIntent().getIntExtra("flag", 0);
        userInfoResp = SharePerfUtils.getUserInforBean(GetCodeActivity.this);
        if (userInfoResp != null&&userInfoResp.getMobile_no()!=null&&!userInfoResp.getMobile_no().equals("")) {
            // Shows the stored number passed through StringUtils.desensit with 2, not the raw
            // number; a null or empty number only triggers the toast.
            txPhone.setText(StringUtils.desensit(userInfoResp.getMobile_no(), 2));
        }else {
            showToast("用户数据获取失败");
        }
        if (flag == 1) {
            toolbar.setTitleText("修改登录密码");
        } else if (flag == 2) {
            toolbar.setTitleText("支付密码重置");
        } else if (flag == 4) {
            toolbar.setTitleText("支付密码修改");
        }else if(flag==3){
            toolbar.setTitleText("绑定手机号码修改");
        }
    }


    /**
     * 监听输入框状态改变事件
     */
    private void setListener() {
        setEditTextRegisterListener(etCode, new EditText[]{etCode}, btnFinish);
    }

    /**
     * After each change to editText, enables nextButton only when every field in sumEditTexts
     * holds text after trimming, and swaps its background between the yes and no drawables to
     * match. Until the first edit, the button keeps whatever state the layout gives it.
     */
    public void setEditTextRegisterListener(EditText editText, final EditText[] sumEditTexts, final Button nextButton) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean allFilled = true;

                for (EditText sumEditText : sumEditTexts) {
                    // Trimming makes input of only spaces count as empty, so typing "   " keeps
                    // the button disabled.
                    String sumStr = sumEditText.getText().toString().trim();
                    if (sumStr == null || sumStr.equals("")) {
                        allFilled = false;
                        break;
                    }
                }
                if (!allFilled) {
                    nextButton.setEnabled(false);
                    nextButton.setBackground(getResources().getDrawable(R.drawable.button_login_no));
                } else {
                    nextButton.setEnabled(true);
                    nextButton.setBackground(getResources().getDrawable(R.drawable.button_login_yes));
                }
            }
        });
    }

    @Override
    public CodeGetPresent newP() {
        return new CodeGetPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_code;
    }

    /**
     * 发送验证码
     *
     * @param baseResp
     */
    public void sendCodeSuccess(BaseResp baseResp) {
        hideProgressDialog();
        showToast(baseResp.msg);
        // Counts down 60000 ms in 1000 ms steps on tvGetCode; each successful send creates and
        // starts a new timer.
        countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000, 1000, this);
        countDownTimerUtils.start();
    }

    @OnClick({R.id.tv_get_code, R.id.btn_finish, R.id.auth})
    public void onViewClicked(View view) {
        // Read before the switch so the finish case sees the trimmed value; the get-code case does
        // not use it.
        String code = etCode.getText().toString().trim();
        if (userInfoResp == null) {
            showToast("用户数据获取失败");
            return;
        }

        switch (view.getId()) {
            case R.id.tv_get_code:
                showLoadDialog();
                SendCodeReq sendCodeReq = new SendCodeReq();
                // Flags 2 and 4 send the same sms_type. An unmatched flag leaves sms_type unset
                // but still sends the request with the mobile number.
                if (flag == 1) {
                    //修改登陆密码
                    sendCodeReq.setSms_type("02");
                } else if (flag == 2 | flag == 4) {
                    //支付密码修改--短信验证
                    sendCodeReq.setSms_type("09");
                } else if (flag == 3) {
                    //绑定手机号码修改
                    sendCodeReq.setSms_type("07");
                }
                sendCodeReq.setMobile(userInfoResp.getMobile_no());
                // The request goes through the presenter created in newP.
                getP().sendCode(sendCodeReq);
                break;
            case R.id.btn_finish:
                // Length is checked after trimming, so " 12345 " counts as 5 and is rejected; the
                // characters themselves are not checked.
                if (code.length() != 6) {
                    showToast("请输入正确的验证码");
                    return;
                }
                if (flag == 1) {
                    //设置登陆密码
                    Intent intent = new Intent(GetCodeActivity.this, SetPwdActivity.class);
                    intent.putExtra("phone", userInfoResp.getMobile_no());
                    intent.putExtra("code", code);
                    intent.putExtra("flag", flag);
                    startActivity(intent);
                } else if (flag == 2) {
                    //设置支付密码
                    Intent intent = new Intent(GetCodeActivity.this, SetPayPwdActivity.class);
                    intent.putExtra("code", code);
                    // SetPayPwdActivity receives its own flag, 0 on the reset path here and 1 on
                    // the change path below, not this screen's flag.
                    intent.putExtra("flag", 0);
                    startActivity(intent);
                } else if (flag == 4) {
                    //修改支付密码
                    Intent intent = new Intent(GetCodeActivity.this, SetPayPwdActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                }else if(flag==3){
                    //绑定手机号码修改
                    startActivity(new Intent(context, ModifyPhoneActivity.class).putExtra("oldCode",code).putExtra("olpPhone",userInfoResp.getMobile_no()));
                    // Only the phone-change path finishes this screen; the password paths leave it
                    // on the back stack.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity once the base
        // onCreate has returned.
        ButterKnife.bind(this);
    }
}
