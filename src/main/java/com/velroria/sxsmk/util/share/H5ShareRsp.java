/*
 * Result that ShareUtil returns to the page as JSON; Gson writes the field names share_result and
 * channel as the keys.
 */
package com.velroria.sxsmk.util.share;

public class H5ShareRsp {
    private String share_result;
    private String channel;

    public String getShare_result() {
        return share_result;
    }

    public void setShare_result(String share_result) {
        this.share_result = share_result;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
