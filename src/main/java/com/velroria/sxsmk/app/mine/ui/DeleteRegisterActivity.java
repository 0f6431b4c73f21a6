/*
 * Account-cancellation form. It collects a 6-character SMS code and, when a QueryAccountResp
 * arrived as extra "bean", also requires WEIXIN identity data before calling the presenter's
 * delect with an ApplyDelectAccountResp. initData masks the stored phone and reads the extra.
 * tv_get_code sends the SMS request; sendCodeSuccess then starts a 60-second countdown on
 * tvGetCode. wx_nick starts authorization, and authListener stores openid, nick and iconurl for
 * btn_next to use. delectScuess opens the result screen, and onDestroy stops the countdown and
 * releases UMShareAPI.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.mine.present.DeleteRegisterPresent;
import com.velroria.sxsmk.bean.ApplyDelectAccountResp;
import com.velroria.sxsmk.bean.QueryAccountResp;
import com.velroria.sxsmk.bean.SendCodeReq;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.net.BaseResp;
import com.velroria.sxsmk.util.StringUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.CountDownTimerUtils;
import com.velroria.sxsmk.widget.NavigationBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/*
* 注销申请
* */
public class DeleteRegisterActivity extends XActivity<DeleteRegisterPresent> {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.wx)
    TextView wx;
    @BindView(R.id.wx_nick)
    TextView wxNick;
    @BindView(R.id.amt)
    TextView amt;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.relative_wx)
    RelativeLayout relativeWx;
    @BindView(R.id.relative_amt)
    RelativeLayout relativeAmt;
    @BindView(R.id.notice)
    TextView notice;
    /**
     * These stay null until authListener.onComplete runs. btn_next reads openid, nick and iconurl
     * from here.
     */
    String openid, nick, iconurl, acces_token;
    UserInfoResp userInfoResp;
    /**
     * Null when the screen was opened without the "bean" extra. A non-null value switches btn_next
     * to the refund path.
     */
    QueryAccountResp resp;

    /**
     * Created in sendCodeSuccess, not here, so onDestroy checks it for null.
     */
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    public DeleteRegisterPresent newP() {
        return new DeleteRegisterPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//截屏，禁用录屏
        userInfoResp = SharePerfUtils.getUserInforBean(this);
        // Without a stored record, the phone label keeps its layout text.
        if (userInfoResp != null) phone.setText(StringUtils.desensit(userInfoResp.getMobile_no(), StringUtils.MODBILE));
        resp = (QueryAccountResp) getIntent().getSerializableExtra("bean");

        // Example: a balance of "1050" shows the WEIXIN, amount and notice rows, with the amount
        // formatted by changeMoney and prefixed with ￥. An empty or "0" balance leaves those rows
        // as the layout sets them.
        if (resp != null && !resp.getBalance().equals("") && !resp.getBalance().equals("0")) {
            relativeWx.setVisibility(View.VISIBLE);
            relativeAmt.setVisibility(View.VISIBLE);
            notice.setVisibility(View.VISIBLE);
            amt.setText("￥" + StringUtils.changeMoney(resp.getBalance()));
        }
        setListener();

    }

    private void setListener() {
        setEditTextListener(etCode, new EditText[]{etCode}, btnNext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_register;
    }

    @OnClick({R.id.tv_get_code, R.id.wx_nick, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The mobile number must be exactly 11 characters. No stored record, null, empty or
                // any other length stops here without sending a request.
                if (userInfoResp == null || userInfoResp.getMobile_no() == null || userInfoResp.getMobile_no().equals("") || userInfoResp.getMobile_no().length() != 11) {
                    showToast("手机号获取失败");
                    return;
                }
                showLoadDialog();
                SendCodeReq req = new SendCodeReq();
                // The same sms_type "05" is sent again with the cancellation request at btn_next.
                req.setSms_type("05");
                req.setMobile(userInfoResp.getMobile_no());
                getP().sendCode(req);
                break;
            case R.id.wx_nick:
                // The config is set on UMShareAPI before getPlatformInfo so this request asks for
                // authorization while it fetches the user info. The results come back to
                // authListener.
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(config);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.btn_next:
                // Only the length is checked, after trimming. For example, " 123456 " passes as
                // "123456", while "12345" shows a toast and sends nothing.
                String code = etCode.getText().toString().trim();
                if (code.length() != 6) {
                    showToast("请输入正确的验证码");
                    return;
                }
                ApplyDelectAccountResp app = new ApplyDelectAccountResp();
                app.setAuth_code(code);
                app.setSms_type("05");
                // With a refund pending, the request must carry the WEIXIN openid, nickname,
                // avatar URL and the balance as refund_amt. A missing openid stops the submit and
                // asks the user to bind WEIXIN.
                if (resp != null) {
                    if (openid == null || openid.equals("")) {
                        showToast("请绑定微信");
                        return;
                    }
                    app.setImage_url(iconurl);
                    app.setOpenid(openid);
                    app.setNickname(nick);
                    app.setRefund_amt(resp.getBalance());
                }
                showLoadDialog();
                getP().delect(app);

                break;
        }
    }

    /**
     * Each end callback hides the progress dialog. Only onComplete changes the stored identity
     * fields.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            hideProgressDialog();
            // The values are read from the map keys "openid", "accessToken", "name" and "iconurl".
            // The nickname is also shown in wxNick so the user sees which account is bound.
            openid = data.get("openid");
            acces_token = data.get("accessToken");

            nick = data.get("name");
            iconurl = data.get("iconurl");
            wxNick.setText(nick);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideProgressDialog();
            showToast("授权登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideProgressDialog();
            showToast("授权登录取消");

        }
    };

    /**
     * Opens the result screen but leaves this activity running.
     */
    public void delectScuess() {
        startActivity(new Intent(context, CancelAccountResultActivity.class));
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled first so that no tick updates tvGetCode after the view is
        // torn down.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
        super.onDestroy();

        // Released after super.onDestroy, so the share API's hold on this activity ends with the
        // screen.
        UMShareAPI.get(this).release();
    }

    public void sendCodeSuccess(BaseResp baseResp) {
        hideProgressDialog();
        showToast(baseResp.msg);
        // 60000 ms with 1000 ms ticks gives about 60 updates on tvGetCode before it finishes. The
        // timer is created only after the server accepts the request.
        countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000, 1000, this);
        countDownTimerUtils.start();
    }
}
