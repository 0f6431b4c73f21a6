package com.velroria.sxsmk.event;

/**
 * WeChat authorisation that LoginActivity posts sticky for the register / bind screens: the
 * WeChat openid and access token, the nickname and the head image address. Each value is kept as
 * given, null included.
 */
public class WxLoginEvent {

    private final String openid;
    private final String accessToken;
    private final String name;
    private final String img_url;

    public WxLoginEvent(String openid, String accessToken, String name, String img_url) {
        this.openid = openid;
        this.accessToken = accessToken;
        this.name = name;
        this.img_url = img_url;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }
}
