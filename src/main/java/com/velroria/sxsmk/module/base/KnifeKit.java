/*
 * Picks the ButterKnife bind overload from the runtime type of the source, checking Activity, then
 * Dialog, then View, and falls back to Unbinder.EMPTY for anything else.
 */
package com.velroria.sxsmk.module.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

//黄金刀，工具类，可以绑定指定的对象
public class KnifeKit {
    /**
     * Binds the source to itself; null or an unsupported type yields Unbinder.EMPTY instead of
     * throwing.
     */
    public static Unbinder bind(Object source){
        if (source instanceof Activity){
            return ButterKnife.bind((Activity) source);
        }else if (source instanceof Dialog){
            return ButterKnife.bind((Dialog) source);
        }else if (source instanceof View){
            return ButterKnife.bind((View) source);
        }
        return Unbinder.EMPTY;
    }

    public static Unbinder bind(Object target, Object source){
        if (source instanceof Activity){
            return ButterKnife.bind(target,(Activity)source);
        }else if (source instanceof Dialog){
            return ButterKnife.bind(target, (Dialog)source);
        }else if (source instanceof View){
            return ButterKnife.bind(target,(View)source);
        }
        return Unbinder.EMPTY;
    }

    /**
     * Skips the EMPTY sentinel so results of unsupported binds can be passed in; null is not
     * EMPTY, so a null argument reaches unbind() and throws.
     */
    public static void unbind(Unbinder unbinder){
        if (unbinder != Unbinder.EMPTY) unbinder.unbind();
    }
}
