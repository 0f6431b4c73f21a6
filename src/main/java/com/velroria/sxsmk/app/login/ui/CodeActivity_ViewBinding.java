/*
 * Assigns CodeActivity's toolbar, phone, icv and code fields from its layout, and makes a click on
 * the code label call onViewClicked. findRequiredViewAsType throws if the id is missing or the
 * view has the wrong class. Only the code view gets a listener, so codeView is the only view kept
 * for unbind, which nulls the fields and detaches that listener.
 */
package com.velroria.sxsmk.app.login.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;
import com.tuo.customview.VerificationCodeView;

public class CodeActivity_ViewBinding implements Unbinder {
    private CodeActivity target;

    private View codeView;

    public CodeActivity_ViewBinding(CodeActivity target) {
        // The decor view is the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CodeActivity_ViewBinding(final CodeActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.icv = Utils.findRequiredViewAsType(source, R.id.icv, "field 'icv'", VerificationCodeView.class);
        view = Utils.findRequiredView(source, R.id.code, "field 'code' and method 'onViewClicked'");
        target.code = Utils.castView(view, R.id.code, "field 'code'", TextView.class);
        codeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CodeActivity target = this.target;
        // unbind is single-use; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.phone = null;
        target.icv = null;
        target.code = null;

        codeView.setOnClickListener(null);
        codeView = null;
    }
}
