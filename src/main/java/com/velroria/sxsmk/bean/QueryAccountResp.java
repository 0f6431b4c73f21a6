package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Wallet of the user. balance and frz_amt (frozen) are whole cents as text. balance starts as ""
 * because callers compare it without a null check; a server null still makes it null.
 */
public class QueryAccountResp extends BaseResp {

    private String balance = "";
    private String frz_amt;

    public String getBalance() {
        return balance;
    }

    public String getFrz_amt() {
        return frz_amt;
    }
}
