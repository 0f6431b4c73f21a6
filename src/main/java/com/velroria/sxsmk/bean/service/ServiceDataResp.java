/*
 * Models the LS/LS01 answer as a two-level tree: a list of GroupBean, each holding a list of
 * MenuBean. Every field has both a getter and a setter, so the tree can be read field by field or
 * built up by hand. No list gets a default value, so data and menu_list stay null when the JSON
 * lacks them; other responses here start their lists empty instead.
 */
package com.velroria.sxsmk.bean.service;

import com.velroria.sxsmk.net.BaseResp;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of LS/LS01: the service page's menu, as a list of named groups, each holding its menu
 * items. Cached whole under SERVICE_MENU (SharePerfUtils.setServiceMenu / getServiceMenu).
 *
 * <pre>
 * {"result":"0","msg":"...","trcode":"LS01",
 *  "data":[{"group_id":"1","group_name":"...","sort":1,
 *           "menu_list":[{"menu_id":1,"menu_name":"...","img_url":"...","func_code":"...",
 *                         "jump_url":"...","vilidate":"0","jump_type":"1","ad_url":"..."}]}]}
 * </pre>
 * Any list may be absent (null); callers check before iterating.
 */
public class ServiceDataResp extends BaseResp {

    /**
     * Groups keep the order in which they are added; nothing here sorts them by GroupBean.sort.
     */
    private List<GroupBean> data;

    public List<GroupBean> getData() {
        return data;
    }

    /**
     * Stores the given reference without copying, so later changes to the passed list show through
     * getData.
     */
    public void setData(List<GroupBean> data) {
        this.data = data;
    }

    /** One group (section) of the service page. */
    public static class GroupBean implements Serializable {
        private String group_id;
        private String group_name;
        /**
         * Primitive int, so a missing sort key leaves 0, and a missing key cannot be told apart
         * from an explicit 0.
         */
        private int sort;
        /**
         * May be null even inside a group that is present, so it needs its own check apart from
         * the check on data.
         */
        private List<MenuBean> menu_list;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public List<MenuBean> getMenu_list() {
            return menu_list;
        }

        /**
         * Stores the given reference without copying, in the same way as setData.
         */
        public void setMenu_list(List<MenuBean> menu_list) {
            this.menu_list = menu_list;
        }
    }

    /** One tappable menu item; opened through XActivity.dealWithFun like a home tile. */
    public static class MenuBean implements Serializable {
        /**
         * An int here, while menu_id is text in the SmkMenuResp and HomeDataResp beans. A missing
         * key leaves 0, which cannot be told apart from a real id of 0.
         */
        private int menu_id;
        private String menu_name;
        private String img_url;
        private String func_code;
        private String jump_url;
        private String vilidate;
        private String jump_type;
        private String ad_url;

        public int getMenu_id() {
            return menu_id;
        }

        public void setMenu_id(int menu_id) {
            this.menu_id = menu_id;
        }

        public String getMenu_name() {
            return menu_name;
        }

        public void setMenu_name(String menu_name) {
            this.menu_name = menu_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getFunc_code() {
            return func_code;
        }

        public void setFunc_code(String func_code) {
            this.func_code = func_code;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getVilidate() {
            return vilidate;
        }

        public void setVilidate(String vilidate) {
            this.vilidate = vilidate;
        }

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }
    }
}
