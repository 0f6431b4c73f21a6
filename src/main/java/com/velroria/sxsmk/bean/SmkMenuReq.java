package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

/**
 * Body of CC/CC01 (citizen-card menu) and CC/CC23 (social-card sign). The one-argument constructor
 * sets type, "0" for the sign request.
 */
public class SmkMenuReq extends BaseReq {

    private String type;
    private String cert_no;
    private String name;

    public SmkMenuReq() {
    }

    public SmkMenuReq(String type) {
        this.type = type;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public void setName(String name) {
        this.name = name;
    }
}
