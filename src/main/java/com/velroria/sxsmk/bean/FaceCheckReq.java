/*
 * Request object extending BaseReq with two strings, dete_id and dete_check.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

public class FaceCheckReq extends BaseReq{
    private String dete_id;

    public String getDete_id() {
        return dete_id;
    }

    public void setDete_id(String dete_id) {
        this.dete_id = dete_id;
    }

    public String getDete_check() {
        return dete_check;
    }

    public void setDete_check(String dete_check) {
        this.dete_check = dete_check;
    }

    /**
     * Declared after its accessors, which Java allows; it is still an ordinary instance field.
     */
    private String dete_check;

}
