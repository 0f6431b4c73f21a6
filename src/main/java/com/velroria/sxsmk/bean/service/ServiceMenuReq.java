/*
 * Request adding a login_name and a specials string to BaseReq; both start null and are plain
 * stored values with no validation.
 */
package com.velroria.sxsmk.bean.service;

import com.velroria.sxsmk.net.BaseReq;

public class ServiceMenuReq extends BaseReq {

    private String login_name;
    private String specials;

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getSpecials() {
        return specials;
    }

    public void setSpecials(String specials) {
        this.specials = specials;
    }
}
