/*
 * ButterKnife binding for DeketeRegisterAgree. It fills the toolbar, webview and but fields and
 * routes clicks on but to onViewClicked. unbind undoes all of it and may run only once.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

public class DeketeRegisterAgree_ViewBinding implements Unbinder {
  private DeketeRegisterAgree target;

  private View view7f0900a1;

  public DeketeRegisterAgree_ViewBinding(DeketeRegisterAgree target) {
    // Searches from the window's decor view, so this constructor has to run after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public DeketeRegisterAgree_ViewBinding(final DeketeRegisterAgree target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type. The quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.but, "field 'but' and method 'onViewClicked'");
    target.but = Utils.castView(view, R.id.but, "field 'but'", Button.class);
    // The button is kept here so that unbind can remove its listener after the target's fields are
    // nulled.
    view7f0900a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls onViewClicked once.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeketeRegisterAgree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.toolbar = null;
    target.webview = null;
    target.but = null;

    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
  }
}
