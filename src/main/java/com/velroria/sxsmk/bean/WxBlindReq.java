package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

/**
 * Body of the WeChat bind request: the WeChat openid, nickname and head image address.
 */
public class WxBlindReq extends BaseReq {

    private String image_url;
    private String nickname;
    private String openid;

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
