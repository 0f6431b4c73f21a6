/*
 * Request object adding one pos_id value to the fields of BaseReq.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

public class AdReq extends BaseReq{

    private String pos_id;

    /**
     * This is the only constructor, so callers must supply pos_id, and null is stored unchecked.
     */
    public AdReq(String pos_id) {
        this.pos_id = pos_id;
    }

    public String getPos_id() {
        return pos_id;
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }
}
