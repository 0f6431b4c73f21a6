/*
 * Holds one lazily built Gson shared by the preference helpers, created on the first getGson call
 * and reused after.
 */
package com.velroria.sxsmk.util.shareperf;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

public class GsonUtil {
    // 懒汉式单例
    private static volatile GsonUtil sInstance;

    private Gson mGson;

    public static GsonUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GsonUtil();
        }
        return sInstance;
    }

    public Gson getGson() {
        if (mGson == null) {
            // On SDK levels above M, final, transient and static fields are left out of both
            // toJson and fromJson; older levels use Gson's defaults.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                // android6.0以上，Gson的解析要忽略final、transient和static字段
                mGson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL,
                        Modifier.TRANSIENT, Modifier.STATIC).create();
            } else {
                // android6.0及以下，使用默认的Gson
                mGson = new Gson();
            }
        }
        return mGson;
    }

}
