package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Answer of C/C017 (authorise an H5 service). authcode is the token handed to the page.
 */
public class AuthResp extends BaseResp {

    private String authcode;

    public String getAuthcode() {
        return authcode;
    }
}
