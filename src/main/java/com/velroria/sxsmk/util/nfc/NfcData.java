/*
 * Holds the outcome of one card read: a success flag, the hex reply when there is one, and the
 * IsoDep link the read used. Building it with an IsoDep and a false flag closes that link at once,
 * so a failed read does not leave the card connected. The setters only change fields and never
 * close anything.
 */
package com.velroria.sxsmk.util.nfc;

import android.nfc.tech.IsoDep;

import java.io.IOException;

public class NfcData {

    public NfcData(IsoDep isoDep, boolean isSuccess) {
        this.isoDep = isoDep;
        this.isSuccess = isSuccess;

        closeIsoDep();
    }
    /**
     * Closes only on failure and only while still connected; an IOException from close is printed
     * and ignored, so no constructor throws.
     */
    private void closeIsoDep() {
        //如果读取成功，则不关闭，否则关闭isodep
        if (!isSuccess && isoDep != null) {
            try {
                if (isoDep.isConnected()) {
                    isoDep.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public NfcData(IsoDep isoDep, boolean isSuccess, String result) {
        this.isoDep = isoDep;
        this.isSuccess = isSuccess;
        this.result = result;

        closeIsoDep();
    }
    public NfcData(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
    public NfcData(boolean isSuccess, String result) {
        this.isSuccess = isSuccess;
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public IsoDep getIsoDep() {
        return isoDep;
    }

    public void setIsoDep(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    private IsoDep isoDep;
    private String result;
    private boolean isSuccess;
}
