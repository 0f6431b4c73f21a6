/*
 * Request object extending BaseReq and marked Serializable, carrying an order id, a card number,
 * several qb-prefixed card values, a date, a time and a card type, all as strings.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping members changes it and makes older serialized copies unreadable.
 */
public class GrayRecordReq extends BaseReq implements Serializable {

    private String order_id;
    private String card_no;
    private String qbtrno;
    private String qbaccbal;
    private String qbrandom;
    private String qbpsam;
    private String qbmac1;
    private String qbtac;
    /**
     * nowDate and nowTime use camelCase while the other fields use snake_case; accessor names
     * follow each field as written.
     */
    private String nowDate;
    private String nowTime;
    /**
     * cardtype is plain text; no set of allowed values is checked here.
     */
    private String cardtype;

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getQbtac() {
        return qbtac;
    }

    public void setQbtac(String qbtac) {
        this.qbtac = qbtac;
    }

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * This no-arg constructor leaves every field null for setter-based filling.
     */
    public GrayRecordReq(){

    }

    /**
     * Sets only order_id; every other field stays null until its setter runs.
     */
    public GrayRecordReq(String order_id){
        this.order_id=order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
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

    public String getQbpsam() {
        return qbpsam;
    }

    public void setQbpsam(String qbpsam) {
        this.qbpsam = qbpsam;
    }

    public String getQbmac1() {
        return qbmac1;
    }

    public void setQbmac1(String qbmac1) {
        this.qbmac1 = qbmac1;
    }
}
