/*
 * Request object extending BaseReq with ten optional string fields for verification-code and
 * mobile-number exchanges, filled through setters since only the default constructor exists.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

public class CheckCodeReq extends BaseReq{

    /**
     * Old and new code and mobile fields come in pairs alongside a single mobile and auth_code;
     * nothing here ties them together, so the caller sets whichever group a request uses and the
     * rest stay null.
     */
    private String old_code;
    private String old_mobile;
    private String new_code;
    private String new_mobile;
    private String mobile;
    private String sms_type;
    private String auth_code;
    private String login_name;
    /**
     * ses_id and login_name are stored as given; this class neither creates nor checks them.
     */
    private String ses_id;
    /**
     * chk_id is separate from auth_code; setting one does not touch the other.
     */
    private String chk_id;

    public String getOld_mobile() {
        return old_mobile;
    }

    public void setOld_mobile(String old_mobile) {
        this.old_mobile = old_mobile;
    }

    public String getOld_code() {
        return old_code;
    }

    public void setOld_code(String old_code) {
        this.old_code = old_code;
    }

    public String getNew_mobile() {
        return new_mobile;
    }

    public void setNew_mobile(String new_mobile) {
        this.new_mobile = new_mobile;
    }

    public String getNew_code() {
        return new_code;
    }

    public void setNew_code(String new_code) {
        this.new_code = new_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSms_type() {
        return sms_type;
    }

    public void setSms_type(String sms_type) {
        this.sms_type = sms_type;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getSes_id() {
        return ses_id;
    }

    public void setSes_id(String ses_id) {
        this.ses_id = ses_id;
    }

    public String getChk_id() {
        return chk_id;
    }

    public void setChk_id(String chk_id) {
        this.chk_id = chk_id;
    }
}
