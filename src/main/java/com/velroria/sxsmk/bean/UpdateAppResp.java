package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Update check (U/U015). force_update null means no update, "0" a forced one (no close button),
 * anything else an optional one. file_url is the package to download.
 */
public class UpdateAppResp extends BaseResp {

    private String force_update;
    private String description;
    private String ver_no;
    private String file_url;

    public String getForce_update() {
        return force_update;
    }

    public String getDescription() {
        return description;
    }

    public String getVer_no() {
        return ver_no;
    }

    public String getFile_url() {
        return file_url;
    }
}
