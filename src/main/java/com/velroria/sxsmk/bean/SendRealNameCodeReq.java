/*
 * Carries the fields of several real-name and menu-click requests as private strings filled
 * through setters. No getters are declared, so callers can set these fields through this class but
 * not read them back.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

/**
 * Body of the real-name requests (face check, recognise, remember name, CC/CC26) and of C/C011,
 * which counts a menu click by menu_id. Each request fills only its own fields.
 */
public class SendRealNameCodeReq extends BaseReq {

    private String menu_id;
    private String name;
    private String cert_no;
    private String cert_type;
    private String img;
    private String dete_id;
    private String dete_check;
    private String start_date;
    private String end_date;
    private String face_img_url;
    private String back_img_url;

    /**
     * For the real-name requests, which fill their fields through the setters; menu_id stays null.
     */
    public SendRealNameCodeReq() {
    }

    /**
     * For the menu-click count: sets menu_id alone and leaves every other field null.
     */
    public SendRealNameCodeReq(String menu_id) {
        this.menu_id = menu_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setDete_id(String dete_id) {
        this.dete_id = dete_id;
    }

    public void setDete_check(String dete_check) {
        this.dete_check = dete_check;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setFace_img_url(String face_img_url) {
        this.face_img_url = face_img_url;
    }

    public void setBack_img_url(String back_img_url) {
        this.back_img_url = back_img_url;
    }
}
