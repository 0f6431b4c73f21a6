/*
 * Paged list response: curr_page and total_count describe the page, and order_list holds one
 * DataBean per record. Paging values are strings, so a caller checking for more pages must parse
 * them first. For example, total_count "25" with a page size of 10 gives 3 pages.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

import java.util.List;

public class SpotCardOpenRecordResp extends BaseResp {

    private String curr_page;
    private String total_count;
    private List<DataBean> order_list;

    public String getCurr_page() {
        return curr_page;
    }

    public void setCurr_page(String curr_page) {
        this.curr_page = curr_page;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * Returns the stored list itself, which is null until set. Changes a caller makes to the list
     * are visible through this response.
     */
    public List<DataBean> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<DataBean> order_list) {
        this.order_list = order_list;
    }

    public static class DataBean {

        /**
         * isOpen is not filled from any record field here. It starts false and changes only
         * through setOpen. The getter is isOpen and the setter is setOpen, so bean tools see a
         * boolean property named open while the field itself is isOpen.
         */
        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        private boolean isOpen;

        private String order_id;
        private String tr_amt;
        private String card_no;
        private String sec_app_names;
        private String upt_time;
        /**
         * start_date and end_date are independent strings; nothing here checks that one comes
         * before the other.
         */
        private String start_date;
        private String end_date;

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getTr_amt() {
            return tr_amt;
        }

        public void setTr_amt(String tr_amt) {
            this.tr_amt = tr_amt;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getSec_app_names() {
            return sec_app_names;
        }

        public void setSec_app_names(String sec_app_names) {
            this.sec_app_names = sec_app_names;
        }

        public String getUpt_time() {
            return upt_time;
        }

        public void setUpt_time(String upt_time) {
            this.upt_time = upt_time;
        }

        private String pay_way;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getPay_way() {
            return pay_way;
        }

        public void setPay_way(String pay_way) {
            this.pay_way = pay_way;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }
    }
}
