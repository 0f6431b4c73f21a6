/*
 * Connects the refresh text of PayDindingActivity to its no-argument onViewClicked through a
 * debounced listener. No fields are set, so unbind only removes that listener and rejects a second
 * call.
 */
package com.velroria.sxsmk.app.citizen.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;

public class PayDindingActivity_ViewBinding implements Unbinder {
    private PayDindingActivity target;

    private View textRefreshView;

    public PayDindingActivity_ViewBinding(PayDindingActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public PayDindingActivity_ViewBinding(final PayDindingActivity target, View source) {
        this.target = target;

        // The lookup throws if text_refresh is missing from the source view.
        textRefreshView = Utils.findRequiredView(source, R.id.text_refresh, "method 'onViewClicked'");
        textRefreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

    }


    @Override
    public void unbind() {
        // The field is the only marker: after the first unbind it is null, so a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        textRefreshView.setOnClickListener(null);
        textRefreshView = null;

    }
}
