/*
 * Carries a payment-result response. BaseResp supplies the common envelope, and the order's
 * details sit in one nested DataBean reached through getData. Every detail field is a String with
 * a plain getter and setter, so amounts, times and states arrive as text. Any arithmetic, parsing
 * or formatting is left to the caller.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * 支付完成
 */
public class PayDetailsResp extends BaseResp {

    /**
     * Null until setData is called, so callers must check it before reading any detail.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without a PayDetailsResp instance. Several codes
     * come with a companion *_chinese field. The two are set independently, and this class never
     * derives one from the other.
     */
    public static class DataBean {

        private String order_state;
        private String fee;
        /**
         * Kept as the raw text received; no date type or format is applied here.
         */
        private String pay_time;
        private String order_type_chinese;
        private String pay_way;
        /**
         * pay_amt, tr_amt, fee and discount_amt are four separate strings. Nothing here computes
         * pay_amt from the others or checks that they agree, so a display that needs the paid
         * total must read this field rather than assume a formula.
         */
        private String pay_amt;
        private String pay_way_chinese;
        private String account_no;
        private String order_id;
        private String order_type;
        private String pay_account;
        private String tr_amt;
        private String order_state_chinese;
        private String discount_amt;

        public String getOrder_type_chinese() {
            return order_type_chinese;
        }

        public void setOrder_type_chinese(String order_type_chinese) {
            this.order_type_chinese = order_type_chinese;
        }

        public String getTr_amt() {
            return tr_amt;
        }

        public void setTr_amt(String tr_amt) {
            this.tr_amt = tr_amt;
        }

        public String getPay_amt() {
            return pay_amt;
        }

        public void setPay_amt(String pay_amt) {
            this.pay_amt = pay_amt;
        }



        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }



        public String getPay_account() {
            return pay_account;
        }

        public void setPay_account(String pay_account) {
            this.pay_account = pay_account;
        }

        public String getAccount_no() {
            return account_no;
        }

        public void setAccount_no(String account_no) {
            this.account_no = account_no;
        }

        public String getPay_way() {
            return pay_way;
        }

        public void setPay_way(String pay_way) {
            this.pay_way = pay_way;
        }

        public String getPay_way_chinese() {
            return pay_way_chinese;
        }

        public void setPay_way_chinese(String pay_way_chinese) {
            this.pay_way_chinese = pay_way_chinese;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getOrder_state_chinese() {
            return order_state_chinese;
        }

        public void setOrder_state_chinese(String order_state_chinese) {
            this.order_state_chinese = order_state_chinese;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_state() {
            return order_state;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getDiscount_amt() {
            return discount_amt;
        }

        public void setDiscount_amt(String discount_amt) {
            this.discount_amt = discount_amt;
        }
    }
}
