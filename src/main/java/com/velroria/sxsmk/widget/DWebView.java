package com.velroria.sxsmk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;

/**
 * X5 web view with a dsbridge-style JS bridge.
 *
 * <p>Java objects are registered under a namespace with {@link #addJavascriptObject(Object, String)}.
 * The page reaches them through one interface object added under {@link #BRIDGE_NAME}
 * ("_dsbridge"): {@code _dsbridge.call("namespace.method", argsJson)}, where argsJson is
 * {@code {"data": <arg>, "_dscbstub": "<callback id>"}}. The method must be public and annotated
 * with {@link JavascriptInterface}, in one of two forms:
 * <ul>
 *   <li>async {@code method(Object arg, CompletionHandler handler)}: the handler's complete(value)
 *   calls {@code window[<callback id>](value)} in the page and then deletes that callback;
 *   setProgressData(value) calls it and keeps it;</li>
 *   <li>sync {@code method(Object arg)}: its return value goes back at once.</li>
 * </ul>
 * The arg is the "data" value as org.json gives it: a String, Number, Boolean, JSONObject,
 * JSONArray, or null. call returns {@code {"code":0,"data":<return value>}}, or code -1 with a
 * message when the method cannot be found or fails.
 */
public class DWebView extends com.tencent.smtt.sdk.WebView {

    private static final String TAG = "DWebView";

    /** Name of the interface object the page script calls. */
    public static final String BRIDGE_NAME = "_dsbridge";

    /** Namespace of the bridge's own helper methods (hasNativeMethod, dsinit). */
    private static final String INNER_NAMESPACE = "_dsb";

    private final Map<String, Object> javascriptObjects = Collections.synchronizedMap(new HashMap<String, Object>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Bridge bridge = new Bridge();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        try {
            getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            Log.w(TAG, "cannot enable JavaScript", e);
        }
        super.addJavascriptInterface(bridge, BRIDGE_NAME);
        javascriptObjects.put(INNER_NAMESPACE, new InnerApi());
    }

