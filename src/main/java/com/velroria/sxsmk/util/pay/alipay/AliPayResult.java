package com.velroria.sxsmk.util.pay.alipay;

import java.util.Map;

/**
 * Result map of an Alipay payment call, read by its keys resultStatus ("9000" paid, "8000" /
 * "6004" still processing, "6001" cancelled, others failed) and result. A missing key, or a null
 * map, leaves the value null.
 */
public class AliPayResult {

    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
