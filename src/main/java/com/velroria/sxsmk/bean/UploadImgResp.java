package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Answer of C/C009: the address of the uploaded image.
 */
public class UploadImgResp extends BaseResp {

    private String pic_url;

    public String getPic_url() {
        return pic_url;
    }
}
