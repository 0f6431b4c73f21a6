package com.velroria.sxsmk.bean;

/**
 * Result of the last card recharge, kept in App for the result screen. It is not sent anywhere;
 * mac2 is the MAC used to write the card.
 */
public class OrderResultBean {

    private String orderId;
    private String orderType;
    private String orderMoney;
    private String payWay;
    private String payTime;
    private String mac2;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getMac2() {
        return mac2;
    }

    public void setMac2(String mac2) {
        this.mac2 = mac2;
    }
}
