package com.velroria.sxsmk.util.pay.alipay;

import java.util.Map;

/**
 * Result map of an Alipay authorisation call: resultStatus ("9000" done) and result. result is a
 * list of key=value pairs joined by "&amp;"; result_code ("200" = granted) is taken from it. With
 * removeBrackets, one pair of surrounding quotes or braces is taken off that value ("\"200\"" gives
 * "200"). A missing key, or a null map, leaves the value null.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            }
        }
    }

    private static String removeBrackets(String value) {
        String v = value.trim();
        if (v.length() >= 2) {
            char first = v.charAt(0);
            char last = v.charAt(v.length() - 1);
            if ((first == '"' && last == '"') || (first == '{' && last == '}')) {
                v = v.substring(1, v.length() - 1);
            }
        }
        return v;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }
}
