package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

/** Taps and typing on the login and identity screens, as a user does them. */
public abstract class LoginTestBase extends AppTestBase {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap; the looper then runs, as between two real taps (ButterKnife ignores a second one before). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen a started, once it is started, checked to be of the expected class. */
    static Intent next(Activity a, Class<?> expected) {
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Taps the screen's 获取验证码 and waits for its answer, the send's toast, so that a toast that
     * comes after is the latest; gives the code sent.
     */
    static String sendCode(Activity a, String phone, String smsType) {
        ShadowToast.reset();
        click(a, R.id.tv_get_code);
        awaitToast("验证码已发送");
        return server.smsCode(phone, smsType);
    }

    /** Types a whole SMS code into the code screen's digit boxes. */
    static void enterCode(Activity code, String digits) {
        EditText digitsField = (EditText) ((ViewGroup) code.findViewById(R.id.icv)).getChildAt(0);
        digitsField.setText("");
        digitsField.setText(digits);
    }
}
