/*
 * Shows a bottom, full-width dialog that cannot be cancelled, whose password field is fed by a
 * secure keyboard. setTextCharge must come after construction: it stores the callback, closes any
 * earlier keyboard, clears the field and opens a new keyboard bound to that field. When the
 * keyboard reports full input, keyboardListener passes the current keyboard to the stored
 * callback. Tapping the field reopens a hidden keyboard, and dismiss closes the keyboard before
 * the dialog.
 */
package com.velroria.sxsmk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.keyou.keyboard.view.UnionKeyboardListener;
import cn.keyou.keyboard.view.UnionSecurityKeyboard;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.util.encypt.UnionEncrypUtils;

/**
 * Pay-password entry: a bottom dialog whose field is fed by the secure keyboard
 * (UnionEncrypUtils.showKeyboard). Callers show() it, then setTextCharge(callBack); when six digits
 * are in, callBack gets the keyboard, whose getCipher() is the password to send. The context must
 * be an Activity (the keyboard needs one).
 */
public class PayPasswordDialog extends Dialog {

    private final Context mContext;
    private final TextView tvPwd;
    private UnionSecurityKeyboard keyboard;
    private PayPwdCallBack callBack;

    public interface PayPwdCallBack {
        void callBack(UnionSecurityKeyboard kb);
    }

    public PayPasswordDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        setContentView(R.layout.dialog_pay_password);
        // The back key and taps outside do not close the dialog; only iv_close or a call to
        // dismiss does.
        setCancelable(false);
        tvPwd = findViewById(R.id.tv_pwd);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keyboard stays null until setTextCharge has run, so a tap before that does
                // nothing.
                if (keyboard != null && !keyboard.isShowing()) {
                    keyboard.show();
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /** Opens the secure keyboard on the password field; callBack runs once six digits are in. */
    public void setTextCharge(PayPwdCallBack callBack) {
        this.callBack = callBack;
        // The earlier keyboard is closed so that only one is bound to the field, and the field is
        // cleared so a fresh entry starts.
        if (keyboard != null) {
            keyboard.dismiss();
        }
        tvPwd.setText("");
        // mContext must be an Activity here, or the cast throws ClassCastException.
        keyboard = UnionEncrypUtils.showKeyboard((Activity) mContext, keyboardListener, tvPwd);
        keyboard.show();
    }

    /**
     * The listener reads callBack and keyboard only when an event arrives, so it always uses the
     * values set by the latest setTextCharge.
     */
    private final UnionKeyboardListener keyboardListener = new UnionKeyboardListener() {
        @Override
        public void onShow(String bussType) {
        }

        @Override
        public void onDismiss(String bussType) {
        }

        @Override
        public void onInputFull(String bussType) {
            if (callBack != null) {
                // The callback receives the keyboard object itself, not the typed text.
                callBack.callBack(keyboard);
            }
        }

        @Override
        public void onInput(String bussType) {
        }

        @Override
        public void onDelete(String bussType) {
        }

        @Override
        public void onClear(String bussType) {
        }

        @Override
        public void onConfirm(String bussType) {
        }
    };

    @Override
    public void dismiss() {
        // The keyboard is closed first so that it does not stay on screen after the dialog is
        // gone.
        if (keyboard != null && keyboard.isShowing()) {
            keyboard.dismiss();
        }
        super.dismiss();
    }
}
