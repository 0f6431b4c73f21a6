/*
 * Shows toasts through one shared Toast, plus a separate centred one, and reuses each by changing
 * its text and duration so a new message replaces the current one instead of queueing. The
 * showToast and showToastCenter overloads that take a Context show at once; the other show methods
 * need init to have stored a Context first and otherwise only log an error. Those init-dependent
 * methods re-post themselves to the main thread through postedToMain, and the Handler-taking
 * variants post to the caller's Handler instead.
 */
package com.velroria.sxsmk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.intcreator.commmon.android.util.LogUtils;

public class ToastUtils {
    private static final String Tag = "ToastUtils";
    /**
     * Shared by every show method except showToastCenter, so the latest message wins; canlce acts
     * on this one.
     */
    private static Toast mToast;
    private static Toast mToastIncenter;
    private static boolean isInint = false;
    private static int longDuration = 4000;

    public static void showToast(Context context, String content) {
        // The context is used only on the first call; later calls keep the first toast and its
        // context.
        if (mToast == null) {
            mToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showToast(Context context, int content) {
        if (mToast == null) {
            mToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showToastCenter(Context context, String content) {
        // Gravity and duration are set only when the toast is created; later calls just swap the
        // text.
        if (mToastIncenter == null) {
            mToastIncenter = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            mToastIncenter.setGravity(Gravity.CENTER, 0, 0);
            mToastIncenter.setDuration(Toast.LENGTH_SHORT);
        } else {
            mToastIncenter.setText(content);
        }
        mToastIncenter.show();
    }

    public static void displayTextLong(Context context, String content) {
        showLongToast(context, content);
    }

    public static void displayTextShort(Context context, String content) {
        showShortToast(content);
    }

    public static void displayTextLong2Handler(final Context context,
                                               final String content, Handler handler) {
        // The toast is shown on whichever thread the given Handler runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                displayTextLong(context, content);
            }
        });
    }

    public static void displayTextShort2Handler(final Context context,
                                                final String content, Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                displayTextShort(context, content);
            }
        });
    }

    private static Context mContext;

    public static void init(Context context) {
        // Held in a static field until the next init call; the resId overloads and showShortToast
        // resolve against it.
        mContext = context;
        isInint = true;
    }

    public static void showLongToast(int resId) {
        showLongToast(mContext.getResources().getString(resId));
    }

    /**
     * Shows the toast on the main thread. A call from another thread is posted to it.
     */
    public static void showLongToast(CharSequence text) {
        if (isInint) {
            // Off the main thread the call re-enters itself there and returns, so the code below
            // only runs on the main thread.
            if (postedToMain(() -> showLongToast(text))) {
                return;
            }
            if (mToast == null) {
                mToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
            } else {
                mToast.setDuration(Toast.LENGTH_LONG);
                mToast.setText(text);
            }
            mToast.show();
        } else {
            printLog();
        }
    }

    public static void showLongToast(Context mContext, CharSequence text) {
        if (isInint) {
            if (!postedToMain(() -> showLongToast(mContext, text))) {
                // A fresh toast is built when the caller's Context is of a different class from
                // the stored one, and that Context then replaces the init-time one for later
                // calls.
                if (mToast == null || !ToastUtils.mContext.getClass().equals(mContext.getClass())) {
                    ToastUtils.mContext = mContext;
                    mToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
                } else {
                    mToast.setDuration(Toast.LENGTH_LONG);
                    mToast.setText(text);
                }
                // Centring is applied on every call, and because mToast is shared it stays centred
                // for later calls that reuse it.
                mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                mToast.show();
            }
        } else {
            printLog();
        }
    }

    public static void showShortToast(int resId) {
        showShortToast(mContext.getResources().getString(resId));
    }

    public static void showShortToast(String text) {
        if (isInint) {
            if (!postedToMain(() -> showShortToast(text))) {
                if (mToast == null) {
                    mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
                } else {
                    mToast.setDuration(Toast.LENGTH_SHORT);
                    mToast.setText(text);
                }
                mToast.show();
            }
        } else {
            printLog();
        }
    }


    /**
     * type goes straight to makeText or setDuration, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToast(String text, int type) {
        if (isInint) {
            if (!postedToMain(() -> showToast(text, type))) {
                if (mToast == null) {
                    mToast = Toast.makeText(mContext, text, type);
                } else {
                    mToast.setDuration(type);
                    mToast.setText(text);
                }
                mToast.show();
            }
        } else {
            printLog();
        }
    }

    /**
     * Cancels only the shared toast; the centred one from showToastCenter is untouched.
     */
    public static void canlce() {
        if (isInint && mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * Off the main thread, posts again to the main thread and returns true; on it, returns false
     * so the caller shows its toast at once.
     */
    private static boolean postedToMain(Runnable again) {
        // A thread with no Looper also counts as off the main thread, and each hop creates a new
        // Handler on the main Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(again);
        return true;
    }

    private static void printLog() {
        LogUtils.e(Tag, "Toast还未初始化，请在Application中调用ToastUtils.init()进行初始化");
    }
}