    /**
     * Registers object under namespace (null counts as ""). A later object under the same
     * namespace replaces the earlier one; a null object is ignored.
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (object == null) return;
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        javascriptObjects.remove(namespace == null ? "" : namespace);
    }

    @Override
    public void destroy() {
        javascriptObjects.clear();
        super.destroy();
    }

    // ---------------------------------------------------------------- dispatch

    private Object findObject(String namespace) {
        return javascriptObjects.get(namespace);
    }

    /** A public @JavascriptInterface method with exactly these parameter types, or null. */
    private static Method findMethod(Object target, String name, Class<?>... types) {
        try {
            Method method = target.getClass().getMethod(name, types);
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                method.setAccessible(true);
                return method;
            }
        } catch (NoSuchMethodException ignored) {
        } catch (SecurityException ignored) {
        }
        return null;
    }

    private static String result(int code, Object data) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", code);
            ret.put("data", data == null ? JSONObject.NULL : JSONObject.wrap(data));
        } catch (JSONException ignored) {
        }
        return ret.toString();
    }

    private String dispatch(String methodName, String argsJson) {
        if (TextUtils.isEmpty(methodName)) {
            return result(-1, "method name is empty");
        }
        int dot = methodName.lastIndexOf('.');
        String namespace = dot < 0 ? "" : methodName.substring(0, dot);
        String name = dot < 0 ? methodName : methodName.substring(dot + 1);

        Object arg = null;
        String callbackId = null;
        if (!TextUtils.isEmpty(argsJson)) {
            try {
                JSONObject args = new JSONObject(argsJson);
                if (args.has("data")) {
                    arg = args.get("data");
                    if (arg == JSONObject.NULL) arg = null;
                }
                if (args.has("_dscbstub") && !args.isNull("_dscbstub")) {
                    callbackId = args.getString("_dscbstub");
                }
            } catch (JSONException e) {
                return result(-1, "arguments are not JSON: " + e.getMessage());
            }
        }

        Object target = findObject(namespace);
        if (target == null) {
            return result(-1, "no JavaScript object under namespace '" + namespace + "'");
        }

        Method async = findMethod(target, name, Object.class, CompletionHandler.class);
        Method sync = async == null ? findMethod(target, name, Object.class) : null;
        if (async == null && sync == null) {
            return result(-1, "no @JavascriptInterface method '" + name + "' in namespace '" + namespace + "'");
        }
        try {
            if (async != null) {
                async.invoke(target, arg, new PageCallback(callbackId));
                return result(0, null);
            }
            Object ret = sync.invoke(target, arg);
            return result(0, ret);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause() == null ? e : e.getCause();
            Log.e(TAG, "call " + methodName + " failed", cause);
            return result(-1, String.valueOf(cause));
        } catch (Exception e) {
            Log.e(TAG, "call " + methodName + " failed", e);
            return result(-1, String.valueOf(e));
        }
    }

    /**
     * Hands value to the page's callback. With finished the callback is deleted afterwards.
     */
    private void answer(final String callbackId, Object value, boolean finished) {
        if (callbackId == null) return;

        JSONObject holder = new JSONObject();
        try {
            holder.put("data", value == null ? JSONObject.NULL : JSONObject.wrap(value));
        } catch (JSONException ignored) {
        }
        // U+2028/U+2029 are valid in JSON but end a line in JavaScript source.
        String json = holder.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        String cb = JSONObject.quote(callbackId);
        final String script = "try{var f=window[" + cb + "];if(f){f(" + json + ".data);"
                + (finished ? "delete window[" + cb + "];" : "") + "}}catch(e){}";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluate(script);
            }
        });
    }

    private void evaluate(String script) {
        try {
            evaluateJavascript(script, null);
        } catch (Throwable t) {
            try {
                loadUrl("javascript:" + script);
            } catch (Throwable t2) {
                Log.w(TAG, "cannot run callback script", t2);
            }
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** The CompletionHandler given to async methods; tied to one page callback id. */
    private class PageCallback implements CompletionHandler<Object> {
        private final String callbackId;

        PageCallback(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void complete(Object retValue) {
            answer(callbackId, retValue, true);
        }

        @Override
        public void complete() {
            answer(callbackId, null, true);
        }

        @Override
        public void setProgressData(Object value) {
            answer(callbackId, value, false);
        }
    }

    /** The object the page script calls: {@code _dsbridge.call(methodName, argsJson)}. */
    public class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argsJson) {
            return dispatch(methodName, argsJson);
        }
    }

    /** Bridge helpers the dsbridge page script may call under "_dsb". */
    public class InnerApi {
        /**
         * arg is a method name ("namespace.method") or {"name": ..., "type": "all"|"syn"|"asyn"}.
         */
        @JavascriptInterface
        public boolean hasNativeMethod(Object arg) {
            String fullName;
            String type = "all";
            if (arg instanceof JSONObject) {
                fullName = ((JSONObject) arg).optString("name");
                type = ((JSONObject) arg).optString("type", "all");
            } else {
                fullName = arg == null ? "" : arg.toString();
            }
            int dot = fullName.lastIndexOf('.');
            Object target = findObject(dot < 0 ? "" : fullName.substring(0, dot));
            if (target == null) return false;
            String name = dot < 0 ? fullName : fullName.substring(dot + 1);
            boolean hasAsync = findMethod(target, name, Object.class, CompletionHandler.class) != null;
            boolean hasSync = findMethod(target, name, Object.class) != null;
            if ("syn".equals(type)) return hasSync;
            if ("asyn".equals(type)) return hasAsync;
            return hasSync || hasAsync;
        }

        /** Sent by the page script once it is ready; nothing to do. */
        @JavascriptInterface
        public void dsinit(Object arg) {
        }
    }
}
