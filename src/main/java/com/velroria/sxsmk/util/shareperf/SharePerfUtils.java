/*
 * Stores app data in one private SharedPreferences file. Primitive helpers read and write single
 * values, while the model, list and set helpers turn objects into JSON strings with the shared
 * Gson. Each typed getter and setter pairs one model class with one AppVariable key. Only the user
 * info entry is encoded with LocalDataDesUtils before storing and decoded on reading; every other
 * key holds plain JSON. Writes use apply, so the in-memory values change at once and disk writes
 * happen in the background.
 */
package com.velroria.sxsmk.util.shareperf;

import android.content.Context;
import android.content.SharedPreferences;

import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.bean.FunResp;
import com.velroria.sxsmk.bean.HomeDataResp;
import com.velroria.sxsmk.bean.PermissonData;
import com.velroria.sxsmk.bean.SmkMenuResp;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.bean.service.ServiceDataResp;
import com.velroria.sxsmk.util.encypt.LocalDataDesUtils;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharePerfUtils {

    //权限
    public static PermissonData getPermisson(Context context) {
        return getModel(context, AppVariable.PRE_INFO, PermissonData.class);
    }

    public static void setPermisson(Context context, PermissonData permissonData) {
        putModel(context, AppVariable.PRE_INFO, permissonData);
    }

    public static UserBean getUserBean(Context context) {
        return getModel(context, AppVariable.USER_BEAN, UserBean.class);
    }

    public static void setUserBean(Context context, UserBean data) {
        putModel(context, AppVariable.USER_BEAN, data);
    }

    public static UserInfoResp getUserInforBean(Context context) {
        return getModel(context, AppVariable.USER_INFOR_BEAN, UserInfoResp.class);
    }

    public static void setUserInforBean(Context context, UserInfoResp data) {
        putModel(context, AppVariable.USER_INFOR_BEAN, data);
    }

    public static FunResp getHomeMenu(Context context) {
        return getModel(context, AppVariable.HOME_MENU, FunResp.class);
    }

    public static void setHomeMenu(Context context, FunResp data) {
        putModel(context, AppVariable.HOME_MENU, data);
    }

    public static HomeDataResp getHomeInfor(Context context) {
        return getModel(context, AppVariable.HOME_INFOR, HomeDataResp.class);
    }

    public static void setHomeInfor(Context context, HomeDataResp data) {
        putModel(context, AppVariable.HOME_INFOR, data);
    }
    public static SmkMenuResp getSmkMenu(Context context) {
        return getModel(context, AppVariable.SMK_MENU, SmkMenuResp.class);
    }

    public static void setSmkMenu(Context context, SmkMenuResp data) {
        putModel(context, AppVariable.SMK_MENU, data);
    }

    public static ServiceDataResp getServiceMenu(Context context) {
        return getModel(context, AppVariable.SERVICE_MENU, ServiceDataResp.class);
    }

    public static void setServiceMenu(Context context, ServiceDataResp data) {
        putModel(context, AppVariable.SERVICE_MENU, data);
    }



    /**
     * Every helper uses this one file name, so keys from all callers share one namespace.
     */
    private static SharedPreferences getSharePrefInstance(Context context) {
        return context.getSharedPreferences("manager_pref_name", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getSharePrefInstance(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key gives null here, which the JSON readers below turn into a null result.
        return getSharePrefInstance(context).getString(key, null);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSharePrefInstance(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Missing keys read as false here and as zero in the number getters below, so an absent key
     * cannot be told apart from a stored default.
     */
    public static boolean getBoolean(Context context, String key) {
        return getSharePrefInstance(context).getBoolean(key, false);
    }

    public static void putInt(Context context, String key, int value) {
        getSharePrefInstance(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getSharePrefInstance(context).getInt(key, 0);
    }

    public static void putFloat(Context context, String key, float value) {
        getSharePrefInstance(context).edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String key) {
        return getSharePrefInstance(context).getFloat(key, 0.0f);
    }

    public static void putLong(Context context, String key, long value) {
        getSharePrefInstance(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getSharePrefInstance(context).getLong(key, 0);
    }

    /**
     * Passing null stores Gson's JSON for null, the text null, which for plain keys reads back as
     * a null model; clearPref relies on this.
     */
    public static <T> void putModel(Context context, String key, T model) {
        // 用户信息加密后保存
        if(key.equals(AppVariable.USER_INFOR_BEAN)){
            try {
                putString(context, key, LocalDataDesUtils.encode(GsonUtil.getInstance().getGson().toJson(model)));
            } catch (Exception e) {
                // If encoding throws, the error is only printed and the previously stored value
                // stays.
                e.printStackTrace();
            }
        }else {
            putString(context, key, GsonUtil.getInstance().getGson().toJson(model));
        }
    }

    public static <T> T getModel(Context context, String key, Type type) {

        String res = null;
        if(key.equals(AppVariable.USER_INFOR_BEAN)){
            // If decoding fails, res stays null, and Gson returns null for a null string, so the
            // caller gets no model instead of an exception.
            try {
                res = LocalDataDesUtils.decode(getString(context, key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            res = getString(context, key);
        }
        // type may be a Class or a generic Type, and the result is cast unchecked to whatever T
        // the caller expects.
        return GsonUtil.getInstance().getGson().fromJson(res, type);
    }

    public static <T> void putList(Context context, String key, List<T> list) {
        putString(context, key, GsonUtil.getInstance().getGson().toJson(list));
    }

    /**
     * An absent key returns null here, unlike getSet.
     */
    public static <T> T getList(Context context, String key, Type type) {
        String string = getString(context, key);
        return GsonUtil.getInstance().getGson().fromJson(string, type);
    }

    public static <T> void putSet(Context context, String key, Set<T> set) {
        putString(context, key, GsonUtil.getInstance().getGson().toJson(set));
    }

    public static <T> Set<T> getSet(Context context, String key, Type type) {
        String string = getString(context, key);
        Set<T> set = GsonUtil.getInstance().getGson().fromJson(string, type);
        // A missing key makes Gson return null, so callers get an empty HashSet instead.
        if (set == null) {
            return new HashSet<>();
        }
        return set;
    }
    /**
     * 移除指定键
     */
    public static void remove(Context context, String key) {
        // A null context is ignored instead of failing on the preference lookup.
        if (context == null) return;
        getSharePrefInstance(context).edit().remove(key).apply();
    }
    /**
     * Clears only the two user entries by writing null models; permissions, menus and home data
     * stay stored.
     */
    public static void clearPref(Context context) {
        setUserInforBean(context,null);
        setUserBean(context,null);
    }

}
