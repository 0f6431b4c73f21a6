/*
 * Shows the cached WeChat nickname, and the unbind button asks the presenter to remove the
 * binding. The presenter's success callback, deleteBlindScuess, updates the cached user and closes
 * the screen.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.mine.present.UnBlindWxPresent;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;

/**
 * Shows the bound WeChat account and unbinds it (U/U037). On success the cached user loses its
 * WeChat openid, nickname and picture, so SafeActivity shows "未绑定" again.
 */
public class UnBlindWxActivity extends XActivity<UnBlindWxPresent> {

    TextView tvWxName;
    Button btnUnbind;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unblind_wx;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvWxName = findViewById(R.id.tv_wx_name);
        btnUnbind = findViewById(R.id.btn_unbind);

        UserInfoResp userInfo = SharePerfUtils.getUserInforBean(this);
        // With no cached user or an empty nickname, the text view keeps its layout default.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getWechat_nickname())) {
            tvWxName.setText(userInfo.getWechat_nickname());
        }
        btnUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog opened here is hidden in deleteBlindScuess.
                showLoadDialog();
                getP().deleteBlindWx();
            }
        });
    }

    public void deleteBlindScuess() {
        hideProgressDialog();
        showToast("解绑成功");
        // The cache is read again rather than kept from initData. Only the three WeChat fields are
        // cleared before it is written back, so the rest of the user data stays as it was.
        UserInfoResp userInfo = SharePerfUtils.getUserInforBean(this);
        if (userInfo != null) {
            userInfo.setOpenid(null);
            userInfo.setWechat_nickname(null);
            userInfo.setWechat_img_url(null);
            SharePerfUtils.setUserInforBean(this, userInfo);
        }
        finish();
    }

    @Override
    public UnBlindWxPresent newP() {
        return new UnBlindWxPresent();
    }
}
