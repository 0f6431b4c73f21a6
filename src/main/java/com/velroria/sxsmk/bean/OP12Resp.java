package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Answer of OP/OP12: the notice text shown on the account page.
 */
public class OP12Resp extends BaseResp {

    private String notice_content;

    public String getNotice_content() {
        return notice_content;
    }
}
