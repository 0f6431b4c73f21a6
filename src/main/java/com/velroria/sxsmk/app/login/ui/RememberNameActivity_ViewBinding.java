/*
 * Connects RememberNameActivity's annotated fields and click handler. The constructor finds the
 * two image views, the name and certificate-number fields and the two date views, and assigns them
 * to the activity. Debounced clicks on the two images, both date views and the submit button all
 * go to the single onViewClicked, which branches on the view id. The submit button has no field,
 * so only its listener is set. unbind nulls the six fields and removes all five listeners, and
 * throws IllegalStateException on a second call.
 */
package com.velroria.sxsmk.app.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;

public class RememberNameActivity_ViewBinding implements Unbinder {
    private RememberNameActivity target;

    /**
     * One entry per clickable view, kept so unbind can remove each listener after the activity's
     * fields are nulled.
     */
    private View view7f090172;
    private View view7f090173;
    private View view7f0903ce;
    private View view7f090398;
    private View view7f09009a;

    public RememberNameActivity_ViewBinding(RememberNameActivity target) {
        // The one-argument form searches the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RememberNameActivity_ViewBinding(final RememberNameActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears in the error raised when the id is not found under
        // source.
        view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onViewClicked'");
        target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
        view7f090172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'onViewClicked'");
        target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
        view7f090173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two fields take no clicks, so they are cast directly and no view is kept for
        // unbind.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etCertNo = Utils.findRequiredViewAsType(source, R.id.et_cert_no, "field 'etCertNo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view7f0903ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view7f090398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only the click handler is bound here, since the activity has no field for the submit
        // button.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        view7f09009a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RememberNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the check above instead of running
        // again.
        this.target = null;

        target.img1 = null;
        target.img2 = null;
        target.etName = null;
        target.etCertNo = null;
        target.tvStartTime = null;
        target.tvEndTime = null;

        // Each listener is removed from its stored view, which still works after the activity's
        // fields were nulled above.
        view7f090172.setOnClickListener(null);
        view7f090172 = null;
        view7f090173.setOnClickListener(null);
        view7f090173 = null;
        view7f0903ce.setOnClickListener(null);
        view7f0903ce = null;
        view7f090398.setOnClickListener(null);
        view7f090398 = null;
        view7f09009a.setOnClickListener(null);
        view7f09009a = null;
    }
}
