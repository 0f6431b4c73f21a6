/*
 * Receives payment outcomes, SDK start and authorization results; authScuess gets JSON text,
 * authFail a message.
 */
package com.velroria.sxsmk.util.pay;

// 第三方公共支付回调
public interface CommonPayCallBack {


    void payResultSuccess();
    void payResultFail();
    void payResultCancel();
    void payResultPaying();// 正在支付
    void startSdkSuccess();
    void authScuess(String resString);
    void authFail(String resString);
}
