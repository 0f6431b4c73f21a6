/*
 * Request object extending BaseReq with login_name and specials, both plain strings set through
 * setters.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

public class FunReq extends BaseReq{

    private String login_name;
    /**
     * specials is one String; this class does not split or check its contents.
     */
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
