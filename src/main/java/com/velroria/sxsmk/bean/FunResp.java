/*
 * Response object extending BaseResp with a data list of DataBean entries, each a flat holder of
 * text, link, flag and ordering fields. Accessors pass values straight through; nothing is
 * validated or defaulted.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

import java.util.List;

public class FunResp extends BaseResp {

    /**
     * Null until set; getData returns the stored list itself, so changes made through it alter
     * this response.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries exist without an outer FunResp. Compared with
     * C024Resp.BannerListDTO, it has fewer fields, id is a String and sort is an int, so moving
     * data between them needs conversion.
     */
    public static class DataBean {
        private String active_time;
        private String ad_url;
        private String all_img;
        /**
         * all_sort, position and sort are primitive ints: an absent value reads as 0, which cannot
         * be told apart from a real zero.
         */
        private int all_sort;
        private String app_version;
        private String func_code;
        private String func_name;
        private String func_state;
        /**
         * id is text here, so equal numbers written differently, such as "07" and "7", count as
         * different ids under String.equals.
         */
        private String id;
        private String img_url;
        /**
         * is_hot and is_parent are string flags, not booleans; null means unset.
         */
        private String is_hot;
        private String is_parent;
        private String jump_url;
        private String scope;
        private int position;
        private int sort;
        private String special;
        /**
         * Accessor names use the spelling vilidate, matching the field exactly.
         */
        private String vilidate;
        /**
         * S:标准Web;X:X5内核Web;N:原生
         */
        private String jump_type;

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getAll_img() {
            return all_img;
        }

        public void setAll_img(String all_img) {
            this.all_img = all_img;
        }

        /**
         * app_version is text; comparing versions by it needs parsing, since "1.10" sorts before
         * "1.9" as a string.
         */
        public String getApp_version() {
            return app_version;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public String getVilidate() {
            return vilidate;
        }

        public void setVilidate(String vilidate) {
            this.vilidate = vilidate;
        }

        /**
         * getSort returns an int, so ordering by it is numeric: 9 comes before 10, unlike text
         * ordering.
         */
        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getIs_parent() {
            return is_parent;
        }

        public void setIs_parent(String is_parent) {
            this.is_parent = is_parent;
        }

        public String getFunc_state() {
            return func_state;
        }

        public void setFunc_state(String func_state) {
            this.func_state = func_state;
        }

        public String getActive_time() {
            return active_time;
        }

        public void setActive_time(String active_time) {
            this.active_time = active_time;
        }

        public String getSpecial() {
            return special;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public int getAll_sort() {
            return all_sort;
        }

        public void setAll_sort(int all_sort) {
            this.all_sort = all_sort;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFunc_code() {
            return func_code;
        }

        public void setFunc_code(String func_code) {
            this.func_code = func_code;
        }

        public String getFunc_name() {
            return func_name;
        }

        public void setFunc_name(String func_name) {
            this.func_name = func_name;
        }

        public String getJump_type() {
            return jump_type;
        }

        /**
         * Any string is accepted; codes outside those listed on the field, or null, pass through
         * unchanged.
         */
        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }
    }
}
