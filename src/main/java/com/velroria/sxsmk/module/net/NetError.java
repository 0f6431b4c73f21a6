package com.velroria.sxsmk.module.net;

/**
 * A failed request. result_code is the server's result for an answer other than success, or one
 * of the numeric local codes below when no usable answer came.
 */
public class NetError extends Exception {
    public static final String PARSE_ERROR = "0";
    public static final String NO_CONNECT_ERROR = "1";
    public static final String NO_DATA_ERROR = "4";
    public static final String OTHER_ERROR = "5";

    private final String result_code;

    public NetError(String message, String result_code) {
        super(message);
        this.result_code = result_code;
    }

    public String getResult_code() {
        return result_code;
    }
}
