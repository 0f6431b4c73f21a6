// Stand-in for the push SDK's entry point (com.umeng.message.PushAgent). No push server is reached:
// register() completes with a device token made on this device, aliases are kept in memory, and a test
// hands a message in with deliver(Context, UMessage), which runs the registered UmengMessageService
// subclass the way the push service would, once the device has registered.
package com.umeng.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private final Map<String, Set<String>> aliases = new HashMap<String, Set<String>>();
    private Class<? extends UmengMessageService> serviceClass;
    private String registrationId;
    private boolean started;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
        started = true;
    }

    public boolean isAppStarted() {
        return started;
    }

    public synchronized void setPushIntentServiceClass(Class<? extends UmengMessageService> cls) {
        serviceClass = cls;
    }

    /** Completes at once with a device token (made once per process). */
    public void register(UPushRegisterCallback callback) {
        String token;
        synchronized (this) {
            if (registrationId == null) {
                registrationId = UUID.randomUUID().toString().replace("-", "");
            }
            token = registrationId;
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public synchronized String getRegistrationId() {
        return registrationId;
    }

    /** Adds an alias of the given type (an account may hold several). */
    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean ok = alias != null && alias.length() > 0 && type != null;
        if (ok) {
            synchronized (this) {
                Set<String> set = aliases.get(type);
                if (set == null) {
                    set = new LinkedHashSet<String>();
                    aliases.put(type, set);
                }
                set.add(alias);
            }
        }
        answer(callBack, ok);
    }

    /** Makes the alias the only one of its type. */
    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean ok = alias != null && alias.length() > 0 && type != null;
        if (ok) {
            synchronized (this) {
                Set<String> set = new LinkedHashSet<String>();
                set.add(alias);
                aliases.put(type, set);
            }
        }
        answer(callBack, ok);
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean ok;
        synchronized (this) {
            Set<String> set = type == null ? null : aliases.get(type);
            ok = set != null && set.remove(alias);
        }
        answer(callBack, ok);
    }

    /** Aliases now held for a type (for tests). */
    public synchronized List<String> getAliases(String type) {
        Set<String> set = aliases.get(type);
        return set == null ? new ArrayList<String>() : new ArrayList<String>(set);
    }

    private static void answer(UTrack.ICallBack callBack, boolean ok) {
        if (callBack != null) {
            callBack.onMessage(ok, ok ? "success" : "failed");
        }
    }

    /**
     * Delivers a message as the push service would: only to a device that has registered, where
     * the registered UmengMessageService subclass gets onMessage with an intent whose "body" extra
     * is the message JSON. Runs on the calling thread; answers whether the message was delivered.
     */
    public static boolean deliver(Context context, UMessage message) {
        Class<? extends UmengMessageService> cls;
        PushAgent agent = getInstance(context);
        synchronized (agent) {
            cls = agent.registrationId == null ? null : agent.serviceClass;
        }
        if (cls == null) {
            return false;
        }
        UmengMessageService service;
        try {
            service = cls.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        service.attachForDelivery(app);
        service.onCreate();
        Intent intent = new Intent().setComponent(new ComponentName(app, cls));
        intent.putExtra("body", message.getRaw().toString());
        try {
            service.onMessage(app, intent);
        } finally {
            service.onDestroy();
        }
        return true;
    }
}
