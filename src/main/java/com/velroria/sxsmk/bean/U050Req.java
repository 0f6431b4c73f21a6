package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

/**
 * Body of U/U050 (Alipay face check result): name, cert_no and the certify_id of the check.
 */
public class U050Req extends BaseReq {

    private String cert_no;
    private String certify_id;
    private String name;

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public void setCertify_id(String certify_id) {
        this.certify_id = certify_id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
