package com.velroria.sxsmk.module.net;

/**
 * What every server answer reports about itself; XApi's transformer reads it.
 */
public interface IModel {
    String getErrorMsg();

    String getResultCode();

    String getKey();

    String getSign();

    boolean isNull();
}
