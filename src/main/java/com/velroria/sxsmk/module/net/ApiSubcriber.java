/*
 * Turns any error from an Rx chain into a NetError for the subclass's onFail, so screens deal with
 * one failure type; results still go to onNext, which subclasses supply.
 */
package com.velroria.sxsmk.module.net;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Subscriber for Api.format: any failure reaches onFail as a NetError.
 */
public abstract class ApiSubcriber<T extends IModel> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        NetError error;
        // A NetError from XApi's transformer keeps the server's code and message unchanged.
        if (e instanceof NetError) {
            error = (NetError) e;
        } else if (e instanceof JsonParseException || e instanceof IllegalStateException) {
            error = new NetError("数据解析异常", NetError.PARSE_ERROR);
        } else if (e instanceof IOException || e instanceof HttpException) {
            error = new NetError("网络连接失败，请检查网络", NetError.NO_CONNECT_ERROR);
        } else {
            error = new NetError("请求失败", NetError.OTHER_ERROR);
        }
        onFail(error);
    }

    @Override
    public void onCompleted() {
    }

    protected abstract void onFail(NetError error);
}
