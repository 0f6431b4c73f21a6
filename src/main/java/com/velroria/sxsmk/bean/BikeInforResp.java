/*
 * Response object extending BaseResp with seven text fields, read and written through pass-through
 * accessors with no checks or conversion.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

public class BikeInforResp extends BaseResp{
    /**
     * Every field is a String, including open_amt and end_date, so callers parse amounts and dates
     * themselves and must handle null when a value never arrived.
     */
    private String card_no	;
    private String end_date	;
    private String err_msg	;
    private String is_open_flag;
    private String open_amt;
    private String pic_url	;
    private String bike_desc;


    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    /**
     * is_open_flag is text rather than boolean; compare it as a string, since no mapping to true
     * or false happens here.
     */
    public String getIs_open_flag() {
        return is_open_flag;
    }

    public void setIs_open_flag(String is_open_flag) {
        this.is_open_flag = is_open_flag;
    }

    public String getOpen_amt() {
        return open_amt;
    }

    public void setOpen_amt(String open_amt) {
        this.open_amt = open_amt;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getBike_desc() {
        return bike_desc;
    }

    public void setBike_desc(String bike_desc) {
        this.bike_desc = bike_desc;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
