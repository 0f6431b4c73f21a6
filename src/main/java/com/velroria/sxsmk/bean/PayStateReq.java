package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

/**
 * Body of WC/WC02 (payment state) and C/C005 (payment details): the order number alone.
 */
public class PayStateReq extends BaseReq {

    private String order_id;

    public PayStateReq(String order_id) {
        this.order_id = order_id;
    }
}
