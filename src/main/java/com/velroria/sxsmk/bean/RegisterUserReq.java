package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

/**
 * Body of the login, register and password requests (U/U001, U002, U003, U011, U013, U027, U028,
 * U029). Each request fills only the fields it needs; null fields are left out of the JSON.
 * sms_type names the code's purpose, reset_login_flag is "0" or "1".
 */
public class RegisterUserReq extends BaseReq {

    private String mobile;
    private String pwd;
    private String newpwd;
    private String auth_code;
    private String sms_type;
    private String openid;
    private String nickname;
    private String image_url;
    private String reset_login_flag;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setSms_type(String sms_type) {
        this.sms_type = sms_type;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setReset_login_flag(String reset_login_flag) {
        this.reset_login_flag = reset_login_flag;
    }
}
