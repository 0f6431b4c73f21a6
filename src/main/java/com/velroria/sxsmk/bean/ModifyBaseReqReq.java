package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

/**
 * Body shared by U/U030 (OCR), C/C009 (image upload), U/U010 (nickname) and U/U009 (head image).
 * Each request fills only its own fields; the rest stay null and are left out of the JSON.
 */
public class ModifyBaseReqReq extends BaseReq {

    /**
     * Image content or address, as the caller gives it.
     */
    private String img;
    /**
     * Image type, e.g. "png".
     */
    private String type;
    private String nick_name;
    /**
     * "face" or "back" for the two sides of an identity card.
     */
    private String side;

    public ModifyBaseReqReq() {
    }

    public ModifyBaseReqReq(String img, String type) {
        this.img = img;
        this.type = type;
    }

    public ModifyBaseReqReq(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setSide(String side) {
        this.side = side;
    }
}
