package com.velroria.sxsmk.bean;

import com.velroria.sxsmk.net.BaseResp;

/**
 * Identity-card OCR result. The front side gives name and cert_no, the back side start_date and
 * end_date.
 */
public class OcrRecognizeResp extends BaseResp {

    private String name;
    private String cert_no;
    private String start_date;
    private String end_date;

    public String getName() {
        return name;
    }

    public String getCert_no() {
        return cert_no;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }
}
