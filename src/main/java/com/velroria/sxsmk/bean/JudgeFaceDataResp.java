/*
 * Response object extending BaseResp and marked Serializable, adding five string status and
 * certificate fields.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, changing the fields changes the derived one and breaks
 * reading earlier serialized instances.
 */
public class JudgeFaceDataResp extends BaseResp implements Serializable {
    /**
     * is_regist is compared as text; values other than the two listed, or null, reach callers
     * unchanged.
     */
    private String is_regist;//0已注册；1未注册
    private String reg_state;//注册结果返回，如果返回为空，则说明可以正常使用
    private String cert_type;//证件类型
    private String certify_id;//身份证
    /**
     * is_reset is a String, not a boolean, and defaults to null.
     */
    private String is_reset;//是否已经可以重新注册

    public String getIs_reset() {
        return is_reset;
    }

    public void setIs_reset(String is_reset) {
        this.is_reset = is_reset;
    }

    public String getReg_state() {
        return reg_state;
    }

    public void setReg_state(String reg_state) {
        this.reg_state = reg_state;
    }

    public String getIs_regist() {
        return is_regist;
    }

    public void setIs_regist(String is_regist) {
        this.is_regist = is_regist;
    }

    public String getCert_type() {
        return cert_type;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    public String getCertify_id() {
        return certify_id;
    }

    public void setCertify_id(String certify_id) {
        this.certify_id = certify_id;
    }
}
