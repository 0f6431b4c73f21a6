package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Payment state: pay_state "2" paid, "3" failed (the reason is in msg), anything else still
 * pending.
 */
public class PayStateResp extends BaseResp {

    private String pay_state;

    public String getPay_state() {
        return pay_state;
    }
}
