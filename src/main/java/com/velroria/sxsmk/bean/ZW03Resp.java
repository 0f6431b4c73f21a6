package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Answer of ZW/ZW03. auth_state "0" means the identity is verified; "1" means it still needs the
 * Alipay face check of certify_id. client_name and cert_no are the person ZLB vouches for.
 */
public class ZW03Resp extends BaseResp {

    private String auth_state;
    private String cert_no;
    private String client_name;
    private String certify_id;

    public String getAuth_state() {
        return auth_state;
    }

    public String getCert_no() {
        return cert_no;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getCertify_id() {
        return certify_id;
    }
}
