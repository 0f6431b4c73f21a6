package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

/**
 * Body of ZW/ZW02 and ZW/ZW03 (login / real name through the ZLB SDK): the ticket the SDK returned,
 * and reset_login_flag "0" or "1".
 */
public class ZW02Req extends BaseReq {

    private String ticketId;
    private String reset_login_flag;

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setReset_login_flag(String reset_login_flag) {
        this.reset_login_flag = reset_login_flag;
    }
}
