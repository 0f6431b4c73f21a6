/*
 * Plain holder for one coupon's fields, extending no base class; every value is text and every
 * accessor passes it straight through.
 */
package com.velroria.sxsmk.bean;

public class CouponBean {
    /**
     * rn is kept as a String like the rest; any ordering by it needs parsing, since "10" compares
     * before "2" as text.
     */
    private String rn;
    /**
     * coupon_id and id are two distinct fields with their own accessors; neither is derived from
     * the other.
     */
    private String coupon_id;
    private String id;
    private String title;
    /**
     * discount_amt and full_amt are text amounts with no numeric check, so callers must parse them
     * and handle null or malformed values.
     */
    private String discount_amt;
    private String over_time;
    private String coupon_type;
    private String effective_time;
    private String full_amt;

    public String getEffective_time() {
        return effective_time;
    }

    public void setEffective_time(String effective_time) {
        this.effective_time = effective_time;
    }

    public String getFull_amt() {
        return full_amt;
    }

    public void setFull_amt(String full_amt) {
        this.full_amt = full_amt;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscount_amt() {
        return discount_amt;
    }

    public void setDiscount_amt(String discount_amt) {
        this.discount_amt = discount_amt;
    }

    public String getOver_time() {
        return over_time;
    }

    public void setOver_time(String over_time) {
        this.over_time = over_time;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
