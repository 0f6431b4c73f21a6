/*
 * Butterknife view binding for ScanActivity. The constructor looks up the scanner view and the
 * toolbar by id and assigns them to the activity's fields. unbind clears those fields and the
 * stored target.
 */
package com.velroria.sxsmk.app.home.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

import me.devilsen.czxing.view.ScanView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  public ScanActivity_ViewBinding(ScanActivity target) {
    // Defaults the lookup source to the window's decor view, so both ids are searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type.
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zbar_view, "field 'mQRCodeView'", ScanView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRCodeView = null;
    target.toolbar = null;
  }
}
