package com.velroria.sxsmk.event;

/**
 * Wraps one code_result string, set at construction and replaceable later through its setter.
 */
public class ScanEvent {

    String code_result;

    public ScanEvent(String code_result) {
        this.code_result = code_result;
    }

    public String getCode_result() {
        return code_result;
    }

    public void setCode_result(String code_result) {
        this.code_result = code_result;
    }
}
