package com.velroria.sxsmk.util.baidu;

/**
 * Answer of one location request: a fix as latitude / longitude in degrees, or a failure message.
 */
public interface BaiDuLocationCallBack {

    void locationOnSuccess(double latitude, double longitude);

    void locationOnFailure(String msg);
}
