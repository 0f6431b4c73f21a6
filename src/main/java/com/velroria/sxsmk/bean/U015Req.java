/*
 * Request that carries a single h5Version string. It must be passed to the only constructor, since
 * no no-arg constructor exists.
 */
package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseReq;

public class U015Req extends BaseReq {
    public U015Req(String h5Version) {
        this.h5Version = h5Version;
    }

    String h5Version;

    public String getH5Version() {
        return h5Version;
    }

    public void setH5Version(String h5Version) {
        this.h5Version = h5Version;
    }
}
