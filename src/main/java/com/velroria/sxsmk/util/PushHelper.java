/*
 * Sets up the push SDK's PushAgent. isMainProcess lets the caller confine set-up to the app's main
 * process. init registers the device and routes incoming messages to MyPushIntentService, and
 * setAlias binds or unbinds an alias under the fixed type ALIAS_TYPE. Outcomes are only logged;
 * nothing is returned, stored or retried.
 */
package com.velroria.sxsmk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.intcreator.commmon.android.util.LogUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.api.UPushRegisterCallback;
import com.velroria.sxsmk.service.MyPushIntentService;

/**
 * Push set-up: registers the device with the push service, hands messages to
 * MyPushIntentService, and binds the user's alias.
 */
public class PushHelper {
    /**
     * Every bind and unbind uses this type, so an alias is matched by its text and this type
     * together.
     */
    public static final String ALIAS_TYPE = "sxsmk";

    /**
     * Compares the name of the process with this pid against the package name; a secondary
     * process, whose name has a suffix after the package name, gives false.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If the process list can't be read, or this pid isn't in it (below), the process counts
        // as the main one.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    public static void init(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The device token is only logged here, not saved.
                LogUtils.i("PushHelper", "device token " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                LogUtils.e("PushHelper", "register failed " + errCode + " " + errDesc);
            }
        });
    }

    public static void setAlias(Context context, String alias, boolean bind) {
        UTrack.ICallBack callBack = new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                LogUtils.i("PushHelper", "alias " + alias + " " + isSuccess + " " + message);
            }
        };
        // Unbinding needs the same alias text that was bound, since the type is always ALIAS_TYPE.
        if (bind) {
            PushAgent.getInstance(context).setAlias(alias, ALIAS_TYPE, callBack);
        } else {
            PushAgent.getInstance(context).deleteAlias(alias, ALIAS_TYPE, callBack);
        }
    }
}
