/*
 * Security settings screen that links to password reset, phone change and WeChat binding, with
 * labels driven by the user info stored through SharePerfUtils. onResume rereads that stored info
 * every time the screen returns, so changes made in launched screens show up. Binding runs in
 * order: onClick starts UMeng WeChat authorization, authListener saves the returned openid, name
 * and icon into fields and sends them to the presenter, and blindWxScuess later copies those same
 * fields into storage.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.ui.GetCodeActivity;
import com.velroria.sxsmk.app.mine.present.SafePresent;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.bean.WxBlindReq;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.NavigationBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class SafeActivity extends XActivity<SafePresent> {

    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.tv_modify_login_pwd)
    TextView tvModifyLoginPwd;
    @BindView(R.id.tv_modify_pay_pwd)
    TextView tvModifyPayPwd;
    @BindView(R.id.line_pay_pwd)
    View linePayPwd;
    @BindView(R.id.tv_modify_phone)
    TextView tvModifyPhone;
    @BindView(R.id.blind_state)
    TextView blindState;
    @BindView(R.id.blind_wx)
    LinearLayout blindWx;


    /**
     * This is refreshed on every onResume and drives the pay-password row and the binding label.
     */
    UserInfoResp userInfo;
    /**
     * On completion it reads the "openid", "accessToken", "name" and "iconurl" keys. The request
     * sent to the presenter carries only openid, nickname and image url.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            hideProgressDialog();
            openid = map.get("openid");
            acces_token = map.get("accessToken");
            nick = map.get("name");
            iconurl = map.get("iconurl");
            WxBlindReq wxBlindReq = new WxBlindReq();
            wxBlindReq.setImage_url(iconurl);
            wxBlindReq.setNickname(nick);
            wxBlindReq.setOpenid(openid);
            getP().blindWx(wxBlindReq);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            hideProgressDialog();
            showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            hideProgressDialog();
            showToast("授权取消");
        }
    };
    /**
     * These hold the latest authorization result until blindWxScuess writes them into the stored
     * user info.
     */
    String openid;
    String acces_token;
    String nick;
    String iconurl;
    /**
     * This is a separate snapshot, read at click time to choose between unbinding and binding.
     */
    UserInfoResp userInfo1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_safe;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public SafePresent newP() {
        return new SafePresent();
    }


    @Override
    protected void onResume() {
        super.onResume();
        userInfo = SharePerfUtils.getUserInforBean(context);
        // The pay-password row and its divider show only when mod_pay_pwd is exactly "0". Any
        // other value, including null, hides both; calling equals on the literal avoids a null
        // dereference.
        if ("0".equals(userInfo.getMod_pay_pwd())) {
            tvModifyPayPwd.setText("支付密码重置");
            tvModifyPayPwd.setVisibility(View.VISIBLE);
            linePayPwd.setVisibility(View.VISIBLE);
        } else {
            tvModifyPayPwd.setVisibility(View.GONE);
            linePayPwd.setVisibility(View.GONE);

        }
        //openid  用户openid ,为空表示未绑定
        if (!TextUtils.isEmpty(userInfo.getOpenid())) {
            blindState.setText("已绑定");
        } else {
            blindState.setText("未绑定");

        }
    }

    @OnClick({R.id.tv_modify_login_pwd, R.id.tv_modify_pay_pwd, R.id.tv_modify_phone, R.id.blind_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            //登录密码重置
            case R.id.tv_modify_login_pwd:
                // Login-password reset and pay-password reset open the same screen and differ only
                // in the flag value passed (1 here, 4 below).
                startActivity(new Intent(context, GetCodeActivity.class).putExtra("flag", 1));
                break;
            //支付密码重置
            case R.id.tv_modify_pay_pwd:
                startActivity(new Intent(context, GetCodeActivity.class).putExtra("flag", 4));
                break;
            //更换手机
            case R.id.tv_modify_phone:
                startActivity(new Intent(context, ChangePhoneSelectActivity.class));
                break;
            //绑定微信
            case R.id.blind_wx:
                //已绑定
                userInfo1 = SharePerfUtils.getUserInforBean(context);
                // A non-empty stored openid opens the unbind screen. An empty or null openid
                // starts a new authorization.
                if (!TextUtils.isEmpty(userInfo1.getOpenid())) {
                    startActivity(new Intent(context, UnBlindWxActivity.class));
                } else {
                    //未绑定，绑定微信
                    UMShareConfig config = new UMShareConfig();
                    // The config is applied before getPlatformInfo so that this request uses it.
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(this).setShareConfig(config);
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
        }
    }


    /**
     * This reads the fields set by authListener's onComplete, so it is meaningful only after that
     * callback has run for the current binding.
     */
    public void blindWxScuess() {
        UserInfoResp userInforBean = SharePerfUtils.getUserInforBean(this);
        userInforBean.setOpenid(openid);
        userInforBean.setWechat_img_url(iconurl);
        userInforBean.setWechat_nickname(nick);
        SharePerfUtils.setUserInforBean(this, userInforBean);
        // The label is updated directly. The next onResume derives the same text from the saved
        // openid.
        blindState.setText("已绑定");
    }
}
