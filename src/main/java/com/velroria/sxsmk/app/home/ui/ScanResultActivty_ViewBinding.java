/*
 * Butter Knife binding built against the activity's view tree. The constructor looks up the two
 * fields and the copy view and attaches the click handler; unbind reverses this by nulling the
 * fields and detaching the listener. The copy view is kept in tvCopyView only so that unbind can
 * reach it.
 */
package com.velroria.sxsmk.app.home.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

/**
 * Binds toolbar and tvScanResult for ScanResultActivty and routes clicks on tv_copy to
 * onViewClicked.
 */
public class ScanResultActivty_ViewBinding implements Unbinder {
  private ScanResultActivty target;

  private View tvCopyView;

  public ScanResultActivty_ViewBinding(ScanResultActivty target) {
    // Binds against the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ScanResultActivty_ViewBinding(final ScanResultActivty target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.tvScanResult = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, "field 'tvScanResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    tvCopyView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick burst of taps copies only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScanResultActivty target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvScanResult = null;

    // Detaching the listener stops the view from holding the activity through the anonymous class.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
