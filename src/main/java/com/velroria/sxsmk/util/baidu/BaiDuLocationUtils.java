package com.velroria.sxsmk.util.baidu;

import android.content.Context;

/**
 * STAND-IN. The real class asks the Baidu location SDK (a device service this build does not
 * have) for one fix. This version gets no fix: the constructor reports locationOnFailure at once,
 * on the calling thread, with a short message, and leaves AppVariable.lat / lng as they are.
 */
public class BaiDuLocationUtils {

    /** Message given to locationOnFailure. */
    public static final String NO_LOCATION = "定位服务不可用";

    public BaiDuLocationUtils(Context context, BaiDuLocationCallBack callBack) {
        if (callBack != null) {
            callBack.locationOnFailure(NO_LOCATION);
        }
    }
}
