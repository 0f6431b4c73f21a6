/*
 * Binds NfcRefreshNoActivity. The toolbar field is looked up, and the refresh and back texts get
 * debounced listeners that both route to onViewClicked, which tells them apart by view id. unbind
 * undoes all of this once.
 */
package com.velroria.sxsmk.app.citizen.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

/**
 * $desc:nfc识别刷新
 */

public class NfcRefreshNoActivity_ViewBinding implements Unbinder {
    private NfcRefreshNoActivity target;

    private View textRefreshView;
    private View textBackView;

    public NfcRefreshNoActivity_ViewBinding(NfcRefreshNoActivity activity) {
        // The decor view is the search root, covering the whole activity content.
        this(activity, activity.getWindow().getDecorView());
    }

    public NfcRefreshNoActivity_ViewBinding(final NfcRefreshNoActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);

        // The description string appears in the exception thrown when text_refresh is missing from
        // the layout.
        textRefreshView = Utils.findRequiredView(source, R.id.text_refresh, "method 'onViewClicked'");
        textRefreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        textBackView = Utils.findRequiredView(source, R.id.text_back, "method 'onViewClicked'");
        textBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }


    @Override
    public void unbind() {
        NfcRefreshNoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        // Removing the listeners drops the anonymous classes that reference the activity.
        textRefreshView.setOnClickListener(null);
        textRefreshView = null;

        textBackView.setOnClickListener(null);
        textBackView = null;

    }
}
