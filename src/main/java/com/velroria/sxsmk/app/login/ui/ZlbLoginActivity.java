/*
 * Shows the outcome of a login through the Zlb path. On every launch it first asks the presenter
 * for user info, with null arguments. An "error" extra makes it show only that text and hide both
 * buttons. Otherwise it reads a UserBean: syncReg "0" shows the account number with a
 * default-password hint, and syncReg "1" with reBindFlag "0" offers to rebind the phone number.
 * but1 opens GetCodeActivity with flag 1 or 3 based on those same fields, but2 opens MainActivity,
 * and both close this screen.
 */
package com.velroria.sxsmk.app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.login.present.ZlbLoginPresent;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.widget.NavigationBar;

public class ZlbLoginActivity extends XActivity<ZlbLoginPresent> {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.but1)
    Button but1;
    @BindView(R.id.but2)
    Button but2;

    UserBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zlb_login;

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Issued before the error check, so the request goes out even when only an error will be
        // shown.
        getP().userInfo(null, null);

        String error = getIntent().getStringExtra("error");
        if (!TextUtils.isEmpty(error)) {  //有错误信息时只显示错误
            notice.setText(error);
            but1.setVisibility(View.GONE);
            but2.setVisibility(View.GONE);
            // bean stays null on this path; onClick reads bean, but the buttons it serves are
            // hidden.
            return;
        }
        // With no error extra, a "bean" extra is required, because its getters are called without
        // a null check.
        bean = (UserBean) getIntent().getSerializableExtra("bean");
        // Any other syncReg value, or "1" with a reBindFlag other than "0", leaves the layout's
        // default texts unchanged.
        if (!TextUtils.isEmpty(bean.getSyncReg()) && bean.getSyncReg().equals("0")) {//未同步注册，提示App账号和默认密码
            account.setText("App账号为:" + bean.getMobile_no() + "\n" + "默认密码:身份证后六位");
        } else if (!TextUtils.isEmpty(bean.getSyncReg()) && bean.getSyncReg().equals("1")) {//已同步注册，检查是否要换绑手机号
            if (!TextUtils.isEmpty(bean.getReBindFlag()) && bean.getReBindFlag().equals("0")) {
                notice.setText("系统检测到您浙里办账号绑定的手机号与绍兴市民云账号绑定的手机号不一致，是否将绍兴市民云账号的绑定的手机号换绑成浙里办账号绑定的手机号");
                but1.setText("是的.换绑");
                but2.setText("不需要直接登录");
            }
        }

    }

    @Override
    public ZlbLoginPresent newP() {
        return new ZlbLoginPresent(this);
    }

    @OnClick({R.id.but1, R.id.but2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but1:
                if (!TextUtils.isEmpty(bean.getSyncReg()) && bean.getSyncReg().equals("0")) {
                    startActivity(new Intent(context, GetCodeActivity.class).putExtra("flag", 1));
                } else if (!TextUtils.isEmpty(bean.getReBindFlag()) && bean.getReBindFlag().equals("0")) {//换绑
                    startActivity(new Intent(context, GetCodeActivity.class).putExtra("flag", 3));
                }
                finish();
                break;
            case R.id.but2:
                // but2 ignores bean entirely and always goes to MainActivity.
                startActivity(new Intent(context, MainActivity.class));
                finish();

                break;
        }
    }
}
