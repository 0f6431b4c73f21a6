package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Answer of CC/CC23: ess_sign is the query string handed to the social-card SDK.
 */
public class SocialCardSignResp extends BaseResp {

    private String ess_sign;

    public String getEss_sign() {
        return ess_sign;
    }
}
