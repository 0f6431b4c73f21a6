package com.velroria.sxsmk.widget.face.util;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Answer of U/U042 (start a face check): dete_id names the check and goes back with its result.
 */
public class FaecIdResp extends BaseResp {

    private String dete_id;

    public String getDete_id() {
        return dete_id;
    }
}
