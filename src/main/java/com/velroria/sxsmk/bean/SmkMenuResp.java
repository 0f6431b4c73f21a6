package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Citizen-card tab content, cached as JSON under SMK_MENU. Every list starts empty, because callers
 * call size() on them without a null check.
 */
public class SmkMenuResp extends BaseResp {

    private List<TopListBean> topList = new ArrayList<>();
    private List<ChiListBean> chiMinList = new ArrayList<>();
    private List<ChiListBean> chiMaxList = new ArrayList<>();
    private List<MiddleListBean> middleList = new ArrayList<>();
    private List<RotListBean> rotList = new ArrayList<>();

    public List<TopListBean> getTopList() {
        return topList;
    }

    public List<ChiListBean> getChiMinList() {
        return chiMinList;
    }

    public List<ChiListBean> getChiMaxList() {
        return chiMaxList;
    }

    public List<MiddleListBean> getMiddleList() {
        return middleList;
    }

    public List<RotListBean> getRotList() {
        return rotList;
    }

    /**
     * One entry of the top row.
     */
    public static class TopListBean implements Serializable {

        private String menu_id;
        private String menu_name;
        private String img_url;
        private String func_code;
        private String jump_url;
        private String vilidate;
        private String ad_url;

        public String getMenu_id() {
            return menu_id;
        }

        public String getMenu_name() {
            return menu_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getFunc_code() {
            return func_code;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getVilidate() {
            return vilidate;
        }

        public String getAd_url() {
            return ad_url;
        }
    }

    /**
     * One recommendation picture; a tap opens jump_url.
     */
    public static class ChiListBean implements Serializable {

        private String img_url;
        private String jump_url;

        public String getImg_url() {
            return img_url;
        }

        public String getJump_url() {
            return jump_url;
        }
    }

    /**
     * One entry of the paged menu grid: the same fields as a top entry.
     */
    public static class MiddleListBean extends TopListBean {
    }

    /**
     * One banner picture (picture and link, as a recommendation); an empty jump_url makes a tap
     * do nothing.
     */
    public static class RotListBean extends ChiListBean {
    }
}
