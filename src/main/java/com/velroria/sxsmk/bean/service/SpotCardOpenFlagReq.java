/*
 * Request adding cert_no, card_no and app_type strings to BaseReq.
 */
package com.velroria.sxsmk.bean.service;

import com.velroria.sxsmk.net.BaseReq;

public class SpotCardOpenFlagReq extends BaseReq {

    private String cert_no;
    private String card_no;
    private String app_type;

    /**
     * Leaves all three fields null for setter-based filling.
     */
    public SpotCardOpenFlagReq() {
    }

    /**
     * Sets only cert_no; card_no and app_type stay null until their setters run.
     */
    public SpotCardOpenFlagReq(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }
}
