package com.velroria.sxsmk.util.pay.alipay;

import java.util.Map;

/**
 * Result map of an Alipay payment call, read by its keys resultStatus ("9000" paid, "8000" /
 * "6004" still processing, "6001" cancelled, others failed), result and memo. A missing key, or a
 * null map, leaves the value null.
 */
public class AliPayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
