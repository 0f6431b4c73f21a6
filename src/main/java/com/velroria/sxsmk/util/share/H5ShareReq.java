package com.velroria.sxsmk.util.share;

/**
 * Share request sent by an H5 page as JSON (share_url, share_title, share_icon_url,
 * share_content). The getters never return null: a field the page left out, or sent as null,
 * reads as "", so the callers' comparisons with "" work.
 */
public class H5ShareReq {

    private String share_url = "";
    private String share_title = "";
    private String share_icon_url = "";
    private String share_content = "";

    public String getShare_url() {
        return share_url == null ? "" : share_url;
    }

    public String getShare_title() {
        return share_title == null ? "" : share_title;
    }

    public String getShare_icon_url() {
        return share_icon_url == null ? "" : share_icon_url;
    }

    public String getShare_content() {
        return share_content == null ? "" : share_content;
    }
}
