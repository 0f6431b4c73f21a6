package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of C/C027: QR-code addresses that the scanner must not open. data is null when the server
 * sends none.
 */
public class C027Resp extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Holder of the list. The list starts empty, so a data object without one still gives a list.
     */
    public static class DataBean implements Serializable {

        private List<ListBean> list = new ArrayList<>();

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One blocked address; a scanned URL starting with qrcode_url is refused.
         */
        public static class ListBean implements Serializable {

            private String qrcode_url;

            public String getQrcode_url() {
                return qrcode_url;
            }
        }
    }
}
