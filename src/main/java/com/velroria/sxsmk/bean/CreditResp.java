package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Answer of the credit query: url is the page to open.
 */
public class CreditResp extends BaseResp {

    private String url;

    public String getUrl() {
        return url;
    }
}
