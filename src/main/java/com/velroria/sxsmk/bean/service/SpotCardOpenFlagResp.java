/*
 * Response pairing top-level pic_url, card_no and sub_card_no strings with one nested DataBean of
 * app details, dates and an open flag, all as strings. Both the outer class and DataBean implement
 * Serializable, so an instance can be written whole through Java serialization; if BaseResp is not
 * itself Serializable, its fields are skipped and it needs an accessible no-arg constructor.
 */
package com.velroria.sxsmk.bean.service;

import com.velroria.sxsmk.net.BaseResp;

import java.io.Serializable;

public class SpotCardOpenFlagResp extends BaseResp implements Serializable {

    private String pic_url;
    /**
     * card_no appears both here and in DataBean; the two are separate fields and nothing keeps
     * them equal.
     */
    private String card_no;
    private String sub_card_no;
    /**
     * A single object, not a list; null until setData runs.
     */
    private DataBean data;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getSub_card_no() {
        return sub_card_no;
    }

    public void setSub_card_no(String sub_card_no) {
        this.sub_card_no = sub_card_no;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must stay Serializable for the outer class to serialize, because data is a non-transient
     * field of it.
     */
    public static class DataBean implements Serializable {

        private String app_desc;
        private String app_name;
        /**
         * is_open_flag, open_amt and the two dates are kept as raw strings; no parsing or range
         * check happens here.
         */
        private String is_open_flag;
        private String open_amt;
        private String card_no;
        private String begin_date;
        private String end_date;

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getIs_open_flag() {
            return is_open_flag;
        }

        public void setIs_open_flag(String is_open_flag) {
            this.is_open_flag = is_open_flag;
        }

        public String getOpen_amt() {
            return open_amt;
        }

        public void setOpen_amt(String open_amt) {
            this.open_amt = open_amt;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getApp_desc() {
            return app_desc;
        }

        public void setApp_desc(String app_desc) {
            this.app_desc = app_desc;
        }
    }
}
