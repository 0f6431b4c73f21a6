/*
 * Request object extending BaseReq with six string fields, filled through setters after default
 * construction and read back unchanged.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

public class EqiuCardReq extends BaseReq {
    /**
     * login_name and ses_id are carried as plain text with no checks.
     */
    private String login_name;
    private String ses_id;
    /**
     * bind_type and bind_id are independent fields; setting one leaves the other as it was, null
     * by default.
     */
    private String bind_type;
    /**
     * eqiu_id and eqiu_name are likewise unlinked, so a request may carry one without the other.
     */
    private String eqiu_id;
    private String eqiu_name;
    private String bind_id;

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

    public String getBind_type() {
        return bind_type;
    }

    public void setBind_type(String bind_type) {
        this.bind_type = bind_type;
    }

    public String getEqiu_id() {
        return eqiu_id;
    }

    public void setEqiu_id(String eqiu_id) {
        this.eqiu_id = eqiu_id;
    }

    public String getEqiu_name() {
        return eqiu_name;
    }

    public void setEqiu_name(String eqiu_name) {
        this.eqiu_name = eqiu_name;
    }

    public String getBind_id() {
        return bind_id;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }
}
