/*
 * Request adding login_name and menuIds strings to BaseReq; menuIds is a single string, so any set
 * of ids has to be packed into it by the caller.
 */
package com.velroria.sxsmk.bean.service;

import com.velroria.sxsmk.net.BaseReq;

public class ServiceSaveReq extends BaseReq {

    private String login_name;
    private String menuIds;

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getMenuIds() {
        return menuIds;
    }

    public void setMenuIds(String menuIds) {
        this.menuIds = menuIds;
    }
}
