package com.velroria.sxsmk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.intcreator.commmon.android.util.LogUtils;

/**
 * One shared Toast is reused, so a new message replaces the visible one instead of queueing behind
 * it.
 */
public class ToastUtils {
    private static final String Tag = "ToastUtils";
    private static Toast mToast;
    private static Toast mToastIncenter;
    private static boolean isInint = false;
    private static int longDuration = 4000;

    public static void showToast(Context context, String content) {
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

    /**
     * Uses its own Toast so the centre gravity, set once at creation, is not lost to the other
     * methods.
     */
    public static void showToastCenter(Context context, String content) {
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
        showLongToast(context, content);
    }

    /**
     * Posts the call, so the toast runs on the handler's thread.
     */
    public static void displayTextLong2Handler(final Context context,
                                               final String content, Handler handler) {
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

    /**
     * Must run before any method that reads mContext. Until then those methods only log, and the
     * resId overloads throw.
     */
    public static void init(Context context) {
        mContext = context;
        isInint = true;
    }

    public static void showLongToast(int resId) {
        showLongToast(mContext.getResources().getString(resId));
    }

    /**
     * Shows the toast on the calling thread. A thread without a Looper gets one prepared, and
     * Looper.loop() then blocks that thread.
     */
    public static void showLongToast(CharSequence text) {
        if (isInint) {
            boolean noLooper = Looper.myLooper() == null;
            if (noLooper) {
                Looper.prepare();
            }
            if (mToast == null) {
                mToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
            } else {
                mToast.setDuration(Toast.LENGTH_LONG);
                mToast.setText(text);
            }
            mToast.show();
            if (noLooper) {
                Looper.loop();
            }
        } else {
            printLog();
        }
    }

    public static void showLongToast(Context mContext, CharSequence text) {
        if (isInint) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
                // Builds a new Toast when the caller's context class differs, and that context
                // replaces the stored one.
                if (mToast == null || !ToastUtils.mContext.getClass().equals(mContext.getClass())) {
                    ToastUtils.mContext = mContext;
                    mToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
                } else {
                    mToast.setDuration(Toast.LENGTH_LONG);
                    mToast.setText(text);
                }
                mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                mToast.show();
                Looper.loop();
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
            if (Looper.myLooper() == null) {
                Looper.prepare();
                if (mToast == null) {
                    mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
                } else {
                    mToast.setDuration(Toast.LENGTH_SHORT);
                    mToast.setText(text);
                }
                mToast.show();
                Looper.loop();
            }
        } else {
            printLog();
        }
    }


    /**
     * type is passed straight in as the duration, so it should be Toast.LENGTH_SHORT or
     * LENGTH_LONG.
     */
    public static void showToast(String text, int type) {
        if (isInint) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
                if (mToast == null) {
                    mToast = Toast.makeText(mContext, text, type);
                } else {
                    mToast.setDuration(type);
                    mToast.setText(text);
                }
                mToast.show();
                Looper.loop();
            }
        } else {
            printLog();
        }
    }

    public static void canlce() {
        if (isInint) {
            mToast.cancel();
        }
    }

    private static void printLog() {
        LogUtils.e(Tag, "Toast还未初始化，请在Application中调用ToastUtils.init()进行初始化");
    }
}
