package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Coupons usable for an order (CO/CO05). The list starts empty, because callers call size() on it
 * without a null check.
 */
public class CouponResp extends BaseResp {

    private List<ListDTO> list = new ArrayList<>();

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * One coupon. discount_amt and full_amt are whole cents as text. is_select is only the on-
     * screen choice and is not part of the server answer.
     */
    public static class ListDTO implements Serializable {

        private String id;
        private String title;
        private String discount_amt;
        private String full_amt;
        private String effective_time;
        private String over_time;
        private boolean is_select;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDiscount_amt() {
            return discount_amt;
        }

        public String getFull_amt() {
            return full_amt;
        }

        public String getEffective_time() {
            return effective_time;
        }

        public String getOver_time() {
            return over_time;
        }

        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }
}
