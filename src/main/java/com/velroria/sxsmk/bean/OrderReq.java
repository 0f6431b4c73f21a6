/*
 * Holds the fields of an order request as plain strings on top of BaseReq. Each setter stores its
 * argument and each getter returns it unchanged. No validation, defaults or conversion happen
 * here, so every field stays null until it is set.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

public class OrderReq extends BaseReq {
    private String order_id;
    private String tr_type;
    private String card_no;
    private String acc_kind;
    private String mark;
    /**
     * Like every other field, pre_bal is a string, and nothing in this class relates it to tr_amt
     * or checks one against the other.
     */
    private String pre_bal;

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    /**
     * The amount is text rather than a number, so callers convert it themselves. Since the field
     * is counted in fen, an amount of 12.50 is passed as "1250".
     */
    public String getTr_amt() {
        return tr_amt;
    }

    public void setTr_amt(String tr_amt) {
        this.tr_amt = tr_amt;
    }

    private String order_type; //业务类型
    private String tr_amt; //要买的数量 单位分

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    private String app_type; //应用类型

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    private String coupon_id;
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTr_type() {
        return tr_type;
    }

    public void setTr_type(String tr_type) {
        this.tr_type = tr_type;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getAcc_kind() {
        return acc_kind;
    }

    public void setAcc_kind(String acc_kind) {
        this.acc_kind = acc_kind;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPre_bal() {
        return pre_bal;
    }

    public void setPre_bal(String pre_bal) {
        this.pre_bal = pre_bal;
    }
}
