/*
 * Request object adding a single notice_id string to BaseReq, set by setter after default
 * construction.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

public class OP12Req extends BaseReq {

    private String notice_id;

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }
}
