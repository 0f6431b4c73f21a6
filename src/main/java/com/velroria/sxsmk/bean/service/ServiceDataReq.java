/*
 * Request adding scope, vilidate and specials strings to BaseReq; each starts null and changes
 * only through its setter, and each getter returns the stored value unchanged.
 */
package com.velroria.sxsmk.bean.service;

import com.velroria.sxsmk.net.BaseReq;

public class ServiceDataReq extends BaseReq {

    private String scope;
    private String vilidate;
    private String specials;

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getVilidate() {
        return vilidate;
    }

    public void setVilidate(String vilidate) {
        this.vilidate = vilidate;
    }

    public String getSpecials() {
        return specials;
    }

    public void setSpecials(String specials) {
        this.specials = specials;
    }
}
