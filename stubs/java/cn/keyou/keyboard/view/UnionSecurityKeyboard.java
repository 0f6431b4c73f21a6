// Stand-in for the secure PIN keyboard (cn.keyou.keyboard.view.UnionSecurityKeyboard). It draws no keys:
// it holds the typed digits (a test types with input/delete/clear/confirm), shows one mask dot per digit
// in a bound TextView, and tells the listener as the real keyboard would.
// getCipher() = lowercase hex of SHA-256 over the typed digits as ASCII ("" when nothing is typed);
// the crypto settings from setCrypto are kept but not used.
package cn.keyou.keyboard.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cn.keyou.keyboard.security.UnionCommonPINCrypto;

public class UnionSecurityKeyboard {
    private static final String BUSS_TYPE = "";

    private final Activity activity;
    private final int maxLength;
    private final UnionKeyboardListener listener;
    private final StringBuilder digits = new StringBuilder();
    private UnionCommonPINCrypto crypto;
    private boolean vibrator;
    private String title;
    private View editView;
    private boolean showing;

    /**
     * Arguments as the app passes them; the stand-in uses maxLength (the 4th) as the PIN length and
     * ignores the others.
     */
    public UnionSecurityKeyboard(Activity activity, int length, boolean flag, int maxLength,
                                 UnionKeyboardListener listener, boolean embedded) {
        this.activity = activity;
        this.maxLength = maxLength > 0 ? maxLength : length;
        this.listener = listener;
    }

    public void setCrypto(UnionCommonPINCrypto crypto) {
        this.crypto = crypto;
    }

    public UnionCommonPINCrypto getCrypto() {
        return crypto;
    }

    public void setVibrator(boolean vibrator) {
        this.vibrator = vibrator;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void bindEditView(View view) {
        editView = view;
        refreshView();
    }

    public void show() {
        showing = true;
        if (listener != null) {
            listener.onShow(BUSS_TYPE);
        }
    }

    public void dismiss() {
        boolean was = showing;
        showing = false;
        if (was && listener != null) {
            listener.onDismiss(BUSS_TYPE);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** Types digits one by one (other characters are ignored; input stops at maxLength). */
    public void input(String text) {
        if (text == null) {
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9' || digits.length() >= maxLength) {
                continue;
            }
            digits.append(c);
            refreshView();
            if (listener != null) {
                listener.onInput(BUSS_TYPE);
                if (digits.length() == maxLength) {
                    listener.onInputFull(BUSS_TYPE);
                }
            }
        }
    }

    public void delete() {
        if (digits.length() == 0) {
            return;
        }
        digits.deleteCharAt(digits.length() - 1);
        refreshView();
        if (listener != null) {
            listener.onDelete(BUSS_TYPE);
        }
    }

    public void clear() {
        digits.setLength(0);
        refreshView();
        if (listener != null) {
            listener.onClear(BUSS_TYPE);
        }
    }

    /** Presses the confirm key. */
    public void confirm() {
        if (listener != null) {
            listener.onConfirm(BUSS_TYPE);
        }
    }

    public int getInputLength() {
        return digits.length();
    }

    public String getCipher() {
        if (digits.length() == 0) {
            return "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(digits.toString().getBytes(StandardCharsets.US_ASCII));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void refreshView() {
        if (editView instanceof TextView) {
            StringBuilder mask = new StringBuilder();
            for (int i = 0; i < digits.length(); i++) {
                mask.append('\u25CF');
            }
            ((TextView) editView).setText(mask);
        }
    }
}
