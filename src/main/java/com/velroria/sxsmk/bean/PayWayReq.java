/*
 * Request object that names a tr_code and can also carry order_id, card_no and is_own, all as
 * strings on top of BaseReq.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

public class PayWayReq extends BaseReq {
    private String order_id;
    private String tr_code;
    private String card_no;
    private String is_own;

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getIs_own() {
        return is_own;
    }

    public void setIs_own(String is_own) {
        this.is_own = is_own;
    }

    /**
     * No no-arg constructor is declared, so every instance must be built through one of these two
     * constructors. This one leaves order_id null until setOrder_id is called.
     */
    public PayWayReq(String tr_code) {
        this.tr_code = tr_code;
    }

    public PayWayReq(String tr_code, String order_id) {
        this.order_id = order_id;
        this.tr_code = tr_code;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTr_code() {
        return tr_code;
    }

    public void setTr_code(String tr_code) {
        this.tr_code = tr_code;
    }
}
