/*
 * Contract for attaching a view object of type V and later detaching it.
 */
package com.velroria.sxsmk.module.base;

public interface IPresent<V> {
    void attachV(V v);
    void detachV();
}
