package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

/**
 * Despite the name this is the request body of U/U016 (apply to cancel the account). The refund
 * fields are only filled when the account still holds a balance.
 */
public class ApplyDelectAccountResp extends BaseReq {

    private String auth_code;
    private String sms_type;
    private String image_url;
    private String openid;
    private String nickname;
    /**
     * The balance text sent back unchanged, in cents.
     */
    private String refund_amt;

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setSms_type(String sms_type) {
        this.sms_type = sms_type;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRefund_amt(String refund_amt) {
        this.refund_amt = refund_amt;
    }
}
