package com.velroria.sxsmk.app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.SocialCardUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.NavigationBar;

/**
 * Entry of the electronic social-security card for a user without a signed card (dealWithFun
 * "ELE_SOCIA_CARD"). A verified user (verify "1") starts the signing with the cached name and ID
 * number; anyone else first gives the identity in ElectSocialActivity. No presenter.
 */
public class ElectSocialJudgeActivity extends XActivity {

    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.img_result)
    ImageView imgResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.btn1)
    Button btn1;

    private boolean verified;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elect_social_judge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume: signing from ElectSocialActivity marks the cached user verified.
        UserInfoResp userInfo = SharePerfUtils.getUserInforBean(this);
        verified = userInfo != null && "1".equals(userInfo.getVerify());
        if (verified) {
            tvResult.setText("您已完成实名认证，可申领电子社保卡");
            btn1.setText("立即申领");
        } else {
            tvResult.setText("您尚未完成实名认证，请先填写身份信息");
            btn1.setText("去认证");
        }
    }

    @OnClick(R.id.btn1)
    public void onViewClicked() {
        if (!judgeLogin()) {
            return;
        }
        if (verified) {
            UserInfoResp userInfo = SharePerfUtils.getUserInforBean(this);
            SocialCardUtils.getInstance().startSocialCard(this, userInfo.getName(), userInfo.getCert_no());
        } else {
            startActivity(new Intent(context, ElectSocialActivity.class));
        }
    }

    @Override
    public Object newP() {
        return null;
    }
}
