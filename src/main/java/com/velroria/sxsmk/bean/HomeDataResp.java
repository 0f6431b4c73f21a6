package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Home page data (notices, banners, recommendations), also cached as JSON under HOME_INFOR. The
 * lists start empty; a server that sends null for one still makes it null. mourning_flag switches
 * the grey home page.
 */
public class HomeDataResp extends BaseResp {

    private List<NoticeListBean> notice_list = new ArrayList<>();
    private List<BannerListBean> banner_list = new ArrayList<>();
    private List<HotListBean> hot_list = new ArrayList<>();
    private String mourning_flag;

    public List<NoticeListBean> getNotice_list() {
        return notice_list;
    }

    public List<BannerListBean> getBanner_list() {
        return banner_list;
    }

    public List<HotListBean> getHot_list() {
        return hot_list;
    }

    public String getMourning_flag() {
        return mourning_flag;
    }

    /**
     * One banner. Besides the server answer it is also built from a deep-link Uri, hence the
     * setters and the public no-argument constructor.
     */
    public static class BannerListBean implements Serializable {

        private String menu_id;
        private String func_code;
        private String jump_url;
        private String vilidate;
        private String ad_url;
        private String jump_type;
        private String img_url;

        public BannerListBean() {
        }

        public String getMenu_id() {
            return menu_id;
        }

        public void setMenu_id(String menu_id) {
            this.menu_id = menu_id;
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

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getImg_url() {
            return img_url;
        }
    }

    /**
     * One recommendation. A non-empty info_url is opened; otherwise a non-empty content opens the
     * notice page by pub_id.
     */
    public static class HotListBean implements Serializable {

        private String img_url;
        private String info_url;
        private String jump_type;
        private String content;
        private String pub_id;

        public String getImg_url() {
            return img_url;
        }

        public String getInfo_url() {
            return info_url;
        }

        public String getJump_type() {
            return jump_type;
        }

        public String getContent() {
            return content;
        }

        public String getPub_id() {
            return pub_id;
        }
    }

    /**
     * One notice line. new_flag "0" marks it as new.
     */
    public static class NoticeListBean implements Serializable {

        private String new_flag;
        private String title;
        private String pub_id;

        public String getNew_flag() {
            return new_flag;
        }

        public String getTitle() {
            return title;
        }

        public String getPub_id() {
            return pub_id;
        }
    }
}
