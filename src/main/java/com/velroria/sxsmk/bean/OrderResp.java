package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Order found or created (C/C003), also built locally for H5 orders. pay_amt and order_amt are
 * whole cents as text. is_exist_order "0" means an unpaid order already exists.
 */
public class OrderResp extends BaseResp {

    private String order_id;
    private String pay_amt;
    private String order_amt;
    private String order_type_chinese;
    private String is_exist_order;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_amt() {
        return pay_amt;
    }

    public void setPay_amt(String pay_amt) {
        this.pay_amt = pay_amt;
    }

    public String getOrder_amt() {
        return order_amt;
    }

    public void setOrder_amt(String order_amt) {
        this.order_amt = order_amt;
    }

    public String getOrder_type_chinese() {
        return order_type_chinese;
    }

    public void setOrder_type_chinese(String order_type_chinese) {
        this.order_type_chinese = order_type_chinese;
    }

    public String getIs_exist_order() {
        return is_exist_order;
    }
}
