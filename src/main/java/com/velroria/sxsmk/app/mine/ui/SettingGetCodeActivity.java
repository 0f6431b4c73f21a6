/*
 * Runs a three-step chain driven by presenter callbacks. A tap on tvGetCode sends a code to the
 * stored mobile, btnFinish submits the typed code for checking, and checkCodeSuccess then fires
 * the cancellation request, whose success clears the stored user. mobile is read once from the
 * cached user in initData and reused by both requests. The countdown timer created after a
 * successful send is cancelled in onDestroy.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.mine.present.SettingGetCodePresent;
import com.velroria.sxsmk.bean.CheckCodeReq;
import com.velroria.sxsmk.bean.SendCodeReq;
import com.velroria.sxsmk.bean.SendCodeResp;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.net.BaseResp;
import com.velroria.sxsmk.util.StringUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.CountDownTimerUtils;

/**
 * SMS check of the user's own number (sms_type "05"), then the account request of U/U016
 * (cancelAccount). On success the stored user is cleared and the home page opens.
 */
public class SettingGetCodeActivity extends XActivity<SettingGetCodePresent> {

    TextView txPhone;
    EditText etCode;
    TextView tvGetCode;
    Button btnFinish;

    /**
     * Full number from the cached user; it stays null when the cache or its mobile_no is empty,
     * which the send tap checks for.
     */
    private String mobile;
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_get_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        txPhone = findViewById(R.id.tx_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        btnFinish = findViewById(R.id.btn_finish);

        UserInfoResp userInfo = SharePerfUtils.getUserInforBean(this);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobile_no())) {
            mobile = userInfo.getMobile_no();
            // Only a masked form is shown; the raw number stays in mobile for the requests.
            txPhone.setText(StringUtils.desensit(mobile, StringUtils.MODBILE));
        } else {
            showToast("用户数据获取失败");
        }

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mobile)) {
                    showToast("手机号获取失败");
                    return;
                }
                showLoadDialog();
                SendCodeReq req = new SendCodeReq();
                req.setMobile(mobile);
                req.setSms_type("05");
                getP().sendCode(req);
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                // Only the length is checked, after trimming: "12345" or "1234567" is refused
                // before any request, and the characters are not checked to be digits.
                if (code.length() != 6) {
                    showToast("请输入正确的验证码");
                    return;
                }
                showLoadDialog();
                CheckCodeReq req = new CheckCodeReq();
                req.setMobile(mobile);
                req.setAuth_code(code);
                // Uses the same sms_type "05" as the send step, so the code is checked against the
                // type it was sent for.
                req.setSms_type("05");
                getP().checkCode(req);
            }
        });
    }

    public void sendCodeSuccess(SendCodeResp resp) {
        showToast(resp.msg);
        // The get-code view counts down 60000 ms in 1000 ms ticks, which is 60 one-second steps.
        countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000, 1000, this);
        countDownTimerUtils.start();
    }

    public void checkCodeSuccess(BaseResp resp) {
        // A fresh loading dialog covers the second request, which starts only after the code check
        // has succeeded.
        showLoadDialog();
        getP().cancelAccount();
    }

    public void cancelAccountSuccess(BaseResp resp) {
        if (!TextUtils.isEmpty(resp.msg)) {
            showToast(resp.msg);
        }
        // Both cached user objects are set to null before leaving, so nothing of the cancelled
        // account stays in preferences.
        SharePerfUtils.setUserBean(this, null);
        SharePerfUtils.setUserInforBean(this, null);
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP closes the activities above an existing MainActivity, and SINGLE_TOP reuses
        // that instance instead of creating a new one; finish() also ends this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after a successful send; cancelling it stops further ticks on a
        // destroyed screen.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    public SettingGetCodePresent newP() {
        return new SettingGetCodePresent();
    }
}
