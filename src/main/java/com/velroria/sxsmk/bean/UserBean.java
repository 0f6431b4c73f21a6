/*
 * Holds ses_id, login_name, syncReg, reBindFlag, home_flag, mobile_no and ver as strings on top of
 * BaseResp, each with a plain getter and setter.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so the JVM computes one from the
 * class shape. Adding or removing members changes that ID, and copies serialized before the change
 * then fail to deserialize.
 */
public class UserBean extends BaseResp implements Serializable {

    private String ses_id;
    private String login_name;
    private String syncReg;
    private String reBindFlag;
    private String home_flag;//区域代码
    private String mobile_no;

    private String ver;//存错误信息

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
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

    public String getSyncReg() {
        return syncReg;
    }

    public void setSyncReg(String syncReg) {
        this.syncReg = syncReg;
    }

    public String getReBindFlag() {
        return reBindFlag;
    }

    public void setReBindFlag(String reBindFlag) {
        this.reBindFlag = reBindFlag;
    }

    public String getHome_flag() {
        return home_flag;
    }

    public void setHome_flag(String home_flag) {
        this.home_flag = home_flag;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }
}
