package com.velroria.sxsmk.bean;

/**
 * Liveness-check answer handed to the H5 page as Gson JSON. result is "0" on success and "1" on
 * failure; pic, dete_check and dete_id are only set on success.
 */
public class AuthCheckBean {

    private String msg;
    private String result;
    private String pic;
    private String dete_check;
    private String dete_id;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setDete_check(String dete_check) {
        this.dete_check = dete_check;
    }

    public void setDete_id(String dete_id) {
        this.dete_id = dete_id;
    }
}
