/*
 * Response object that extends BaseResp with a list of banner entries, each a BannerListDTO
 * holding display text, image and jump links, ordering numbers, flags and timestamps. The list and
 * every entry are plain holders: accessors pass values straight through with no checks or
 * defaults. Callers read banner_list, then walk its entries and read the fields they need.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

import java.util.List;

public class C024Resp extends BaseResp{

    /**
     * Stays null until set; the getter hands back the same list object, so edits made through it
     * change this response.
     */
    private List<BannerListDTO> banner_list;


    public List<BannerListDTO> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<BannerListDTO> banner_list) {
        this.banner_list = banner_list;
    }

    /**
     * Static nested class, so entries are created without an outer C024Resp instance. Field types
     * differ from FunResp.DataBean: here id is int and sort is String, so code moving values
     * between the two must convert.
     */
    public static class BannerListDTO {
        private String active_time;
        private String ad_url;
        private String all_img;
        /**
         * all_sort, hit_count, id and position are primitive ints, so a missing value reads as 0
         * rather than null and cannot be told apart from a real zero.
         */
        private int all_sort;
        private String app_version;
        /**
         * create_time and upt_time are longs; this class fixes no unit for them, and an unset
         * value reads as 0.
         */
        private long create_time;
        private String func_code;
        private String func_name;
        private String func_state;
        private int hit_count;
        private int id;
        private String img_url;
        /**
         * is_fixed, is_hot and is_parent are text flags, not booleans; checks against them are
         * string comparisons, and null means the value was never set.
         */
        private String is_fixed;
        private String is_hot;
        private String is_parent;
        private String jump_url;
        private String list_id;
        private String menu_id;
        private int position;
        private String scope;
        private String share_flag;
        /**
         * sort is a String here, so ordering by it compares text: "10" sorts before "9" unless it
         * is parsed first.
         */
        private String sort;
        private String special;
        private String state;
        private String sub_title;
        private String thumb_url;
        private String title;
        private String type_id;
        private long upt_time;
        /**
         * Accessor names follow the field spelling vilidate exactly; renaming either side alone
         * breaks the JavaBean property match.
         */
        private String vilidate;
        /**
         * S:标准Web;X:X5内核Web;N:原生
         */
        private String jump_type;
        /**
         * Each accessor below is a plain pass-through, and each setter overwrites its field
         * without validation.
         */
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

        public String getList_id() {
            return list_id;
        }

        public void setList_id(String list_id) {
            this.list_id = list_id;
        }

        public String getIs_parent() {
            return is_parent;
        }

        public void setIs_parent(String is_parent) {
            this.is_parent = is_parent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getAll_sort() {
            return all_sort;
        }

        public void setAll_sort(int all_sort) {
            this.all_sort = all_sort;
        }

        public long getUpt_time() {
            return upt_time;
        }

        public void setUpt_time(long upt_time) {
            this.upt_time = upt_time;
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * setId takes an int, so a caller holding a String id, as FunResp.DataBean uses, must
         * parse it first, and parsing fails on non-numeric text.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getHit_count() {
            return hit_count;
        }

        public void setHit_count(int hit_count) {
            this.hit_count = hit_count;
        }

        public String getMenu_id() {
            return menu_id;
        }

        public void setMenu_id(String menu_id) {
            this.menu_id = menu_id;
        }

        public String getFunc_name() {
            return func_name;
        }

        public void setFunc_name(String func_name) {
            this.func_name = func_name;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getVilidate() {
            return vilidate;
        }

        public void setVilidate(String vilidate) {
            this.vilidate = vilidate;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getShare_flag() {
            return share_flag;
        }

        public void setShare_flag(String share_flag) {
            this.share_flag = share_flag;
        }

        public String getSort() {
            return sort;
        }

        /**
         * No numeric check is made, so any text, empty string or null is stored.
         */
        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getIs_fixed() {
            return is_fixed;
        }

        public void setIs_fixed(String is_fixed) {
            this.is_fixed = is_fixed;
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

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getFunc_code() {
            return func_code;
        }

        public void setFunc_code(String func_code) {
            this.func_code = func_code;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public String getJump_type() {
            return jump_type;
        }

        /**
         * Any string is accepted; the three codes listed on the field are not enforced, so callers
         * need a branch for other values or null.
         */
        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }
    }
}
