/*
 * Assigns the activity's protected toolbar and webview from the given view tree when constructed.
 * Utils fails at once if either id is missing or has the wrong type. unbind nulls both fields and
 * clears target.
 */
package com.velroria.sxsmk.app.login.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

/**
 * Binds toolbar and webview for CommonWebviewMainActivity. There are no click bindings, so unbind
 * only clears the fields.
 */
public class CommonWebviewMainActivity_ViewBinding implements Unbinder {
  private CommonWebviewMainActivity target;

  public CommonWebviewMainActivity_ViewBinding(CommonWebviewMainActivity target) {
    // Uses the decor view, so this must run after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public CommonWebviewMainActivity_ViewBinding(CommonWebviewMainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview_main, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    CommonWebviewMainActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    // After this, webview is null, so any code that still reads it must test for null first, as
    // onDestroy does.
    target.webview = null;
  }
}
