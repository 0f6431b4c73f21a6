package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Unfinished card load of a card. An empty order_id means there is none. tr_amt is whole cents as
 * text; nowDate, nowTime and mac complete the card write.
 */
public class GrayRecordResp extends BaseResp {

    private String order_id;
    private String pay_way;
    private String tr_amt;
    private String nowDate;
    private String nowTime;
    private String mac;

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getTr_amt() {
        return tr_amt;
    }

    public String getNowDate() {
        return nowDate;
    }

    public String getNowTime() {
        return nowTime;
    }

    public String getMac() {
        return mac;
    }
}
