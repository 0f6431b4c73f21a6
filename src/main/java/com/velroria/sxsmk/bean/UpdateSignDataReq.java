/*
 * Request carrying six string fields on top of BaseReq: signNo, esAreaCode, state, cert_no, name
 * and signLevel. Field names mix camelCase and snake_case and are kept as declared. Each accessor
 * stores or returns its value unchanged, and unset fields stay null.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

public class UpdateSignDataReq extends BaseReq {

    private String signNo;
    private String esAreaCode;
    /**
     * Kept as free text; no set of allowed states is enforced here.
     */
    private String state;
    private String cert_no;
    private String name;
    private String signLevel;

    public String getSignLevel() {
        return signLevel;
    }

    public void setSignLevel(String signLevel) {
        this.signLevel = signLevel;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public String getEsAreaCode() {
        return esAreaCode;
    }

    public void setEsAreaCode(String esAreaCode) {
        this.esAreaCode = esAreaCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
