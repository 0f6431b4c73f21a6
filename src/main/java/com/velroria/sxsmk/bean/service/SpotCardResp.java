/*
 * Response holding a list of YearCardListBean records, each a flat set of string fields with a
 * getter and setter apiece. Only the element type declares Serializable here, so single records
 * can be passed on through Java serialization.
 */
package com.velroria.sxsmk.bean.service;

import com.velroria.sxsmk.net.BaseResp;

import java.io.Serializable;
import java.util.List;

public class SpotCardResp extends BaseResp {

    /**
     * Null until setYear_card_list runs; the list is held by reference, so later changes to it are
     * visible through the getter.
     */
    private List<YearCardListBean> year_card_list;

    public List<YearCardListBean> getYear_card_list() {
        return year_card_list;
    }

    public void setYear_card_list(List<YearCardListBean> year_card_list) {
        this.year_card_list = year_card_list;
    }

    /**
     * Static nested, so records can be built without an outer response; no serialVersionUID is
     * declared, so one is computed from the class shape and changes when its fields change.
     */
    public static class YearCardListBean implements Serializable {

        private String ord_no;
        private String year_card_state;
        private String app_type;
        private String year_card_name;
        private String year_id;
        private String create_date;
        private String pic_url;

        public String getOrd_no() {
            return ord_no;
        }

        public void setOrd_no(String ord_no) {
            this.ord_no = ord_no;
        }

        public String getYear_card_state() {
            return year_card_state;
        }

        public void setYear_card_state(String year_card_state) {
            this.year_card_state = year_card_state;
        }

        public String getApp_type() {
            return app_type;
        }

        public void setApp_type(String app_type) {
            this.app_type = app_type;
        }

        public String getYear_card_name() {
            return year_card_name;
        }

        public void setYear_card_name(String year_card_name) {
            this.year_card_name = year_card_name;
        }

        public String getYear_id() {
            return year_id;
        }

        public void setYear_id(String year_id) {
            this.year_id = year_id;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }
}
