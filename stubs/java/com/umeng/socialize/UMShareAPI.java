// Stand-in for the share SDK's entry point (com.umeng.socialize.UMShareAPI). No platform is reached:
// isInstall asks the PackageManager whether the platform's app is installed, and getPlatformInfo
// answers, on the main thread, with a stand-in account (keys "openid", "accessToken", "name", "iconurl")
// when that app is installed, else with onError. Tests may change the account through the static
// fields below. A share to WeChat waits here for WeChat's answer, which the app's wxapi.WXEntryActivity
// (WXCallbackActivity) hands to onWeChatResp.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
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
    private SHARE_MEDIA weChatPlatform;
    private UMShareListener weChatListener;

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

    synchronized void awaitWeChat(SHARE_MEDIA platform, UMShareListener listener) {
        weChatPlatform = platform;
        weChatListener = listener;
    }

    /** WeChat's answer to the waiting share: errCode 0 done, -2 cancelled, else failed. */
    public void onWeChatResp(BaseResp resp) {
        if (resp == null || resp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            return;
        }
        SHARE_MEDIA platform;
        UMShareListener listener;
        synchronized (this) {
            platform = weChatPlatform;
            listener = weChatListener;
            weChatListener = null;
        }
        if (listener == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            listener.onResult(platform);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel(platform);
        } else {
            listener.onError(platform, new IllegalStateException("WeChat errCode " + resp.errCode));
        }
    }

    public void release() {
    }
}
