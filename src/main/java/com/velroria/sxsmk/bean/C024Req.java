package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

/**
 * Banner query (C/C024). type_id picks the banner slot, e.g. "27" or "19".
 */
public class C024Req extends BaseReq {

    private String type_id;

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
