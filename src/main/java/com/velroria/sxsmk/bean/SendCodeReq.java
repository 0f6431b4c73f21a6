package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

/**
 * SMS code request: the phone number and the sms_type that says what the code is for.
 */
public class SendCodeReq extends BaseReq {

    private String mobile;
    private String sms_type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSms_type(String sms_type) {
        this.sms_type = sms_type;
    }
}
