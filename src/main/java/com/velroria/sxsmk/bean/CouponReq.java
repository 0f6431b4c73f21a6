/*
 * Request object extending BaseReq with three string fields, set through setters after default
 * construction.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

public class CouponReq extends BaseReq{

    /**
     * Spelled coupon_typ, unlike coupon_type in CouponBean; the accessors match this spelling.
     */
    private String coupon_typ;
    private String tr_code;
    private String tr_amt;

    public String getTr_amt() {
        return tr_amt;
    }

    public void setTr_amt(String tr_amt) {
        this.tr_amt = tr_amt;
    }

    public String getCoupon_typ() {
        return coupon_typ;
    }

    public void setCoupon_typ(String coupon_typ) {
        this.coupon_typ = coupon_typ;
    }

    public String getTr_code() {
        return tr_code;
    }

    public void setTr_code(String tr_code) {
        this.tr_code = tr_code;
    }
}
