/*
 * Response holding a count string and a list of DataBean menu entries on top of BaseResp. Each
 * DataBean is a flat record of strings and ints with a getter and setter per field, no validation
 * and no derived values. The list is stored and returned by reference, so changes made through the
 * list from getData() show up in this response.
 */
package com.velroria.sxsmk.bean.service;

import com.velroria.sxsmk.net.BaseResp;

import java.util.List;

public class ServiceMenuResp extends BaseResp {

    /**
     * Kept as a string, separate from the list, and nothing here checks that it matches
     * data.size().
     */
    private String count;
    /**
     * Null until setData runs, so callers reading getData() must handle null as well as an empty
     * list.
     */
    private List<DataBean> data;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created without an enclosing response instance.
     */
    public static class DataBean {

        /**
         * Fields named is_parent, is_hot and is_fixed are typed String rather than boolean, so any
         * test on them compares text and a null value is possible.
         */
        private String active_time;
        private String func_state;
        private String is_parent;
        private String is_hot;
        private String special;
        private String scope;
        private String all_img;
        private String vilidate;
        private String is_fixed;
        private String app_version;
        /**
         * The four int fields default to 0 when never set, so 0 cannot be told apart from a
         * missing value; the String fields default to null instead.
         */
        private int all_sort;
        private int id;
        private int sort;
        private int position;
        private String func_code;
        private String func_name;
        private String img_url;

        /**
         * Declared apart from the other fields but stored and exposed the same way.
         */
        private String jump_url;

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getIs_fixed() {
            return is_fixed;
        }

        public void setIs_fixed(String is_fixed) {
            this.is_fixed = is_fixed;
        }

        public String getAll_img() {
            return all_img;
        }

        public void setAll_img(String all_img) {
            this.all_img = all_img;
        }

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
         * The getters for sort, all_sort, id and position return primitives, so they never yield
         * null.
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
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
    }
}
