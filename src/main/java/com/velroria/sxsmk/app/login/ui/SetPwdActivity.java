/*
 * Lets the user set a new password after a verification step. The phone number and code arrive as
 * intent extras. The two password fields are checked locally before anything is sent. A request
 * carrying the new password, phone, code and a fixed sms type then goes to the SetPwdPresent built
 * in newP. reSetScuess is public so another class can trigger it; it closes every activity, clears
 * the stored user and opens LoginActivity. The window blocks screenshots, and both fields are
 * emptied on destroy.
 */
package com.velroria.sxsmk.app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.present.SetPwdPresent;
import com.velroria.sxsmk.bean.RegisterUserReq;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.StringUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.NavigationBar;
import com.intcreator.commmon.android.util.ActivityUtils;

/**
 * @Des 设置新密码页面
 */
public class SetPwdActivity extends XActivity<SetPwdPresent>{

    @BindView(R.id.toolbar)
    NavigationBar titleBar;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_again_pwd)
    EditText etAgainPwd;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    private String phone;
    private String code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //防止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Either extra can be null if the launching intent omitted it; both are copied into the
        // request as they are.
        phone=getIntent().getStringExtra("phone");
        code=getIntent().getStringExtra("code");

        titleBar.setTitleText("忘记密码");

        setListener();
    }

    @Override
    public SetPwdPresent newP() {
        return new SetPwdPresent();
    }

    private void setListener(){
        // Each field is given the same pair of fields, so editing either one re-evaluates
        // btnFinish against both; the enabling rule itself is in the inherited
        // setEditTextListener.
        setEditTextListener(etPwd,new EditText[]{etPwd,etAgainPwd},btnFinish);
        setEditTextListener(etAgainPwd,new EditText[]{etPwd,etAgainPwd},btnFinish);
    }

    @OnClick(R.id.btn_finish)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.btn_finish:
                hideSoftInputs(SetPwdActivity.this,etPwd);
                hideSoftInputs(SetPwdActivity.this,etAgainPwd);
                String pwd1=etPwd.getText().toString().trim();
                String pwd2=etAgainPwd.getText().toString().trim();
                // Checks run in order (length, then equality, then character rule), and the first
                // failure shows its toast and returns without a request. Lengths are taken after
                // trim, so " 12345 " counts as 5 and is rejected. No upper length is checked here.
                if(pwd1.length()<6||pwd2.length()<6){
                    showToast("请输入6-20位数字或字母的组合密码");
                    return;
                }
                if(!pwd1.equals(pwd2)){
                    showToast("输入的密码不一致");
                    return;
                }

                // Only pwd1 is tested, because the previous check already proved pwd2 is equal to
                // it.
                if(!StringUtils.CheckMyname(pwd1)){
                    showToast("请输入6-20位数字和字母的组合密码");
                    return;
                }

                showLoadDialog();
                RegisterUserReq userReq=new RegisterUserReq();
                userReq.setNewpwd(pwd1);
                userReq.setMobile(phone);
                userReq.setAuth_code(code);
                userReq.setSms_type("02");
                getP().modifyPwd(userReq);

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    //重置密码成功  需要直接跳转到登录页面
    public void reSetScuess(){
        // Finishing all activities first, then clearing the saved user, then starting
        // LoginActivity leaves the login screen as the only one open, with no signed-in user.
        ActivityUtils.finishAllActivities();
        SharePerfUtils.setUserBean(SetPwdActivity.this,null);
        startActivity(new Intent(SetPwdActivity.this,LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and wipes the typed passwords from the two fields.
        etPwd.setText("");
        etAgainPwd.setText("");
    }
}
