package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Payment start answer. orderinfo is the Alipay order string; partner_id, prepay_id, package_value,
 * nonce_str, timestamp and BaseResp.sign make the WeChat request. order_time, nowDate, nowTime and
 * mac serve the card write of a recharge.
 */
public class PayInforResp extends BaseResp {

    private String order_id;
    private String order_time;
    private String nowDate;
    private String nowTime;
    private String mac;
    private String orderinfo;
    private String partner_id;
    private String prepay_id;
    private String package_value;
    private String nonce_str;
    private String timestamp;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_time() {
        return order_time;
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

    public String getOrderinfo() {
        return orderinfo;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getPackage_value() {
        return package_value;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
