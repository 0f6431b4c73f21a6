/*
 * Common response envelope: the public fields hold the server's message, result code, key and
 * sign, and the IModel accessors return them. isNull is false for every instance.
 */
package com.velroria.sxsmk.net;

import com.velroria.sxsmk.module.net.IModel;

import java.io.Serializable;

public class BaseResp implements IModel,  Serializable {

    public String trcode;
    public String result;
    public String msg;
    public String key;
    public String sign;
    @Override
    public String getErrorMsg() {
        return msg;
    }

    @Override
    public String getResultCode() {
        return result;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public boolean isNull() {
        return false;
    }
}
