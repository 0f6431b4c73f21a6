/*
 * Holds dete_check, dete_id and img as package-private strings with plain accessors. It extends
 * BaseReq, so it carries whatever that base class adds.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

public class U044Resp extends BaseReq{
    /**
     * dete_check : 0
     * dete_id : WEIBAMI
     * img : null
     */

    String dete_check;
    String dete_id;
    String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDete_id() {
        return dete_id;
    }

    public void setDete_id(String dete_id) {
        this.dete_id = dete_id;
    }

    public String getDete_check() {
        return dete_check;
    }

    public void setDete_check(String dete_check) {
        this.dete_check = dete_check;
    }
}
