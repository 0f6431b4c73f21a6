/*
 * Wires AdActivity's img and tvTime fields to views in its layout and routes clicks on both to
 * onViewClicked. The one-argument constructor searches the window's decor view, so the content
 * view must already be set. findRequiredView throws when an id is missing from the layout. unbind
 * reverses all of this and may run only once.
 */
package com.velroria.sxsmk.app.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;

public class AdActivity_ViewBinding implements Unbinder {
    private AdActivity target;

    private View imgView;
    private View tvTimeView;

    public AdActivity_ViewBinding(AdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AdActivity_ViewBinding(final AdActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
        target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
        imgView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a fast double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
        tvTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AdActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.tvTime = null;

        // Detaching the listeners stops the views from keeping a path to the activity after
        // unbinding.
        imgView.setOnClickListener(null);
        imgView = null;
        tvTimeView.setOnClickListener(null);
        tvTimeView = null;
    }
}
