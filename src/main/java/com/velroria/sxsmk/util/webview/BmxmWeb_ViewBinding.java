package com.velroria.sxsmk.util.webview;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

/**
 * Binds toolbar and webview for BmxmWeb. There are no click bindings, so unbind only clears the
 * fields.
 */
public class BmxmWeb_ViewBinding implements Unbinder {
  private BmxmWeb target;

  public BmxmWeb_ViewBinding(BmxmWeb target) {
    this(target, target.getWindow().getDecorView());
  }

  public BmxmWeb_ViewBinding(BmxmWeb target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview_bmxm, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    BmxmWeb target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webview = null;
  }
}
