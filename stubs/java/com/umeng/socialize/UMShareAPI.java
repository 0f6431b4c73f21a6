// Stand-in for the share SDK's entry point (com.umeng.socialize.UMShareAPI). No platform is reached:
// isInstall asks the PackageManager whether the platform's app is installed, and getPlatformInfo
// answers, on the main thread, with a stand-in account (keys "openid", "accessToken", "name", "iconurl")
// when that app is installed, else with onError. Tests may change the account through the static
// fields below.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** Stand-in account returned by getPlatformInfo (tests may change these). */
    public static String accountOpenid = "standin-openid-0001";
    public static String accountAccessToken = "standin-access-token";
    public static String accountName = "测试用户";
    public static String accountIconUrl = "";

    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config == null ? new UMShareConfig() : config;
    }

    public UMShareConfig getShareConfig() {
        return config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isInstalled(activity, platform);
    }

    static boolean isInstalled(Context context, SHARE_MEDIA platform) {
        if (context == null || platform == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        final boolean installed = isInstalled(activity, platform);
        final Map<String, String> data = new HashMap<String, String>();
        data.put("openid", accountOpenid);
        data.put("uid", accountOpenid);
        data.put("accessToken", accountAccessToken);
        data.put("name", accountName);
        data.put("iconurl", accountIconUrl);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (installed) {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
                } else {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                            new IllegalStateException("app not installed: " + platform.getPackageName()));
                }
            }
        });
    }

    public void release() {
    }
}
