package com.velroria.sxsmk.module.base;

/**
 * Base presenter: holds the view it is attached to until detachV, so callbacks that arrive
 * after the screen is gone find null.
 */
public class XPresent<V extends IView> implements IPresent<V> {
    private V v;

    @Override
    public void attachV(V view) {
        v = view;
    }

    @Override
    public void detachV() {
        v = null;
    }

    protected V getV() {
        return v;
    }
}
