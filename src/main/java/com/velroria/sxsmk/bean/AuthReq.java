/*
 * Plain holder for one targetbizid string; unlike the request classes nearby, it extends no base
 * class.
 */
package com.velroria.sxsmk.bean;

public class AuthReq {

    private String targetbizid;

    public String getTargetbizid() {
        return targetbizid;
    }

    public void setTargetbizid(String targetbizid) {
        this.targetbizid = targetbizid;
    }
}
