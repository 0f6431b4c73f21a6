package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Start-up advert. It travels as the Serializable extra "imgData". show_time is whole seconds as
 * text, and jump_type "1" opens the browser, "2" another app, anything else an in-app page.
 */
public class AdResp extends BaseResp {

    private String thumb_url;
    private String show_time;
    private String ad_url;
    private String jump_type;

    public String getThumb_url() {
        return thumb_url;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getJump_type() {
        return jump_type;
    }
}
