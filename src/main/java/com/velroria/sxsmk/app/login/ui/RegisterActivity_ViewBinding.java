/*
 * Connects RegisterActivity's annotated fields and click handler. The constructor finds both
 * password fields and the finish button under the source view, assigns them to the activity, and
 * sends debounced clicks on the button to onViewClicked. unbind undoes this only once: it nulls
 * the fields and removes the listener, and a second call throws IllegalStateException.
 */
package com.velroria.sxsmk.app.login.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.ClearableEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View view7f090094;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // The one-argument form searches the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearableEditText.class);
        target.etAgainPwd = Utils.findRequiredViewAsType(source, R.id.et_again_pwd, "field 'etAgainPwd'", ClearableEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
        // The button is kept here so unbind can detach its listener after the activity's field has
        // been cleared.
        view7f090094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPwd = null;
        target.etAgainPwd = null;
        target.btnFinish = null;

        view7f090094.setOnClickListener(null);
        view7f090094 = null;
    }
}
