/*
 * Response object adding one mourning_flag string to BaseResp.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

public class C013Resp extends BaseResp {
    private String mourning_flag; //是否戴黑纱	String	fixed length:1

    public String getMourning_flag() {
        return mourning_flag;
    }

    /**
     * Stores any length or null; the fixed width noted on the field is not enforced.
     */
    public void setMourning_flag(String mourning_flag) {
        this.mourning_flag = mourning_flag;
    }
}
