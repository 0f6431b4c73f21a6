package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

/**
 * Body of WC/WC03, U/U034 and U/U033 (start a payment). The qb* fields carry the card's load-
 * initialisation answer for an NFC recharge.
 */
public class PayInforReq extends BaseReq {

    private String pay_way;
    private String order_id;
    private String coupon_id;
    private String card_no;
    private String balance;
    /**
     * Encrypted payment password. setPwd and setPay_pwd both write this one field, so every caller
     * sends the key pay_pwd.
     */
    private String pay_pwd;
    private String qbtrno;
    private String qbaccbal;
    private String qbrandom;
    private String qbpsam;
    private String qbmac1;
    private String cardtype;

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setPay_pwd(String pay_pwd) {
        this.pay_pwd = pay_pwd;
    }

    public String getQbtrno() {
        return qbtrno;
    }

    public void setQbtrno(String qbtrno) {
        this.qbtrno = qbtrno;
    }

    public String getQbaccbal() {
        return qbaccbal;
    }

    public void setQbaccbal(String qbaccbal) {
        this.qbaccbal = qbaccbal;
    }

    public String getQbrandom() {
        return qbrandom;
    }

    public void setQbrandom(String qbrandom) {
        this.qbrandom = qbrandom;
    }

    public void setQbpsam(String qbpsam) {
        this.qbpsam = qbpsam;
    }

    public void setQbmac1(String qbmac1) {
        this.qbmac1 = qbmac1;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    /**
     * Same as setPay_pwd: the password always goes out under the key pay_pwd.
     */
    public void setPwd(String pwd) {
        this.pay_pwd = pwd;
    }
}
