/*
 * Response that reports is_open_flag, card_no, cert_type, cert_no and a list of HosListBean
 * entries. Each entry holds biz_id, kt_type, biz_type and open_amt as strings. All values are text
 * with plain accessors, and none is checked or converted.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

import java.util.List;

public class QueryBIkeResp extends BaseResp {

    private String is_open_flag;//是否开通0-否；1-是

    public String getIs_open_flag() {
        return is_open_flag;
    }

    public void setIs_open_flag(String is_open_flag) {
        this.is_open_flag = is_open_flag;
    }

    private String card_no;


    private String cert_type;
    private String cert_no;
    private List<HosListBean> list;

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCert_type() {
        return cert_type;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    /**
     * The property is exposed as hos_list while the backing field is named list. Tools that read
     * bean accessors see hos_list, and tools that read fields see list, so renaming either side
     * changes what such tools map. The stored list is returned as is and is null until set.
     */
    public List<HosListBean> getHos_list() {
        return list;
    }

    public void setHos_list(List<HosListBean> list) {
        this.list = list;
    }

    public static class HosListBean {
        /**
         * biz_id : 01
         * kt_type : 01
         * biz_type : 01
         */

        private String biz_id;
        private String kt_type;
        private String biz_type;
        private String open_amt;

        public String getOpen_amt() {
            return open_amt;
        }

        public void setOpen_amt(String open_amt) {
            this.open_amt = open_amt;
        }

        public String getBiz_id() {
            return biz_id;
        }

        public void setBiz_id(String biz_id) {
            this.biz_id = biz_id;
        }

        public String getKt_type() {
            return kt_type;
        }

        public void setKt_type(String kt_type) {
            this.kt_type = kt_type;
        }

        public String getBiz_type() {
            return biz_type;
        }

        public void setBiz_type(String biz_type) {
            this.biz_type = biz_type;
        }
    }
}
